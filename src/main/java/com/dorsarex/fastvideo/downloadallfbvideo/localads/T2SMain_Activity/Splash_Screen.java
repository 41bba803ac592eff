/*
 * Makes app launch wait on storage permission, then races the config request against the splash
 * timer to decide how the splash ends. fetchAdConfig and startSplashTimer start together, from
 * onCreate or from the permission result. Whichever path navigates first calls finish, and the
 * finish override cancels the other path. When the first config entry names "admob" or "fb" for
 * the splash ad, the fetch cancels the timer and passes navigation to an ad listener. That
 * listener opens Facebook_MainActivity when the ad closes or fails. The shared adTimedOut flag
 * stops an ad load from starting once the timer has fired.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.shared.core.helper.manager.InterstitialAdManager;
import app.local.ads.support.helpers.interstitial.NativeAdHelper;
import lib.video.app.core.ads.model.AdConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen. Once storage permission is granted, it posts the package name to the ad config
 * service and puts the returned AdConfig entries in MyApplication.downloadItems. It then either
 * shows a splash interstitial or goes straight to Facebook_MainActivity. A 7000 ms timer bounds
 * how long the screen waits for the config.
 */
public class Splash_Screen extends AppCompatActivity {

    /**
     * Shared by fetchAdConfig and finish, which cancels its pending requests.
     */
    public AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Value of the response's "success" field; only 1 leads to parsing the entries.
     */
    public int requestSuccess = 0;
    public Context context;
    public LinearLayout adContainer;
    /**
     * Overwritten by every parsed entry, so it ends holding the last entry's "check_localad"
     * value.
     */
    public boolean localAdEnabled;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Volatile because the timer task sets it on the Timer's own thread while the request callback
     * reads it.
     */
    public volatile boolean adTimedOut;
    public Timer splashTimer;
    public InterstitialAdManager interstitialManager;
    public NativeAdHelper nativeAdHelper;

