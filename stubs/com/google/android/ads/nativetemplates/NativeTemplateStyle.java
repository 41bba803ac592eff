/* Stand-in for the AdMob native templates (no registry serves them): a style with nothing set. */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        /**
         * Always returns an empty style, since this Builder has no setters, unlike the real one's
         * colour and typeface setters.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
