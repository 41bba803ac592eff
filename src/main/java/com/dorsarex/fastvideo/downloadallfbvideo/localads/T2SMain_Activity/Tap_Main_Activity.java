/*
 * Runs a full-screen start screen that, when remote ad settings are present in
 * MyApplication.downloadItems, preloads interstitials from both AdMob and Facebook Audience
 * Network, shows a native ad picked by checkAdBanner, and covers loading with a spinner for 3.5
 * seconds. The start button then reads checkAdTapMain to pick which preloaded interstitial to
 * show. When an ad is shown, the move to IntroActivity happens in that ad's close or dismiss
 * callback; otherwise it happens at once. Share, rate, privacy and more-apps buttons sit beside an
 * optional horizontal row of promoted apps from Facebook_MainActivity.trendingAds, and back
 * navigation goes to AdViewExitActivity.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;

import app.local.ads.support.helpers.interstitial.InterstitialHolder;
import com.appads.library.common.helper.support.AdViewHolder;
import com.appads.library.common.helper.support.RecyclerClickHelper;
import com.dorsarex.fastvideo.downloadallfbvideo.ads.loader.AdLoaderHolder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lib.video.app.core.ads.model.AdConfig;
import lib.video.app.core.ads.model.AdIds;

public class Tap_Main_Activity extends AppCompatActivity {

    /**
     * Bound in onCreate right after the layout is set; the click listeners attached there rely on
     * each findViewById returning a view.
     */
    public ImageView privacyButton,rateButton,moreButton,startButton,shareButton;
    /**
     * Facebook interstitial, created in loadInterstitialAd and read by the start button's "fb"
     * branch; it stays null until onCreate reaches that call, which the click handler checks.
     */
    public InterstitialAd interstitialAd;
    /**
     * Latest banner request; onAdLoaded compares the callback's ad against this field so only the
     * current request is inflated.
     */
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout adContainer;
    public LinearLayout nativeBannerView;
    public Context context;
    /**
     * Static bridge used by the trending row's click listener; only packageName is passed on to
     * openMarket.
     */
    public static void openMarketForActivity(Tap_Main_Activity tap_main_activity, String appName, String packageName) {
        tap_main_activity.openMarket(packageName);

    }

    /**
     * Initializes the Mobile Ads SDK with the app id, then requests one unified native ad; nothing
     * is shown on failure, because the template is only revealed inside the loaded callback.
     */
    public void loadAdmobNativeAd() {
        MobileAds.initialize(this, AdIds.appId);
        String adUnitId = AdIds.nativeAdUnitId;

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                // The template is made visible only here, so a failed load leaves the view with
                // whatever visibility the layout gave it.
                findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
                NativeTemplateStyle inAppStyle = new NativeTemplateStyle();
                TemplateView template =
                        findViewById(R.id.admobnativetemplate);
                template.setStyles(inAppStyle);

                template.setNativeAd(nativeAd);
            }
        };
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(nativeAdListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitialAd() {
        // Reads the fbInter3 id from the first config entry, so downloadItems must be non-empty;
        // onCreate checks this before calling.
        interstitialAd = new InterstitialAd(this, MyApplication.downloadItems.get(0).fbInter3);


        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // With the "fb" start path, IntroActivity opens only once the user dismisses
                    // the ad, not in the click handler.
                    Intent intent = new Intent(Tap_Main_Activity.this, IntroActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    // Reloads the same instance so a fresh ad is ready if start is tapped again on
                    // this screen.
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }


                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {


                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // A failed load goes to onError, which does nothing, so isAdLoaded() stays false and
            // the start button opens IntroActivity directly.
            interstitialAd.loadAd();
        }
        catch (Exception e){

        }
    }


    @Override
    public void onBackPressed() {
        // Back opens the exit screen and finishes this activity, removing it from the back stack.
        Intent i = new Intent(Tap_Main_Activity.this, AdViewExitActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title-less, fullscreen
        // setup comes before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tap_to_start_2);
        try {
            // Caught so that a failure while building the trending row still lets the buttons
            // below be bound and given listeners.
            setupTrendingList();
        }catch (Exception e){

            e.printStackTrace();
        }

        startButton = (ImageView) findViewById(R.id.start);
         shareButton = (ImageView) findViewById(R.id.share);
         rateButton = (ImageView) findViewById(R.id.rate);
         moreButton = (ImageView) findViewById(R.id.more);
         privacyButton = (ImageView) findViewById(R.id.privacy);
        ArrayList<AdConfig> adConfigItems = MyApplication.downloadItems;
        // All ad setup needs at least one config entry; element 0 is where every ad id and switch
        // below is read from.
        if(adConfigItems != null && adConfigItems.size() > 0) {
            // Built on the application context with admobInterid from the config; AdLoaderHolder
            // then starts loading it.
            AdLoaderHolder.interstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
            AdLoaderHolder.interstitialAd.setAdUnitId(MyApplication.downloadItems.get(0).admobInterid);
            AdLoaderHolder.loadAd();
            // The spinner cannot be cancelled by the user and is closed only by the delayed
            // runnable below.
            KProgressHUD spinnerDialog = new KProgressHUD(this);
            spinnerDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            spinnerDialog.setLabel("Please wait");
            spinnerDialog.setMaxProgress(100);
            spinnerDialog.show();
            spinnerDialog.setProgress(90);
            if (spinnerDialog.isShowing()) {
                spinnerDialog.setCancellable(false);
            }
            // Dismissal is purely time-based: 3500 ms after posting, whether or not any ad has
            // loaded.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    spinnerDialog.dismiss();
                }
            }, 3500);
            // For the "admob" start path, closing the interstitial opens IntroActivity and asks
            // InterstitialHolder to load the next ad.
            InterstitialHolder.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(Tap_Main_Activity.this, IntroActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    InterstitialHolder.loadAd();
                }
            });

            // The Facebook interstitial is loaded whatever checkAdTapMain says, so both
            // networks may load an ad while only one is ever shown.
            loadInterstitialAd();
            // Only "admob" or "fb" load a native ad; any other value shows none. A null
            // checkAdBanner throws NullPointerException here.
            if (MyApplication.downloadItems.get(0).checkAdBanner.equals("admob")) {
                loadAdmobNativeAd();

            } else if (MyApplication.downloadItems.get(0).checkAdBanner.equals("fb")) {
                loadFacebookNativeBanner();

            }

        }

        // Opens the privacy policy URL from the first adItems entry; an empty list, a bad URL or a
        // missing browser is caught and only logged.
        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse(MyApplication.adItems.get(0).privacyPolicy));
                      startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<AdConfig> adConfigItems2 = MyApplication.downloadItems;
                if (adConfigItems2 != null && adConfigItems2.size() > 0) {
                    // Example: with checkAdTapMain "admob" and an ad loaded, show() is called and
                    // IntroActivity opens later from onAdClosed; if no ad is loaded it opens now.
                    // "off" and any unknown value both go straight to IntroActivity.
                    if (MyApplication.downloadItems.get(0).checkAdTapMain.equals("admob")) {

                        if (InterstitialHolder.interstitialAd.isLoaded()) {
                            InterstitialHolder.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Tap_Main_Activity.this, IntroActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    } else if (MyApplication.downloadItems.get(0).checkAdTapMain.equals("fb")) {
                        // The null check covers the case where onCreate never reached
                        // loadInterstitialAd because there were no config entries.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();

                        } else {
                            Intent intent = new Intent(Tap_Main_Activity.this, IntroActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else if (MyApplication.downloadItems.get(0).checkAdTapMain.equals("off")) {
                        Intent intent = new Intent(Tap_Main_Activity.this, IntroActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Tap_Main_Activity.this, IntroActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                } else {
                    // Without config entries no ads were set up, so start only navigates.
                    Intent intent = new Intent(Tap_Main_Activity.this, IntroActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Builds a plain-text share holding the store link for this package and lets
                    // the user pick a target; any failure is ignored.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String appPackageName = "com.dorsarex.fastvideo.downloadallfbvideo";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + appPackageName + "\n\n");
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String link="com.dorsarex.fastvideo.downloadallfbvideo";
                Uri uri = Uri.parse("market://details?id=" + link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store page as its own task and keep it off the history once
                // the user leaves it.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no app handles the market: scheme, ActivityNotFoundException leads to the
                // same page opened as a web URL.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + link)));
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; any
                    // failure, including an empty apps list, shows the connection toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(Facebook_MainActivity.apps.get(0).moreApps));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Requests a Facebook native banner with the nativeBanner1 id from the first config entry;
     * success leads to inflateAd, and errors are ignored, so the container stays as laid out.
     */
    public void loadFacebookNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this,  MyApplication.downloadItems.get(0).nativeBanner1);
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for an earlier request if a later call has since replaced
                // nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);





            }

            @Override
            public void onAdClicked(Ad ad) {


            }


            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();



    }

    /**
     * Builds the promoted-app row only when trendingAds has items; otherwise the RecyclerView is
     * left as inflated.
     */
    public final void setupTrendingList() {

        Boolean isThere = false;
        if (Facebook_MainActivity.trendingAds != null && Facebook_MainActivity.trendingAds.size() > 0) {
            isThere = true;
        }

        if (isThere) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ad_recycle_view_trending);
            recyclerView.setHasFixedSize(true);
            // A frozen layout suppresses relayout requests and scrolling, so the row stays as
            // first laid out.
            recyclerView.setLayoutFrozen(true);

            // A one-span GridLayoutManager set to horizontal lays the items out in a single row.
            LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new TrendingAdapter(context, Facebook_MainActivity.trendingAds));

            //Item Click Listern
            RecyclerClickHelper.addTo(recyclerView).itemClickListener = new RecyclerClickHelper.ItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView parent, int position, View v) {
                    // Looks up the tapped item by adapter position and opens its store page by
                    // package name.
                    openMarketForActivity(Tap_Main_Activity.this, Facebook_MainActivity.trendingAds.get(position).appName,
                            Facebook_MainActivity.trendingAds.get(position).packageName);
                }
            };
        }
    }

    /**
     * Binds a loaded banner into native_banner_ad_container: inflates the row layout, adds the
     * AdChoices view, fills the text from the ad, and registers the title and call-to-action as
     * click targets.
     */
    public final void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregistering first clears any views an earlier call registered with this ad.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);
        // Inflated with attachToRoot false and then added explicitly, so the returned root is the
        // LinearLayout itself rather than the container.
        adContainer.addView(nativeBannerView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
        // AdOptionsView takes the NativeAdLayout as its container, so the container must be looked
        // up before this line.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the text views do not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed separately as the ad icon; only the title and call-to-action
        // views in the list receive clicks.
        nativeBannerAd.registerViewForInteraction(nativeBannerView, nativeAdIconView, clickableViews);
    }

    /**
     * Tries the store app through the market: scheme and falls back to the store's web page when
     * no activity can handle it; an exception from the fallback is not caught here.
     */
    public final void openMarket(String appId) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    /**
     * Adapter for the trending row; it keeps the list it is given, which onCreate passes as
     * trendingAds, so positions match the ones the click listener looks up.
     */
    public class TrendingAdapter extends RecyclerView.Adapter  {


        public ArrayList<Facebook_MainActivity.AdItem> items;
        public TrendingAdapter(Context context, ArrayList<Facebook_MainActivity.AdItem> items) {
            this.items = items;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always returns an AdViewHolder.
            AdViewHolder adHolder = (AdViewHolder) holder;
            final Facebook_MainActivity.AdItem trendingItem = items.get(position);
            try {
                // Picasso loads the icon asynchronously; any exception while binding is swallowed,
                // which can leave the row partly filled.
                Picasso.with(getApplicationContext()).load(trendingItem.getIconUrl()).into(adHolder.iconView, null);
                adHolder.nameView.setText(trendingItem.appName);
                // Selection is what lets a marquee-ellipsized TextView scroll, so long names can
                // move if the item layout uses marquee.
                adHolder.nameView.setSelected(true);
            } catch (Exception e) {
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches rows itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_exit, parent, false);
            RecyclerView.ViewHolder viewHolder = new AdViewHolder(view);
            return viewHolder;

        }
    }

}