    /* Admob Interstital Loading */
    public final void loadAdmobInterstitial() {

        // Attaches a listener to the shared InterstitialAdManager.holder. Its callbacks, not this
        // method, open Facebook_MainActivity after the ad closes or fails to load.
        InterstitialAdManager.holder.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent nextIntent = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nextIntent);
                // Finishing also cancels the splash timer and any pending request, through the
                // finish override.
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Intent In = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                In.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(In);
                finish();

            }

            @Override
            public void onAdLoaded() {
                // The ad container stays visible as a 5000 ms lead-in before the interstitial is
                // shown.
                adContainer.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.setVisibility(View.GONE);
                        // Not once the user has left the splash.
                        if (!isFinishing())
                            interstitialManager.holder.show();
                    }
                }, 5000);
            }
        });

    }

    /**
     * Creates a Facebook interstitial from the first entry's fb_inter1 id; the listener moves on
     * to Facebook_MainActivity on dismissal or on error.
     */
    public final void loadFacebookInterstitial() {

        facebookInterstitial = new com.facebook.ads.InterstitialAd(Splash_Screen.this, MyApplication.downloadItems.get(0).fbInter1);
        facebookInterstitial.loadAd();
        try {
            facebookInterstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent In = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                    In.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(In);
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Intent In = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                    In.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(In);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adContainer.setVisibility(View.VISIBLE);
                    // Shown after a 2000 ms lead-in with the container visible, shorter than the
                    // 5000 ms AdMob lead-in.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adContainer.setVisibility(View.GONE);
                            // Skips showing when the splash is already finishing, for example
                            // after the back key.
                            if (!isFinishing())
                                facebookInterstitial.show();
                        }
                    }, 2000);

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } catch (Exception ignored) {

        }

    }

    @Override
    public void onBackPressed() {
        // Both branches open Facebook_MainActivity and finish; the visible case also hides the ad
        // container first.
        if (adContainer.getVisibility() == View.VISIBLE) {
            adContainer.setVisibility(View.GONE);
            Intent In = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
            In.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(In);
            finish();
        } else {
            Intent In = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
            In.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(In);
            finish();
        }
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        /* AdContainer Initalize */
        adContainer = findViewById(R.id.showingAd);
        context = this;



        adTimedOut = false;
        try {
            // Below Lollipop this block does nothing, so neither the config fetch nor the timer
            // starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // every check grants; any denial makes it negative.
                permissionCheck += ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    /* Fetch Ad Configuration */
                    fetchAdConfig();
                 /* Start Splash Timer */
                    startSplashTimer();
                } else {
                    // Request code 1 matches the case handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(Splash_Screen.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Whichever way the splash is left, its timer and config request can no longer open the
     * launch screen again.
     */
    @Override
    public void finish() {
        // Cancelling keeps a pending timer task from opening the main screen a second time after
        // this activity has already moved on.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        // Passing true lets requests already in progress be interrupted, so a late response cannot
        // navigate again.
        httpClient.cancelAllRequests(true);
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // Same start sequence as onCreate once both permissions are granted.
                    fetchAdConfig();
                    startSplashTimer();
                } else {
                    // On denial the splash closes without opening any other screen.
                    finish();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so an ad load is allowed again after the activity returns to
        // the foreground, even if the timer fired earlier.
        adTimedOut = false;
    }

    public final void fetchAdConfig(){

        RequestParams params = new RequestParams();
        // The service selects the config by this app's package name.
        params.put("packagename", context.getPackageName());

        httpClient.post(MyApplication.adsUrl("http://ads.example/adservice/get_config.php"), params, new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {


                try {
                    // The response is copied through its string form before "success" is read. A
                    // missing or non-integer field throws JSONException and ends handling with no
                    // navigation, which leaves the exit to the timer.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    requestSuccess = jsonObject.getInt("success");


                    // Any other success value does nothing here; the running timer then decides
                    // the exit.
                    if (requestSuccess == 1) {

                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // A second fetch in the same process replaces the earlier entries.
                        MyApplication.downloadItems.clear();
                        // Every key is read with getString or getBoolean, which throw when a key
                        // is missing. The first entry lacking one stops the loop, and the entries
                        // added before it are kept.
                        for (int j = 0; j < dataArray.length(); j++) {


                            JSONObject dataobj = dataArray.getJSONObject(j);
                            Log.i("ARRAY : ", "" + dataobj);

                            localAdEnabled = dataobj.getBoolean("check_localad");
                            String checkAdBanner = dataobj.getString("check_ad_banner");
                            String checkAdNative = dataobj.getString("check_ad_native");
                            String admobInterid = dataobj.getString("admob_interid");
                            String admobAppid = dataobj.getString("admob_appid");
                            String checkAdSplash = dataobj.getString("check_ad_splash");
                            String checkAdAdwvExt = dataobj.getString("check_ad_adwv_ext");
                            String checkAdStartMain = dataobj.getString("check_ad_start_main");
                            String checkAdTapMain = dataobj.getString("check_ad_tap_main");
                            String checkAdFacebookBtn = dataobj.getString("check_ad_facebook_btn");
                            String checkAdVideoBtn = dataobj.getString("check_ad_video_btn");
                            String checkAdVideoClick = dataobj.getString("check_ad_video_click");
                            String fbInter1 = dataobj.getString("fb_inter1");
                            String fbInter2 = dataobj.getString("fb_inter2");
                            String fbInter3 = dataobj.getString("fb_inter3");
                            String fbInter4 = dataobj.getString("fb_inter4");
                            String fbInter5 = dataobj.getString("fb_inter5");
                            String fbInter6 = dataobj.getString("fb_inter6");
                            String nativeBanner1 = dataobj.getString("native_banner1");
                            String nativeBanner2 = dataobj.getString("native_banner2");
                            String nativeBanner3 = dataobj.getString("native_banner3");
                            String nativeBanner4 = dataobj.getString("native_banner4");
                            String nativeBanner5 = dataobj.getString("native_banner5");
                            String fbNative1 = dataobj.getString("fb_native1");
                            String fbNative2 = dataobj.getString("fb_native2");

                            AdConfig items = new AdConfig();
                            items.checkAdBanner = checkAdBanner;
                            items.checkAdNative = checkAdNative;
                            items.admobInterid = admobInterid;
                            items.admobAppid = admobAppid;
                            items.checkAdSplash = checkAdSplash;
                            items.checkAdAdwvExt = checkAdAdwvExt;
                            items.checkAdStartMain = checkAdStartMain;
                            items.checkAdTapMain = checkAdTapMain;
                            items.checkAdFacebookBtn = checkAdFacebookBtn;
                            items.checkAdVideoBtn = checkAdVideoBtn;
                            items.checkAdVideoClick = checkAdVideoClick;
                            items.fbInter1 = fbInter1;
                            items.fbInter2 = fbInter2;
                            items.fbInter3 = fbInter3;
                            items.fbInter4 = fbInter4;
                            items.fbInter5 = fbInter5;
                            items.fbInter6 = fbInter6;
                            items.nativeBanner1 = nativeBanner1;
                            items.nativeBanner2 = nativeBanner2;
                            items.nativeBanner3 = nativeBanner3;
                            items.nativeBanner4 = nativeBanner4;
                            items.nativeBanner5 = nativeBanner5;
                            items.fbNative1 = fbNative1;
                            items.fbNative2 = fbNative2;

                            MyApplication.downloadItems.add(items);

                        }
                        // The first entry drives everything below, so the data array must hold at
                        // least one entry.
                        MobileAds.initialize(Splash_Screen.this, MyApplication.downloadItems.get(0).admobAppid);

                        interstitialManager = new InterstitialAdManager(Splash_Screen.this);
                        // Initialize native ad helper
                        nativeAdHelper = new NativeAdHelper(Splash_Screen.this);

                        // equalsIgnoreCase, so "AdMob" or "ADMOB" also select this branch.
                        if (MyApplication.downloadItems.get(0).checkAdSplash.equalsIgnoreCase("admob")) {


                            // Stopping the timer here gives the exit to the ad listener, so the
                            // timer cannot leave the splash while the ad loads or shows.
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            // If the timer has already fired and navigated, no ad is loaded.
                            if (!adTimedOut)
                                /* Admob Interstitial Loading */
                                loadAdmobInterstitial();


                        } else if (MyApplication.downloadItems.get(0).checkAdSplash.equalsIgnoreCase("fb")) {

                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }
                            if (!adTimedOut)
                                /* Facebook Interstitial Loading */
                                loadFacebookInterstitial();

                        } else if (MyApplication.downloadItems.get(0).checkAdSplash.equalsIgnoreCase("off")) {

                            // "off" and any unrecognised value both skip the splash ad and open
                            // the main screen at once.
                            Intent In = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                            In.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(In);
                            finish();

                        } else {
                            Intent In = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                            In.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(In);
                            finish();
                        }



                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {

                // A network or server failure leads straight to the main screen, with no splash
                // ad.
                Intent In = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                In.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(In);
                finish();
            }

        });

    }

    /* Start Splash Timer */
    public void startSplashTimer() {
        // Runs once, 7000 ms after scheduling, on the Timer's thread.
        TimerTask splashTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Set first, so a config response arriving afterwards does not start a splash ad.
                adTimedOut = true;

                // With entries present, the task navigates only when the first entry's splash
                // value is "admob" or "fb". For example, a first entry holding "off" leaves the
                // exit to the config response.
                if (MyApplication.downloadItems != null) {
                    if (MyApplication.downloadItems.size() > 0) {

                        if (MyApplication.downloadItems.get(0).checkAdSplash.equalsIgnoreCase("admob")) {
                            Intent nextIntent = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(nextIntent);
                            finish();
                        }


                        if (MyApplication.downloadItems.get(0).checkAdSplash.equalsIgnoreCase("fb")) {

                            Intent nextIntent = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(nextIntent);
                            finish();
                        }

                    } else {
                        // An empty list, such as when no config has been parsed yet, opens the
                        // main screen directly.
                        Intent nextIntent = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(nextIntent);
                        finish();

                    }

                } else {
                    Intent nextIntent = new Intent(Splash_Screen.this, Facebook_MainActivity.class);
                    nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(nextIntent);
                    finish();

                }

            }
        };

        splashTimer = new Timer();
        // A one-shot delay of 7000 ms; the task does not repeat.
        splashTimer.schedule(splashTimerTask, 7000);
    }
}
