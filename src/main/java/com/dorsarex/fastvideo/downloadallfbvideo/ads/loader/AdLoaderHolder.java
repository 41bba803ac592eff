/*
 * Keeps a static interstitial that callers assign, plus a singleton whose interstitial field
 * loadAd copies from it. setListener and isLoaded go through that copy, so loadAd must run once
 * before either is used.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob interstitial of the intro, tap and main screens; holder is what the main screen
 * shows and listens to.
 */
public class AdLoaderHolder {
    public static InterstitialAd interstitialAd;
    public static AdLoaderHolder holder = new AdLoaderHolder();
    public InterstitialAd interstitial;

    public static void loadAd() {
        holder.interstitial = interstitialAd;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the next interstitial once the shown one has led on.
     */
    public static void reset() {
        // Same as loadAd: repoints the holder at the current interstitial and requests a new ad.
        loadAd();
    }

    public void setListener(AdListener listener) {
        interstitial.setAdListener(listener);
    }

    public boolean isLoaded() {
        return interstitial.isLoaded();
    }
}
