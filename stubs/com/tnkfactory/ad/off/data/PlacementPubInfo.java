// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. What the server says about a placement: its title, "more" label, custom data,
// campaign-type address, point unit, id and ad type.
package com.tnkfactory.ad.off.data;

public class PlacementPubInfo {

    private String title = "";
    private String more_lbl = "";
    private String cust_data = "";
    private String ctype_surl = "";
    private String pnt_unit = "";
    private String plcmt_id = "";
    private int ad_type;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMore_lbl() { return more_lbl; }
    public void setMore_lbl(String more_lbl) { this.more_lbl = more_lbl; }
    public String getCust_data() { return cust_data; }
    public void setCust_data(String cust_data) { this.cust_data = cust_data; }
    public String getCtype_surl() { return ctype_surl; }
    public void setCtype_surl(String ctype_surl) { this.ctype_surl = ctype_surl; }
    public String getPnt_unit() { return pnt_unit; }
    public void setPnt_unit(String pnt_unit) { this.pnt_unit = pnt_unit; }
    public String getPlcmt_id() { return plcmt_id; }
    public void setPlcmt_id(String plcmt_id) { this.plcmt_id = plcmt_id; }
    public int getAd_type() { return ad_type; }
    public void setAd_type(int ad_type) { this.ad_type = ad_type; }
}
