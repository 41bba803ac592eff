/* Stand-in for the AdMob SDK's interstitial (see MobileAds): its answers come on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped, so loadAd never throws for a missing one, unlike the SDK, which throws
     * IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = MobileAds.fill;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}
