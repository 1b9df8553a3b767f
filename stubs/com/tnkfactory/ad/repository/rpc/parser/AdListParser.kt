// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. Turns the server's placement info and ad lists into the SDK's objects.
package com.tnkfactory.ad.repository.rpc.parser

import com.tnkfactory.ad.TnkRwdCategory
import com.tnkfactory.ad.TnkRwdFilterItem
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.PlacementPubInfo
import com.tnkfactory.ad.rwd.data.view.AdListCuration
import com.tnkfactory.framework.vo.ValueObject

object AdListParser {

    @JvmStatic
    fun parsePlacementPubInfo(vo: ValueObject): PlacementPubInfo = PlacementPubInfo().apply {
        title = vo.getString("title", "")
        more_lbl = vo.getString("more_lbl", "")
        cust_data = vo.getString("cust_data", "")
        ctype_surl = vo.getString("ctype_surl", "")
        pnt_unit = vo.getString("pnt_unit", "")
        plcmt_id = vo.getString("plcmt_id", "")
        ad_type = vo.getInt("ad_type", 0)
    }

    @JvmStatic
    fun parseAdListItem(list: ValueObject): ArrayList<AdListVo> {
        val result = ArrayList<AdListVo>(list.size())
        for (i in 0 until list.size()) {
            val item = list.get(i) as? ValueObject ?: continue
            result.add(AdListVo().apply {
                appId = item.getLong("app_id", 0)
                title = item.getString("app_nm", "")
                imgUrl = item.getString("img_url", "")
                iconUrl = item.getString("icon_url", "")
                pointAmount = item.getLong("pnt_amt", 0)
                org_pnt_amt = item.getLong("org_pnt_amt", pointAmount)
                pointUnit = item.getString("pnt_unit", "")
                prd_price = item.getLong("prd_price", 0)
                org_price = item.getLong("org_prd_price", 0)
                multiYn = item.getString("multi_yn", "N")
                campaignType = item.getInt("cmpn_type", 0)
                like_yn = item.getString("like_yn", "N")
                actn_desc = item.getString("actn_desc", "")
                adType = item.getInt("ad_type", AdListVo.AD_TYPE_INSTALL)
                corp_desc = item.getString("corp_desc", "")
                payYn = item.getString("pay_yn", "N")
                hideInstalled = item.getString("hide_installed", "N")
                packageName = item.getString("pkg_nm", "")
                linkUrl = item.getString("link_url", "")
                minSdk = item.getInt("min_sdk", 0)
                adultYn = item.getString("adult_yn", "N")
            })
        }
        return result
    }

    @JvmStatic
    fun parseCurationList(list: ValueObject): ArrayList<AdListCuration> {
        val result = ArrayList<AdListCuration>(list.size())
        for (i in 0 until list.size()) {
            val item = list.get(i) as? ValueObject ?: continue
            val ids = item.get("app_id_list") as? ValueObject
            result.add(AdListCuration(
                item.getInt("crt_type", 0),
                item.getString("crt_title", ""),
                if (ids == null) listOf() else (0 until ids.size()).map { (ids.get(it) as Number).toLong() }))
        }
        return result
    }

    @JvmStatic
    fun parseCategoryList(list: ValueObject): ArrayList<TnkRwdCategory> {
        val result = ArrayList<TnkRwdCategory>(list.size())
        for (i in 0 until list.size()) {
            val item = list.get(i) as? ValueObject ?: continue
            val filters = (item.get("filter_list") as? ValueObject)?.let { f ->
                (0 until f.size()).mapNotNull { f.get(it) as? ValueObject }
                    .map { TnkRwdFilterItem(it.getInt("filter_id", 0), it.getString("filter_nm", "")) }
            }
            result.add(TnkRwdCategory(item.getInt("cat_id", 0), item.getString("cat_nm", ""), filters))
        }
        return result
    }
}
