/*
 * Constructing the manager builds an AdMob interstitial for the given context, sets its unit id
 * and starts loading it at once, storing it in the static holder.
 */
package app.ads.shared.core.helper.manager;

import android.content.Context;

import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the splash's AdMob interstitial as soon as it is created.
 */
public class InterstitialAdManager {
    public static InterstitialAd holder;

    public InterstitialAdManager(Context context) {
        holder = new InterstitialAd(context);
        // The unit id comes from the first downloadItems entry, so that list must already hold one
        // or get(0) throws.
        holder.setAdUnitId(MyApplication.downloadItems.get(0).admobInterid);
        holder.loadAd(new AdRequest.Builder().build());
    }
}
