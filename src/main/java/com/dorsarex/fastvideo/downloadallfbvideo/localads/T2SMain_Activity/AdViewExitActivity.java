/*
 * Runs a full-screen exit screen that shows a four-column grid of promoted apps, loads
 * interstitial and native ads, and asks twice before closing the app. The first entry of
 * MyApplication.downloadItems picks the ad network for the native ad and for the exit
 * interstitial, and supplies the Facebook placement ids. Pressing back opens a bottom sheet. Its
 * yes button either shows a loaded interstitial or goes straight to a full-screen final dialog,
 * and that dialog's final_yes button calls finishAffinity after 500 ms. Both interstitial
 * listeners post the same final dialog when their ad closes, then load the next ad. onCreate
 * assigns ctx and mInterstitialAd, and the back path and openMarketPage read them afterwards.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appads.library.common.helper.interstitial.InterstitialManager;
import com.appads.library.common.helper.support.AdViewHolder;
import com.appads.library.common.helper.support.RecyclerClickHelper;
import com.appads.library.common.helper.support.RecyclerItemClickListener;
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
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lib.video.app.core.ads.model.AdIds;

/**
 * The grid's item taps go to a RecyclerItemClickListener built with this activity; the activity's
 * own onClick has an empty body.
 */
public class AdViewExitActivity extends Activity implements OnClickListener {

    /**
     * Assigned only when both MyApplication.adItems and Facebook_MainActivity.apps are non-empty
     * at onCreate; otherwise it stays null.
     */
    public RecyclerView adRecyclerView;
    /**
     * Set in onCreate to this activity; openMarketPage starts its intents through it, so it relies
     * on onCreate having run.
     */
    public Context ctx;
    /**
     * Reassigned every time onBackPressed inflates a new bottom sheet, so they always point at the
     * latest sheet's buttons.
     */
    public ImageView exit_no, exit_yes;
    /**
     * Created only in loadInterstitialAd, which onCreate calls only when downloadItems is
     * non-empty; the fb exit branch checks it for null before asking whether it is loaded.
     */
    public InterstitialAd mInterstitialAd;
   
    /**
     * Inflated container that showNativeBannerAd fills with the loaded banner's text, icon and
     * call-to-action.
     */
    public LinearLayout nativeAdContainer;

    /**
     * Parent view from the activity layout; it receives nativeAdContainer and also anchors the
     * AdOptionsView.
     */
    public NativeAdLayout nativeAdLayout;
    /**
     * The most recent banner request; onAdLoaded compares the loaded ad against this field before
     * showing it.
     */
    public NativeBannerAd nativeBannerAd;

    /**
     * Binds each entry of the static Facebook_MainActivity.apps list to one grid cell, showing its
     * icon and app name; the constructor ignores its context argument.
     */
    public class FacebookAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public FacebookAdAdapter(Context context) {
        }

