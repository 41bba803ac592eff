/*
 * The constructor builds an AdMob interstitial for the context, takes its unit id from the first
 * downloadItems entry and loads it through refresh. Later calls to refresh reload the same static
 * instance.
 */
package app.local.ads.support.helpers.interstitial;

import android.content.Context;

import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Created by the splash once the ad config is in: loads the AdMob interstitial that the launch
 * screen's start button shows.
 */
public class NativeAdHelper {
    public static InterstitialAd interstitialAd;

    public NativeAdHelper(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(MyApplication.downloadItems.get(0).admobInterid);
        refresh();
    }

    /**
     * Needs a NativeAdHelper to have been constructed first, since until then interstitialAd is
     * null.
     */
    public static void refresh() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
