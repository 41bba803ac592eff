/*
 * Wraps one shared interstitial that other code must assign before loadAd, which then asks it for
 * a new ad with a default request.
 */
package app.local.ads.support.helpers.interstitial;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob interstitial that the launch screen preloads and the tap screen shows.
 */
public class InterstitialHolder {
    public static InterstitialAd interstitialAd;

    public static void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