        @Override
        public int getItemCount() {
            // The count is read from the shared static list on every call, so it follows that
            // list's current size rather than a copy taken at creation.
            return Facebook_MainActivity.apps.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast holds because onCreateViewHolder below only ever creates AdViewHolder
            // instances.
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Any exception thrown while binding, whether from Picasso or from reading the list,
            // is swallowed, so that cell keeps whatever its views already held.
            try {
                // Picasso loads appIcon asynchronously into the icon view; the null callback means
                // load success or failure is not reported here.
                Picasso.with(AdViewExitActivity.this).load(Facebook_MainActivity.apps.get(i).appIcon).into(adViewHolder.iconView, null);
                adViewHolder.nameView.setText(Facebook_MainActivity.apps.get(i).getAppName());
                adViewHolder.nameView.setTextSize(11.0f);
                adViewHolder.nameView.setSelected(true);
            } catch (Exception exception) {
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the item view itself; passing
            // the parent still lets the item's layout params resolve.
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adview_listitem_horizontal, viewGroup, false));
        }
    }

    public void onClick(View view) {
    }

    /**
     * Static forwarder to openMarketPage; the name argument is not used, only appLink reaches the
     * intent.
     */
    public static void launchMarketPage(AdViewExitActivity adActivity, String name, String appLink) {
        adActivity.openMarketPage(appLink);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adview_layout_exit);
     
        // Stored so openMarketPage can start intents through this activity.
        ctx = AdViewExitActivity.this;
        // The promoted apps grid is only shown when there are apps to promote
        if (MyApplication.adItems != null && MyApplication.adItems.size() > 0 && Facebook_MainActivity.apps != null && Facebook_MainActivity.apps.size() > 0) {
            adRecyclerView = (RecyclerView) findViewById(R.id.ad_recycle_view);
            adRecyclerView.setHasFixedSize(true);
            // Freezing layout stops the RecyclerView from running layout passes and scrolling, so
            // the grid stays fixed in place.
            adRecyclerView.setLayoutFrozen(true);
            // Four columns in vertical order, e.g. ten apps fill rows of 4, 4 and 2.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
            linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            adRecyclerView.setLayoutManager(linearLayoutManager);
            adRecyclerView.setAdapter(new FacebookAdAdapter(this.ctx));
            // The listener is attached through RecyclerClickHelper and receives this activity,
            // which it can use to reach launchMarketPage.
            RecyclerClickHelper.addTo(adRecyclerView).itemClickListener = new RecyclerItemClickListener(this);
        } 
        // All ad setup depends on downloadItems; when it is null or empty, mInterstitialAd stays
        // null and no native ad is requested.
        if (MyApplication.downloadItems != null && MyApplication.downloadItems.size() > 0) {
            // Registers the callback for the interstitial held by InterstitialManager, which the
            // admob exit branch shows; closing that ad leads to the final exit dialog.
            InterstitialManager.setAdListener(new AdListener() {
                public void onAdClosed() {
                    // The Handler binds to the main thread's Looper, because the listener is
                    // created in onCreate on that thread; the dialog appears 500 ms after the ad
                    // closes.
                    new Handler().postDelayed(new Runnable() { 
                        public void run() {
                            // The translucent, title-less theme lets the dialog cover the screen
                            // without a frame of its own.
                            final Dialog dialog = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                            DisplayMetrics metrics = new DisplayMetrics();
                            AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            // The dialog is exactly the display size, e.g. a
                            // 1080x1920 screen gives gridWidth 1080 and gridHeight 1920.
                            int gridHeight = metrics.heightPixels;
                            int gridWidth = metrics.widthPixels;
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                            dialog.setContentView(R.layout.final_exit);
                            // Sizing must follow setContentView, and it stretches the window to
                            // the full display in pixels.
                            dialog.getWindow().setLayout(gridWidth, gridHeight);
                            // Tapping outside cancels the dialog, while the key listener below
                            // blocks back, so outside taps and final_yes are the ways out.
                            dialog.setCanceledOnTouchOutside(true);
                            // The back key is swallowed while the exit dialog is shown
                            dialog.setOnKeyListener(new OnKeyListener() {
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            ((ImageView) dialog.findViewById(R.id.final_yes)).setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    // The dialog is dismissed first, and finishAffinity runs only
                                    // 500 ms later, giving the dismissal time to finish before the
                                    // task's activities close.
                                    dialog.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            // finishAffinity finishes this activity and every
                                            // activity below it in the current task that shares
                                            // its affinity, which closes the app's screens rather
                                            // than only this one.
                                            AdViewExitActivity.this.finishAffinity();
                                        }
                                    }, 500);
                                }
                            });
                            dialog.show();
                        }
                    }, 500);
                    // Starts loading the next interstitial right after the close, so a later exit
                    // can show one again.
                    InterstitialManager.loadAd();
                }

                @Override
                public void onAdLoaded() {
                }
            });
            // Loads the Facebook interstitial that the fb exit branch shows, alongside the
            // InterstitialManager ad configured above.
            loadInterstitialAd();

            // Only the first downloadItems entry configures the ads. checkAdBanner must be non-null
            // here, and any value other than "admob" or "fb" loads no native ad.
            if (MyApplication.downloadItems.get(0).checkAdBanner.equals("admob")) {
                loadAdmobNativeAd();
            }
            else if (MyApplication.downloadItems.get(0).checkAdBanner.equals("fb")) {
                loadNativeBannerAd();
            }

        }
    }
     
    /**
     * Only forwards to the superclass; no ads are reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    
    /**
     * Builds a Facebook interstitial from the fbInter4 id of downloadItems' first entry and starts
     * loading it; the listener only reacts to dismissal.
     */
    public void loadInterstitialAd() {

        // Assumes downloadItems holds at least one entry, which onCreate checks before calling
        // this.
        mInterstitialAd = new InterstitialAd(this, MyApplication.downloadItems.get(0).fbInter4);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            // Runs after the user closes the interstitial that the fb exit branch showed, then
            // posts the same full-screen final dialog used everywhere else in this class.
            public void onInterstitialDismissed(Ad ad) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        final Dialog dialog = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                        DisplayMetrics metrics = new DisplayMetrics();
                        AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int gridHeight = metrics.heightPixels;
                        int gridWidth = metrics.widthPixels;
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                        dialog.setContentView(R.layout.final_exit);
                        dialog.getWindow().setLayout(gridWidth, gridHeight);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setOnKeyListener(new OnKeyListener() {
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        ((ImageView) dialog.findViewById(R.id.final_yes)).setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        AdViewExitActivity.this.finishAffinity();
                                    }
                                }, 500);
                            }
                        });
                        dialog.show();
                    }
                }, 500);
                // Reloads the same InterstitialAd object so a second exit attempt can show an ad
                // again.
                mInterstitialAd.loadAd();
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }
        };
        // Any exception from setting the listener or loading is swallowed; mInterstitialAd is then
        // non-null but not loaded, so the fb exit branch goes straight to the final dialog.
        try {
            mInterstitialAd.setAdListener(interstitialAdListener);
            mInterstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Loads one AdMob unified native ad into the template view; the view is changed only when an
     * ad arrives, and load failures have no listener here.
     */
    public void loadAdmobNativeAd() {

        // The app id and the ad unit id both come from AdIds, not from downloadItems, unlike the
        // Facebook placements.
        MobileAds.initialize(this, AdIds.appId);
        String adUnitId = AdIds.nativeAdUnitId;
        
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onUnifiedNativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The template is made visible only once an ad has loaded; if none loads, it keeps
                // whatever visibility the layout gives it.
                AdViewExitActivity.this.findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
                NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle();
                TemplateView templateView = (TemplateView) AdViewExitActivity.this.findViewById(R.id.admobnativetemplate);
                templateView.setStyles(nativeTemplateStyle);
                templateView.setNativeAd(unifiedNativeAd);
           }
        };
        // The loader is built for unified native ads only, so other native formats are never
        // delivered to this listener.
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(onUnifiedNativeAdLoadedListener).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);     
    }

    
    public void loadNativeBannerAd() {
        
        // The placement id comes from the nativeBanner2 field of downloadItems' first entry, so
        // that list must be non-empty here too.
        this.nativeBannerAd = new NativeBannerAd(this, MyApplication.downloadItems.get(0).nativeBanner2);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad object other than the current field are ignored, e.g. if
                // this method ran twice, only the newest request would be shown.
                if (AdViewExitActivity.this.nativeBannerAd == null || AdViewExitActivity.this.nativeBannerAd != ad) {
                    return;
                }
                showNativeBannerAd(AdViewExitActivity.this.nativeBannerAd);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        };
        this.nativeBannerAd.setAdListener(nativeAdListener);
        this.nativeBannerAd.loadAd();
    }

    /**
     * Inflates the banner layout into native_banner_ad_container, fills its views from the ad, and
     * registers the title and call-to-action as click targets.
     */
    public final void showNativeBannerAd(NativeBannerAd nativeBannerAd2) {
        // Clears any earlier view registration of this ad before it is registered again at the
        // end.
        nativeBannerAd2.unregisterView();
        this.nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        // Inflated without attaching and then added explicitly; every call adds one more
        // container, so the layout shows one banner per successful load.
        this.nativeAdContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, this.nativeAdLayout, false);
        this.nativeAdLayout.addView(this.nativeAdContainer);
        RelativeLayout adChoicesContainer = (RelativeLayout) this.nativeAdContainer.findViewById(R.id.ad_choices_container);
        // The options view is tied to both the ad and nativeAdLayout, the parent that holds the ad
        // content.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd2, this.nativeAdLayout);
        // Emptying the container first keeps exactly one options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = (TextView) this.nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) this.nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = (TextView) this.nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView) this.nativeAdContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) this.nativeAdContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd2.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd2.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd2.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd2.getSponsoredTranslation());
        // Only the title and the button respond to clicks; the icon view is passed separately as
        // the media icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd2.registerViewForInteraction(this.nativeAdContainer, nativeAdIconView, clickableViews);
    }

    /**
     * Does not call super, so back never closes this activity directly; it always opens the
     * confirmation sheet.
     */
    @Override
    public void onBackPressed() {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
            View inflate = getLayoutInflater().inflate(R.layout.bottom_dialog, (ViewGroup) null);
            bottomSheetDialog.setContentView(inflate);
            // Not cancelable, so back and outside taps leave the sheet open, and the user must
            // choose yes or no.
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.show();
            // The buttons are looked up on the inflated view, which works whether these lines run
            // before or after show.
            this.exit_yes = (ImageView) inflate.findViewById(R.id.exit_yes);
            this.exit_no = (ImageView) inflate.findViewById(R.id.exit_no);
            this.exit_yes.setOnClickListener(new OnClickListener() {

                @SuppressLint("NewApi")
                public void onClick(View v) {
                    // Picks the exit path from checkAdAdwvExt: "admob", "fb" and "off" each have a
                    // branch, any other value goes straight to the final dialog, and so does a
                    // null or empty downloadItems; the bottom sheet stays shown under the
                    // full-screen dialog.
                    if (MyApplication.downloadItems != null && MyApplication.downloadItems.size() > 0) {
                        if (MyApplication.downloadItems.get(0).checkAdAdwvExt.equals("admob")) {
                            // When InterstitialManager's ad is loaded it is shown, and the
                            // onAdClosed callback set in onCreate later opens the final dialog;
                            // otherwise that dialog opens right away.
                            if (InterstitialManager.interstitialAd.isLoaded()) {
                                InterstitialManager.interstitialAd.show();
                            } else {
                                final Dialog dialog = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                                DisplayMetrics metrics = new DisplayMetrics();
                                AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                int gridHeight = metrics.heightPixels;
                                int gridWidth = metrics.widthPixels;
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                                dialog.setContentView(R.layout.final_exit);
                                dialog.getWindow().setLayout(gridWidth, gridHeight);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setOnKeyListener(new OnKeyListener() {
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                ((ImageView) dialog.findViewById(R.id.final_yes)).setOnClickListener(new OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                AdViewExitActivity.this.finishAffinity();
                                            }
                                        }, 500);
                                    }
                                });
                                dialog.show();
                            }
                        } else if (MyApplication.downloadItems.get(0).checkAdAdwvExt.equals("fb")) {
                            // mInterstitialAd is null when onCreate found no downloadItems, and
                            // unloaded when loading has not finished or failed; either way the
                            // final dialog opens at once.
                            if (mInterstitialAd == null || !mInterstitialAd.isAdLoaded()) {
                                final Dialog dialog2 = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                                DisplayMetrics metrics2 = new DisplayMetrics();
                                AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics2);
                                int gridHeight2 = metrics2.heightPixels;
                                int gridWidth2 = metrics2.widthPixels;
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                dialog2.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                                dialog2.setContentView(R.layout.final_exit);
                                dialog2.getWindow().setLayout(gridWidth2, gridHeight2);
                                dialog2.setCanceledOnTouchOutside(true);
                                dialog2.setOnKeyListener(new OnKeyListener() {
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                ((ImageView) dialog2.findViewById(R.id.final_yes)).setOnClickListener(new OnClickListener() {
                                    public void onClick(View v) {
                                        dialog2.dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                AdViewExitActivity.this.finishAffinity();
                                            }
                                        }, 500);
                                    }
                                });
                                dialog2.show();
                            } else {
                                // Showing the ad defers the final dialog to
                                // onInterstitialDismissed in loadInterstitialAd.
                                mInterstitialAd.show();
                            }
                        }else if (MyApplication.downloadItems.get(0).checkAdAdwvExt.equals("off")) {
                                // With ads switched off, the final dialog opens immediately with
                                // no interstitial.
                                final Dialog dialog2 = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                                DisplayMetrics metrics2 = new DisplayMetrics();
                                AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics2);
                                int gridHeight2 = metrics2.heightPixels;
                                int gridWidth2 = metrics2.widthPixels;
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                dialog2.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                                dialog2.setContentView(R.layout.final_exit);
                                dialog2.getWindow().setLayout(gridWidth2, gridHeight2);
                                dialog2.setCanceledOnTouchOutside(true);
                                dialog2.setOnKeyListener(new OnKeyListener() {
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                ((ImageView) dialog2.findViewById(R.id.final_yes)).setOnClickListener(new OnClickListener() {
                                    public void onClick(View v) {
                                        dialog2.dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                AdViewExitActivity.this.finishAffinity();
                                            }
                                        }, 500);
                                    }
                                });
                                dialog2.show();
                            }
                         else {
                            // Any other checkAdAdwvExt value also leads straight to the final
                            // dialog.
                            final Dialog dialog3 = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                            DisplayMetrics metrics3 = new DisplayMetrics();
                            AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics3);
                            int gridHeight3 = metrics3.heightPixels;
                            int gridWidth3 = metrics3.widthPixels;
                            dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog3.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            dialog3.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                            dialog3.setContentView(R.layout.final_exit);
                            dialog3.getWindow().setLayout(gridWidth3, gridHeight3);
                            dialog3.setCanceledOnTouchOutside(true);
                            dialog3.setOnKeyListener(new OnKeyListener() {
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            ((ImageView) dialog3.findViewById(R.id.final_yes)).setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    dialog3.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            AdViewExitActivity.this.finishAffinity();
                                        }
                                    }, 500);
                                }
                            });
                            dialog3.show();
                        }
                    } else {
                        // Reached when downloadItems is null or empty, so no ad choice is
                        // available and the final dialog opens directly.
                        final Dialog dialog4 = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                        DisplayMetrics metrics4 = new DisplayMetrics();
                        AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics4);
                        int gridHeight4 = metrics4.heightPixels;
                        int gridWidth4 = metrics4.widthPixels;
                        dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog4.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        dialog4.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                        dialog4.setContentView(R.layout.final_exit);
                        dialog4.getWindow().setLayout(gridWidth4, gridHeight4);
                        dialog4.setCanceledOnTouchOutside(true);
                        dialog4.setOnKeyListener(new OnKeyListener() {
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        ((ImageView) dialog4.findViewById(R.id.final_yes)).setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                dialog4.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        AdViewExitActivity.this.finishAffinity();
                                    }
                                }, 500);
                            }
                        });
                        dialog4.show();
                    }
                }
            });
            // Declining dismisses the sheet and starts Tap_Main_Activity; this activity is not
            // finished, so it stays on the back stack beneath it.
            this.exit_no.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                    Intent intent = new Intent(AdViewExitActivity.this, Tap_Main_Activity.class);
                    AdViewExitActivity.this.startActivity(intent);
                }
            });
        }



    /**
     * Opens the store listing for the package id in str, first through a market: URI and, when no
     * app handles that, through the Play web URL.
     */
    public final void openMarketPage(String str) {
        try {
            // Prefer the store app, fall back to the web page
            this.ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str)));
        } catch (ActivityNotFoundException e) {
            // Reached only on ActivityNotFoundException; if no browser handles the web URL either,
            // that second exception is not caught here and propagates to the caller.
            this.ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + str)));
        }
    }
}
