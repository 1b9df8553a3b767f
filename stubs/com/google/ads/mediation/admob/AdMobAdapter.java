// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.ads.mediation.admob;

// Names the AdMob network: the key of its extras bundle in an AdRequest and the adapter that the
// stand-in reports as serving every ad.
public final class AdMobAdapter {
}
