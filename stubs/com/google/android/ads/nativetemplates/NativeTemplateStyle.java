// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates; not served by any registry here): only the members this project calls.
package com.google.android.ads.nativetemplates;

public final class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static final class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
