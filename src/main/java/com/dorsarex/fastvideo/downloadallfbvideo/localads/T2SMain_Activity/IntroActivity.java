/*
 * Fills the intro screen with one native ad and offers a skip to the main screen. onCreate reads
 * the first entry of the shared MyApplication.downloadItems config. It sets up the shared
 * interstitial, then chooses an AdMob native template or a Facebook native banner from that
 * entry's checkAdBanner value. The Facebook path loads asynchronously, and its listener hands the
 * loaded ad to showNativeBannerAd, which inflates and binds the banner view. The back key leads to
 * Tap_Main_Activity and the skip button leads to Mainactivity.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.ads.loader.AdLoaderHolder;
import com.dorsarex.fastvideo.downloadallfbvideo.activity.Mainactivity;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import lib.video.app.core.ads.model.AdIds;

public class IntroActivity extends AppCompatActivity {
    /**
     * Holds the current Facebook banner request. onAdLoaded compares the loaded ad with it, so an
     * ad from an earlier, replaced request is ignored.
     */
    public NativeBannerAd nativeBannerAd;
    public ImageView skipButton;
    public NativeAdLayout adContainer;
    public LinearLayout nativeBannerView;

    /**
     * Releases any earlier view registration on this ad before binding it to a newly inflated
     * banner layout.
     */
    public final void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        TextView nativeAdTitle;
        TextView nativeAdSocialContext;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;

        adContainer = findViewById(R.id.native_banner_ad_container);

        // Create native UI using the ad metadata.
        LayoutInflater inflater = LayoutInflater.from(IntroActivity.this);
        // Inflated with attachToRoot false and added explicitly below. Nothing here removes old
        // views, so each call adds one more banner view to adContainer.
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);

        adContainer.addView(nativeBannerView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(IntroActivity.this, nativeBannerAd, adContainer);
        // Clearing first leaves a single AdOptionsView in the container, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);

        sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);

        AdIconView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);

        nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately for the SDK to fill.
        nativeBannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);
    }


    /**
     * Uses the fixed AdIds app and ad unit ids rather than the fetched config entry.
     */
    public void loadAdmobNativeAd() {

        MobileAds.initialize(this, AdIds.appId);
        String adUnitId = AdIds.nativeAdUnitId;
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                // The template is revealed only here, once an ad has arrived; if no ad loads,
                // nothing is shown.
                findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
                NativeTemplateStyle styles = new NativeTemplateStyle();
                TemplateView template = findViewById(R.id.admobnativetemplate);
                template.setStyles(styles);

                template.setNativeAd(ad);

            }
        };
        // Native ad loader for the configured ad unit
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(listener).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public void loadFacebookNativeBanner() {

        // Needs at least one config entry; onCreate calls this only after checking that the list
        // is non-empty.
        nativeBannerAd = new NativeBannerAd(IntroActivity.this, MyApplication.downloadItems.get(0).nativeBanner5);
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }



            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Load errors are ignored, so the container stays empty.
            @Override public void onError(Ad ad, AdError adError) { }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips callbacks for an ad that is no longer the current request.
                if (nativeBannerAd == null || nativeBannerAd != ad) {

                    return;
                }

                showNativeBannerAd(nativeBannerAd);
            }

            @Override public void onAdClicked(Ad ad) { }
        };

        nativeBannerAd.setAdListener(adListener);
        nativeBannerAd.loadAd();

    }

    @Override
    public void onBackPressed() {
        // Back opens Tap_Main_Activity in place of the default handling; super is not called, so
        // the back key does not finish this activity.
        Intent In = new Intent(IntroActivity.this, Tap_Main_Activity.class);
        In.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(In);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        /* AdMob Setup */
        if (MyApplication.downloadItems != null) {
            // With no config entries, neither the interstitial nor a native ad is set up, and only
            // the skip button does anything.
            if (MyApplication.downloadItems.size() > 0) {

                // The interstitial goes into the shared AdLoaderHolder field. Its ad unit id is
                // set before AdLoaderHolder.loadAd() runs.
                AdLoaderHolder.interstitialAd = new InterstitialAd(getApplicationContext());
                AdLoaderHolder.interstitialAd.setAdUnitId(MyApplication.downloadItems.get(0).admobInterid);
                AdLoaderHolder.loadAd();

                // Case-sensitive match; any value other than "admob" or "fb" shows no native ad.
                if (MyApplication.downloadItems.get(0).checkAdBanner.equals("admob")) {
                    loadAdmobNativeAd();
                } else if (MyApplication.downloadItems.get(0).checkAdBanner.equals("fb")) {
                    loadFacebookNativeBanner();
                }


            }
        }


        skipButton = findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP clears only the activities above an existing
                // Mainactivity in the task; otherwise this screen stays below the new one, since
                // it is not finished here.
                Intent In_main = new Intent(IntroActivity.this, Mainactivity.class);
                In_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(In_main);
            }
        });
    }
}
