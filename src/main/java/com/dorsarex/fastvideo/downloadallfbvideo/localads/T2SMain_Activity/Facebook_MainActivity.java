/*
 * Runs the app's full-screen start screen. It reads the first entry of MyApplication.downloadItems
 * for ad unit ids and network choices, then waits for MyApplication's ads callback before showing
 * a terms dialog, fetching a cross-promotion list and loading a native ad. The start button sends
 * the user to Tap_Main_Activity, sometimes after an interstitial. Promotion entries flow from
 * loadAds into the static trendingAds list; setupTrendingList hands that list to AdItemAdapter,
 * and the click handler uses its positions to open store pages. An ACTION_CLOSE broadcast finishes
 * the screen.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.local.ads.support.helpers.interstitial.InterstitialHolder;
import app.local.ads.support.helpers.interstitial.NativeAdHelper;

import com.appads.library.common.helper.interstitial.InterstitialManager;
import com.appads.library.common.helper.support.AdViewHolder;
import com.appads.library.common.helper.support.RecyclerClickHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.google.android.ads.nativetemplates.TemplateView1;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import com.squareup.picasso.Picasso;

import f.a.a.a.c_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.video.app.core.ads.model.AdIds;

public class Facebook_MainActivity extends AppCompatActivity {

    public LinearLayout adView, nativeAdContainer;
    public NativeAd nativeAd;
    public RecyclerView recyclerView;

    /**
     * Static, so the list outlives this activity and is shared by every instance; onAdsLoaded
     * clears it before each loadAds call so that a repeated callback does not append the same
     * entries twice.
     */
    public static ArrayList<AdItem> trendingAds = new ArrayList<>();
    public ImageView startButton;
    public Context context;

    public CloseReceiver closeReceiver;
    public InterstitialAd interstitialAd;

    /**
     * Each request has its own client, so the promotion fetch and the download-count post can be
     * in flight at the same time.
     */
    public AsyncHttpClient adsClient = new AsyncHttpClient();
    public AsyncHttpClient countClient = new AsyncHttpClient();
    /**
     * Written by both the loadAds and updateDownloadCount handlers, so it holds whichever response
     * was parsed last.
     */
    public int successCode = 0;

    /**
     * Replaced wholesale by MyApplication.adItems in onAdsLoaded; showTermsDialog reads element 0
     * for the policy URL.
     */
    public static ArrayList<MyApplication.AdItem> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_facebook__main);

        context = this;

        // Every ad setup below reads element 0, so it runs only when the config list exists and
        // has at least one entry; otherwise the screen shows no interstitials at all.
        if(MyApplication.downloadItems!=null) {
            if (MyApplication.downloadItems.size() > 0) {
                // InterstitialHolder and InterstitialManager each get their own AdMob
                // interstitial, both built from the same admobInterid.
                InterstitialHolder.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                InterstitialHolder.interstitialAd.setAdUnitId(MyApplication.downloadItems.get(0).admobInterid);
                InterstitialHolder.loadAd();

                InterstitialManager.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                InterstitialManager.interstitialAd.setAdUnitId(MyApplication.downloadItems.get(0).admobInterid);
                InterstitialManager.loadAd();

                // Short loading spinner, dismissed after a fixed delay
                final KProgressHUD dialog = new KProgressHUD(this);
                dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                dialog.setLabel("Please wait");
                dialog.setMaxProgress(100);
                dialog.show();
                // The spinner is indeterminate, so this progress value of 90 out of 100 has no
                // visible effect in SPIN_INDETERMINATE style.
                dialog.setProgress(90);
                if (dialog.isShowing())
                    dialog.setCancellable(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 3500);

                // The admob branch of the start button relies on this listener: closing that
                // interstitial is what opens Tap_Main_Activity and finishes this screen.
                NativeAdHelper.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(Facebook_MainActivity.this, Tap_Main_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        NativeAdHelper.refresh();
                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });

               // The Facebook interstitial is loaded whenever config exists, even if
               // checkAdStartMain names another network or "off".
               loadInterstitial();
            }
        }

        // Any exception in this block is swallowed, so a failure here skips the remaining steps
        // without crashing the activity.
        try {
            IntentFilter intentFilter = new IntentFilter("ACTION_CLOSE");
            closeReceiver = new CloseReceiver();
            registerReceiver(closeReceiver, intentFilter);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to false, so the count is posted only on the first launch. The flag is
            // saved right after the request is sent, without waiting for its result, so a failed
            // request is not retried on a later launch.
            boolean first = sharedPreferences.getBoolean("install_pref_vd", false);
            if(first==false) {
                updateDownloadCount();
                SharedPreferences sharedPreferences1 = PreferenceManager
                        .getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("install_pref_vd", true);
                editor.apply();

            }

            ((MyApplication)this.getApplication()).setAdsListener(new AdsLoadListener() {
                @Override
                public void onAdsLoaded() {
                    apps = MyApplication.adItems;

                    showTermsDialog();

                    trendingAds.clear();
                    loadAds();

                    // checkAdNative picks at most one native network: "admob" or "fb". Any other
                    // value leaves the native slot empty.
                    if (MyApplication.downloadItems != null && MyApplication.downloadItems.size() > 0) {
                        if (MyApplication.downloadItems.get(0).checkAdNative.equals("admob")) {
                            loadAdmobNative();
                        }
                        if (MyApplication.downloadItems.get(0).checkAdNative.equals("fb")) {
                            loadFacebookNative();
                        }
                    }
                }
            });
        }catch (Exception e){

        }

        startButton = findViewById(R.id.btn_strt);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is chosen by checkAdStartMain. With "admob" or "fb" and a loaded ad,
                // the ad is shown and its close callback opens Tap_Main_Activity. In every other
                // case, including no config, an ad not yet loaded, "off" or an unknown value, the
                // next screen opens directly.
                if (MyApplication.downloadItems != null && MyApplication.downloadItems.size() > 0) {
                    if ((MyApplication.downloadItems.get(0).checkAdStartMain).equals("admob")) {
                        if (NativeAdHelper.interstitialAd.isLoaded()) {
                            NativeAdHelper.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Facebook_MainActivity.this, Tap_Main_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    } else if ((MyApplication.downloadItems.get(0).checkAdStartMain).equals("fb")) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(Facebook_MainActivity.this, Tap_Main_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else if ((MyApplication.downloadItems.get(0).checkAdStartMain).equals("off")) {
                        Intent intent = new Intent(Facebook_MainActivity.this, Tap_Main_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Facebook_MainActivity.this, Tap_Main_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                else
                {
                    Intent intent = new Intent(Facebook_MainActivity.this, Tap_Main_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                // Reached in every branch, including right after an interstitial's show(), so this
                // activity finishes whether or not an ad is displayed.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered would keep a
        // reference to this finished activity.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Left empty, so the back key does not close the start screen; the start button or an
     * ACTION_CLOSE broadcast is needed to leave it.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The ads callback this screen hands to MyApplication, which reads the screen back from it.
     */
    public abstract class AdsLoadListener implements MyApplication.AdsCallback {
        /**
         * Captures the enclosing activity instance at construction time.
         */
        public Facebook_MainActivity activity = Facebook_MainActivity.this;
    }

    /**
     * Shows the screen's default terms dialog, for when the promo list cannot be loaded.
     */
    public static void showPrivacyPolicyFor(Facebook_MainActivity activity) {
        activity.showDefaultTermsDialog();
    }


    public static class AdItem {

        /**
         * Each field starts as an empty string, so a new item never returns null before loadAds
         * fills it.
         */
        public String appName="", packageName="", iconUrl="";

        public String getIconUrl() {
            return iconUrl;
        }
    }

    /**
     * Posts this app's package name and expects JSON with an int "success" and, when it equals 1,
     * a "data" array of objects with app_name, package_name and app_icon.
     */
    public void loadAds() {
        RequestParams params = new RequestParams();
        params.put("packagename", context.getPackageName());
        adsClient.post(MyApplication.adsUrl("https://ads-service.example/localadservice/getalladsnew.php"), params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The response is re-parsed from its string form into a fresh JSONObject
                    // before reading fields.
                    JSONObject mainObject = new JSONObject(String.valueOf(response));
                    successCode = mainObject.getInt("success");
                    if (successCode == 1) {
                        JSONArray jsonArray = mainObject.getJSONArray("data");
                        // If any entry lacks one of the three keys, getString throws. The catch
                        // then leaves earlier entries in trendingAds but skips setupTrendingList,
                        // so nothing is shown. For example, with a bad third entry, two items stay
                        // in the list and the grid is never built.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject o = jsonArray.getJSONObject(j);
                            String appName = o.getString("app_name");
                            String pname = o.getString("package_name");
                            String icon = o.getString("app_icon");

                            AdItem item = new AdItem();
                            item.appName = appName;
                            item.packageName = pname;
                            item.iconUrl = icon;
                            trendingAds.add(item);

                        }
                        setupTrendingList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored; trendingAds stays empty and the promotion grid never
            // appears.
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }


    public void loadAdmobNative() {
        // This path takes its app and unit ids from AdIds, not from the downloadItems config used
        // by the other ad calls.
        MobileAds.initialize(this, AdIds.appId);
        String adUnitId = AdIds.nativeAdUnitId;
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd loadedAd) {
                // The template view is made visible only once an ad arrives, so a failed load
                // leaves it in its layout-defined state.
                findViewById(R.id.admobnativetemplate1).setVisibility(View.VISIBLE);
                NativeTemplateStyle styles = new NativeTemplateStyle();
                TemplateView1 template = findViewById(R.id.admobnativetemplate1);
                template.setStyles(styles);
                template.setNativeAd(loadedAd);
            }
        };

        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forUnifiedNativeAd(loadedListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public void loadFacebookNative() {
        nativeAd = new NativeAd(this, MyApplication.downloadItems.get(0).fbNative1);
        this.nativeAd.setAdListener(new NativeAdListener() {
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any NativeAd other than the one currently stored. A second
                // loadFacebookNative call replaces the field, so a late result from the first
                // request is dropped.
                if (Facebook_MainActivity.this.nativeAd == null || Facebook_MainActivity.this.nativeAd != ad) {
                    return;
                }

                showNativeAd(nativeAd);
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }


    public void loadInterstitial() {
        // Uses fbInter2 from the first config entry; callers reach this only after onCreate has
        // checked that downloadItems is non-empty.
        interstitialAd = new InterstitialAd(this, MyApplication.downloadItems.get(0).fbInter2);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                }

                // Opens the next screen when the user closes the ad, then requests a new ad on the
                // same object.
                public void onInterstitialDismissed(Ad ad) {

                    Intent intent = new Intent(Facebook_MainActivity.this, Tap_Main_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    finish();
                    interstitialAd.loadAd();
                }

                public void onError(Ad ad, AdError adError) {
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            });
            interstitialAd.loadAd();
        }catch (Exception e){

        }
    }

    /**
     * Builds the same dialog as showTermsDialog but with a fixed policy URL, passed as both of the
     * first two constructor arguments. The callback assigned to o finishes this activity from its
     * no-argument method and ignores the boolean one.
     */
    public final void showDefaultTermsDialog() {
        try {
            // The slashes are escaped as they would be inside a JSON string, and the value is
            // passed on unchanged.
            String policyUrl = "http:\\/\\/cdn.example\\/2018\\/11\\/09\\/6b0490704089e8cc805b0d1387e98e89.htm";
            c_2 dialog = new c_2(this, policyUrl, policyUrl);
            dialog.o = new c_2.a() {
                public void a() {
                    finish();
                }

                public void a(boolean z) {
                }
            };
            dialog.a("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            dialog.a("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            dialog.a("1. Your prior permission.");
            dialog.a("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            dialog.a("3. By requests from public and governmental authorities.");
            dialog.a("2. Ad Networks and Cross Promotion Ads\n\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\n\nWe display ads to cross promote apps and games of third parties.\n\nWe do not gather or share any of your personal identification information to display ads.");
            dialog.a("Privacy Policy Changes.");
            dialog.a("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
            dialog.b_4 = Color.parseColor("#222222");
            dialog.f_3 = ContextCompat.getColor(this, R.color.progressbar_progress);
            dialog.k = "Terms of Service";
            dialog.l = "If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.";
            // Any exception while building or showing the dialog is swallowed, so the screen
            // simply shows no terms dialog.
            dialog.a();
        } catch (Exception e) {
        }
    }


    public final void showTermsDialog() {
        try {
            // Reads the policy URL from the first entry of apps. If apps is empty, get(0) throws,
            // the catch below swallows it and no dialog is shown.
            c_2 dialog = new c_2(this, apps.get(0).privacyPolicy, apps.get(0).privacyPolicy);
            dialog.o = new c_2.a() {
                public void a() {
                    finish();
                }

                public void a(boolean z) {
                }
            };
            dialog.a("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            dialog.a("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            dialog.a("1. Your prior permission.");
            dialog.a("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            dialog.a("3. By requests from public and governmental authorities.");
            dialog.a("2. Ad Networks and Cross Promotion Ads\n\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and video ads etc…). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or app while you are using a different games or apps of ours.\n\nWe display ads to cross promote apps and games of third parties.\n\nWe do not gather or share any of your personal identification information to display ads.");
            dialog.a("Privacy Policy Changes.");
            dialog.a("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
            dialog.b_4 = Color.parseColor("#222222");
            dialog.f_3 = ContextCompat.getColor(this, R.color.progressbar_progress);
            dialog.k = "Terms of Service";
            dialog.l = "If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.";
            dialog.a();
        } catch (Exception e) {
        }
    }


    public final void setupTrendingList() {
        // Called from the loadAds response after parsing; an empty list leaves the RecyclerView
        // unset and the click helper unattached.
        final boolean trending_available = trendingAds != null && trendingAds.size() > 0;

        if (trending_available) {

            recyclerView = findViewById(R.id.ad_recycle_view_trending);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutFrozen(true);
            // A four-column vertical grid fills rows left to right. For example, 10 entries lay
            // out as rows of 4, 4 and 2.
            LinearLayoutManager lmanager = new GridLayoutManager(this, 4);
            lmanager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(lmanager);
            // The adapter keeps a reference to the static trendingAds list itself, so the click
            // handler's position indexes the same list the adapter binds from.
            AdItemAdapter adapter = new AdItemAdapter(context, trendingAds);
            recyclerView.setAdapter(adapter);

            RecyclerClickHelper.addTo(recyclerView).itemClickListener = new RecyclerClickHelper.ItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView clickedView, int position, View v) {
                    openStore(trendingAds.get(position).packageName);
                }
            };
        }
    }

    /**
     * Posts this app's package name and shows the returned "success" value in a long toast; a
     * failed request or bad JSON shows nothing.
     */
    public void updateDownloadCount() {
        RequestParams params = new RequestParams();
        params.put("packagename", context.getPackageName());
        countClient.post(MyApplication.adsUrl("https://ads-service.example/localadservice/updatedownloadcount.php"), params, new JsonHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONObject mainObject = new JSONObject(String.valueOf(response));
                    successCode = mainObject.getInt("success");
                    Toast.makeText(getApplicationContext(), "updatecounter = " + successCode, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Tries the store app's market URI first and, if no activity can handle it, falls back to the
     * web store page. Uri.encode leaves letters, digits, dots and underscores unchanged, so an
     * ordinary package name goes into the id parameter as is.
     */
    public final void openStore(String pname) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Uri.encode(pname))));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + Uri.encode(pname))));
        }
    }

    public class AdItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<AdItem> items;

        public AdItemAdapter(Context context, ArrayList<AdItem> itemsData) {
            this.items = itemsData;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder below always returns an AdViewHolder.
            AdViewHolder adHolder = (AdViewHolder) holder;
            AdItem itemsData = this.items.get(position);
            // Exceptions during binding are swallowed, so a bad entry can leave a row with an icon
            // but no label, or with stale content.
            try {
                Picasso.with(Facebook_MainActivity.this).load(itemsData.getIconUrl()).into(adHolder.iconView, null);
                adHolder.nameView.setText(itemsData.appName);
                // Selecting the label lets a single-line marquee TextView scroll names that are
                // too long to fit.
                adHolder.nameView.setSelected(true);

            } catch (Exception e) {
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adview_listitem_horizontal, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    public class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in onCreate only matches ACTION_CLOSE, so this check passes
            // for every broadcast that reaches the receiver.
            if (action.equals("ACTION_CLOSE")) {
                finish();
            }
        }
    }

    public final void showNativeAd(NativeAd nativeAd) {

        // Releases any views registered by an earlier call before the same ad is bound to new
        // ones.
        nativeAd.unregisterView();

        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade);

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        nativeAdContainer.startAnimation(fadeIn);

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        // Each call adds another ad view to the container; nothing here removes earlier ones.
        nativeAdContainer.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
        // Inserted at index 0 of the same container, so the ad-choices control sits above the
        // inflated ad view.
        adChoicesContainer.addView(adChoicesView, 0);


        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Without a call to action, the button is hidden but still takes up its space in the
        // layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
         // Only the title and the call-to-action button respond to clicks; the media view and icon
         // are passed separately as the ad's own media and icon.
         nativeAd.registerViewForInteraction(
                 adView,
                 nativeAdMedia,
                 nativeAdIcon,
                 clickableViews);
    }

}
