// Stand-in for Google's Pangle mediation adapter (not served by any registry here): only the members
// this project calls (adsu uses its TAG as a log tag).
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
    public static final String TAG = PangleMediationAdapter.class.getSimpleName();
}
