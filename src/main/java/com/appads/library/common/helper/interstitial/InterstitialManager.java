/*
 * Wraps a static interstitial that callers assign first. loadAd requests a new ad and
 * setAdListener attaches callbacks, both acting on whatever instance the field holds at the time
 * of the call.
 */
package com.appads.library.common.helper.interstitial;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob interstitial that the launch screen preloads and the exit screen shows.
 */
public class InterstitialManager {
    public static InterstitialAd interstitialAd;

    public static void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void setAdListener(AdListener listener) {
        interstitialAd.setAdListener(listener);
    }
}
