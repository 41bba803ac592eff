/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here). Every ad request answers "no fill";
 * only a test's own call may set fill, and then interstitials load, and close as soon as shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static boolean fill;

    public static void initialize(Context context, String appId) {
    }
}
