// Stand-in for Google Mobile Ads (not served by any registry here): only the members this project calls.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
    // An image asset a mediation adapter hands over; the same type as the native ad's image.
    public abstract static class Image extends com.google.android.gms.ads.nativead.NativeAd.Image {
    }
}
