/*
 * Runs the app's home screen, where two buttons open either an in-app browser on a fixed start
 * page or a screen of downloaded videos, each first trying to show a full-screen ad picked by
 * string flags on the first entry of MyApplication.downloadItems. setupViews sets the layout,
 * loads interstitial and native ads from AdMob and the Audience Network, and appends URL regular
 * expressions to VideoUrlPatterns. setupNetwork starts Volley dispatcher threads and wires the
 * buttons, and it needs setupViews to have set the content view first. The fields pendingAction
 * and adAction record the tapped button so that the ad-closed callbacks can finish the navigation
 * once the ad is gone. Storage-permission results rejoin that navigation, and plain text shared
 * from other apps is forwarded to SearchActivity.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import lib.video.app.core.ads.model.AdIds;
import com.dorsarex.fastvideo.downloadallfbvideo.ads.loader.AdLoaderHolder;
import com.dorsarex.fastvideo.downloadallfbvideo.base.DefaultBaseActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.patterns.VideoUrlPatterns;
import com.dorsarex.fastvideo.downloadallfbvideo.util.Prefs;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.ads.nativetemplates.TemplateView1;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class Mainactivity extends DefaultBaseActivity implements View.OnClickListener {
    /**
     * Button the AdMob interstitial should complete when it closes: 1 for the browse button, 2 for
     * the videos button, and 0 before any tap. It is read only by the onAdClosed listener set in
     * setupViews.
     */
    public int pendingAction;
    /**
     * Same codes as pendingAction, read by the Audience Network interstitial's
     * onInterstitialDismissed. onClick sets both fields together, so whichever network's ad was
     * shown finds the right target.
     */
    public int adAction;

    /**
     * Set by populateNativeAd; stays null until a native ad has loaded.
     */
    public LinearLayout nativeAdContainer;
    /**
     * Shared by both populate methods, so it holds whichever ad layout was inflated last.
     */
    public LinearLayout adLayout;

    // The ads are kept as fields so they stay alive while the activity shows them.
    public NativeAd nativeAd;

    /**
     * Audience Network interstitial built by showInterstitialAd. It stays null when the setupViews
     * ad block is skipped, which is why onClick checks it for null before use.
     */
    public InterstitialAd interstitialAd;

    public NativeBannerAd nativeBannerAd;
    /**
     * Looked up in populateNativeBannerAd when the banner ad arrives; null before then.
     */
    public NativeAdLayout nativeBannerContainer;

    // Shared by every instance, so each setupNetwork stops the threads that the one before started.
    public static NetworkDispatcher[] mDispatchers = new NetworkDispatcher[4];
    /**
     * Static like mDispatchers, so a new instance can quit the cache thread a previous one
     * started.
     */
    public static CacheDispatcher mCacheDispatcher;

    /**
     * Launches SearchActivity with the shared text under the "URL" extra after a 200 ms delay on
     * the calling thread's looper. The text is passed on as received, with no check that it is a
     * URL; with no EXTRA_TEXT nothing happens.
     */
    public void handleSharedText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        intent.getStringExtra(Intent.EXTRA_TITLE);
        if (sharedText != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This local intent hides the method parameter; it carries only the shared
                    // text, not the original extras.
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("URL", sharedText);
                    startActivity(intent);
                }
            }, 200);
        }
    }

    /**
     * Sets the layout, then, only when config is present, starts ad loading, shows a short
     * blocking spinner and registers the interstitial-closed routing; the URL patterns at the end
     * are added whether or not config exists.
     */
    @Override
    public void setupViews() {
        setContentView(R.layout.activity_main);
        // With null or empty config nothing up to the matching brace runs: no ads load,
        // showInterstitialAd is never called so interstitialAd stays null, and the AdMob close
        // listener is never attached.
        if (MyApplication.downloadItems != null && MyApplication.downloadItems.size() > 0) {


        // The AdMob interstitial is kept in static AdLoaderHolder fields, with its unit id taken
        // from the first config item.
        AdLoaderHolder.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        AdLoaderHolder.interstitialAd.setAdUnitId(MyApplication.downloadItems.get(0).admobInterid);
        AdLoaderHolder.loadAd();
        // Modal indeterminate spinner shown for a fixed 3500 ms whatever the ads do; the progress
        // of 90 out of 100 is set on an indeterminate style.
        final KProgressHUD spinner = new KProgressHUD(this);

        spinner.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

        spinner.setLabel("Please wait");

        spinner.setMaxProgress(100);

        spinner.show();
        spinner.setProgress(90);
        // Cancelling is turned off only once the spinner reports it is showing, so the user cannot
        // dismiss it early.
        if (spinner.isShowing()) {
            spinner.setCancellable(false);
        }

        // Uses a plain Handler on the current thread's looper; the dismiss runs once, 3.5 s later,
        // even if the activity has since been left.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                spinner.dismiss();
            }
        }, 3500);

        // Routes the AdMob interstitial's close event by pendingAction, so a tap that showed an ad
        // ends in the same screen as a tap with no ad.
        AdLoaderHolder.holder.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Browse case: opens the browser on the fixed start page, then resets the holder
                // after the activity start has been issued.
                if(pendingAction == 1){
                    Intent intent = new Intent(Mainactivity.this, SearchActivity.class);
                    intent.putExtra("URL", "https://www.facebook.com");
                    startActivity(intent);
                    AdLoaderHolder.reset();
                }
                if(pendingAction == 2){
                    // Videos case: without read permission it asks under request code 1, whose
                    // result handler opens VideoManageActivity on a grant; the holder is reset
                    // only on the branch that is already granted.
                    if (ContextCompat.checkSelfPermission(Mainactivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Ask user for permission
                        ActivityCompat.requestPermissions(Mainactivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                    } else {
                        // Permission is granted
                        Intent intent = new Intent(Mainactivity.this, VideoManageActivity.class);
                        // The same "CURREUNT_ITEM" key with value 0 is used at every
                        // VideoManageActivity launch in this class, so a rename has to change all
                        // of them together.
                        intent.putExtra("CURREUNT_ITEM", 0);
                        startActivity(intent);
                        AdLoaderHolder.reset();
                    }

                }
            }
        });

        // Creates and loads the Audience Network interstitial here; it is shown later, from
        // onClick.
        showInterstitialAd();
        // checkAdNative chooses the native ad: "admob" fills the admobnativetemplate1 view and
        // "fb" fills the Audience Network container; any other value loads neither.
        if(MyApplication.downloadItems.get(0).checkAdNative.equals("admob")){
            loadAdmobNativeTemplateBanner();
        }

        if(MyApplication.downloadItems.get(0).checkAdNative.equals("fb")){
            loadFbNativeAd();
        }

        // checkAdBanner chooses the banner slot: "admob" fills admobnativetemplate, "fb" loads the
        // Audience Network native banner, and any other value leaves the slot empty.
        if (MyApplication.downloadItems.get(0).checkAdBanner.equals("admob")){
            loadAdmobNativeTemplate();
            }else if(MyApplication.downloadItems.get(0).checkAdBanner.equals("fb")){
            loadFbNativeBannerAd();
            }
        }

        // Each add appends to the shared static list, so every call of setupViews adds this whole
        // set again after whatever is already in it.
        VideoUrlPatterns.patterns.add(".*//vssauth.waqu\\.com/.*/normal\\.mp4.*");

        VideoUrlPatterns.patterns.add(".*365yg.com.*/video/[a-z]/.*");

        VideoUrlPatterns.patterns.add(".*hotsoon\\.snssdk\\.com/hotsoon/item/video.*");

        VideoUrlPatterns.patterns.add(".*music.qqvideo.tc\\.qq\\.com/.*\\.mp4.*");

        VideoUrlPatterns.patterns.add(".*v7\\.pstatp.com.*/origin/.*");

        VideoUrlPatterns.patterns.add(".*pstatp.com.*/video/.*");

        VideoUrlPatterns.patterns.add(".*googlevideo.com.*");

        VideoUrlPatterns.patterns.add(".*//video.weibo.com/media/.*");

        VideoUrlPatterns.patterns.add(".*tumblr.com/video_file/.*");

        VideoUrlPatterns.patterns.add(".*//baobab.kaiyanapp.com.*vid=.*");
        // General rule for direct media files. The group ((?!A|B|C|D).)* consumes a character only
        // when none of the four listed fragments starts at that position, so a URL containing any
        // of them before the extension cannot match. One of .mp4, .3gp, .swf or .flv must follow,
        // and the final lookahead rejects an extension directly followed by ?vframe, %3F, %22%2C
        // or v=. For example a/clip.mp4 matches, while a/clip.mp4?vframe=1 fails because its only
        // extension is followed by ?vframe.
        VideoUrlPatterns.patterns.add("^((?!vmind\\.qqvideo|btrace\\.video|www\\.facebook\\.com|data\\.video\\.qiyi\\.com).)*(\\.mp4|\\.3gp|\\.swf|\\.flv)(?!\\?vframe|%3F|%22%2C|v=).*$");
    }

    /**
     * Each call starts five threads: one cache dispatcher and four network dispatchers. They run
     * until quit() is called on them, which the next call does.
     */
    @Override
    public void setupNetwork() {
        // The Volley threads are built only on API levels above 8; the button wiring after the
        // block runs on every level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
        {
            // Requests would go over HttpURLConnection through HurlStack, wrapped by BasicNetwork.
            Network network = new BasicNetwork(new HurlStack());

            // Disk cache lives in a "volley" folder under the app's cache directory, shared by
            // every dispatcher started below.
            File cacheDir = new File(getCacheDir(), "volley");

            Cache cache = new DiskBasedCache(cacheDir);

            // ExecutorDelivery posts to a main-looper Handler, so responses and errors reach
            // listeners on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            ResponseDelivery delivery = new ExecutorDelivery(handler);


            AtomicInteger mSequenceGenerator = new AtomicInteger();
            Set<Request<?>> mCurrentRequests = new HashSet<>();
            PriorityBlockingQueue<Request<?>> mCacheQueue = new PriorityBlockingQueue<Request<?>>();
            PriorityBlockingQueue<Request<?>> mNetworkQueue = new PriorityBlockingQueue<Request<?>>();

            List<RequestQueue.RequestFilter> mRequestFilters = new ArrayList<>();

            // Stop any dispatchers that are already running.
            if (mCacheDispatcher != null) {
                // Old threads are told to quit before the static fields are overwritten; after
                // reassignment they could no longer be reached to stop them.
                mCacheDispatcher.quit();
            }
            for (NetworkDispatcher mDispatcher : mDispatchers) {
                if (mDispatcher != null) {
                    mDispatcher.quit();
                }
            }
            // Create the cache dispatcher and start it.
            mCacheDispatcher = new CacheDispatcher(mCacheQueue, mNetworkQueue, cache, delivery);
            mCacheDispatcher.start();

            // Create network dispatchers (and corresponding threads) up to the pool size.
            for (int i = 0; i < mDispatchers.length; i++) {
                // All network dispatchers read one shared PriorityBlockingQueue, so each request
                // is taken by exactly one of them and higher priorities go first.
                NetworkDispatcher networkDispatcher = new NetworkDispatcher(mNetworkQueue, network, cache, delivery);
                mDispatchers[i] = networkDispatcher;
                networkDispatcher.start();
            }
        }
        // findViewById only finds the buttons if setupViews has already called setContentView;
        // otherwise these calls get null.
        findViewById(R.id.btn_myvidoes).setOnClickListener(this);
        findViewById(R.id.btn_browsefb).setOnClickListener(this);
        Prefs.getInstance(context).prefs.getBoolean("ISCOMMITER", false);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }



    /**
     * Does not call super, so Back never finishes the activity here; ExitHelper.show handles it
     * instead.
     */
    @Override
    public void onBackPressed() {
        ExitHelper.show();
    }

    /**
     * Each button sets its action code, then either shows a loaded interstitial and leaves
     * navigation to that ad's close callback, or navigates at once. Missing config, an unloaded
     * ad, "off" or an unknown flag value all navigate directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_browsefb:
                // Both codes are set before any ad is shown, since the close callbacks read them
                // once the ad is gone.
                pendingAction = 1;
                adAction = 1;
                if (MyApplication.downloadItems != null && MyApplication.downloadItems.size() > 0) {
                    // checkAdFacebookBtn picks the ad network: "admob" or "fb" tries that
                    // network's interstitial; "off" and any other string go straight to the
                    // browser.
                    if (MyApplication.downloadItems.get(0).checkAdFacebookBtn.equals("admob")) {

                        if (AdLoaderHolder.holder.isLoaded()) {
                            // Navigation is deferred to onAdClosed, which reads pendingAction 1.
                            AdLoaderHolder.holder.interstitial.show();
                        } else {
                            Intent intent = new Intent(context, SearchActivity.class);
                            intent.putExtra("URL", "https://www.facebook.com");
                            startActivity(intent);
                        }
                    } else if (MyApplication.downloadItems.get(0).checkAdFacebookBtn.equals("fb")) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            // Navigation is deferred to onInterstitialDismissed, which reads
                            // adAction 1.
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(context, SearchActivity.class);
                            intent.putExtra("URL", "https://www.facebook.com");
                            startActivity(intent);
                        }
                    } else if (MyApplication.downloadItems.get(0).checkAdFacebookBtn.equals("off")) {
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("URL", "https://www.facebook.com");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra("URL", "https://www.facebook.com");
                        startActivity(intent);
                    }
                } else {
                    // No config at all: straight to the browser with no ad.
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("URL", "https://www.facebook.com");
                    startActivity(intent);
                }

                break;
            case R.id.btn_myvidoes:
                // Code 2 routes both ad callbacks to the videos screen.
                adAction = 2;
                pendingAction = 2;
                if (MyApplication.downloadItems != null && MyApplication.downloadItems.size() > 0) {
                    // checkAdVideoBtn picks the network the same way as the browse button does,
                    // but every direct path first checks read storage permission.
                    if (MyApplication.downloadItems.get(0).checkAdVideoBtn.equals("admob")) {


                        if (AdLoaderHolder.holder.isLoaded()) {
                            AdLoaderHolder.holder.interstitial.show();
                        } else {
                            // Request code 1 brings the answer back to case 1 of
                            // onRequestPermissionsResult, which opens the videos screen on a
                            // grant.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Ask user for permission
                                ActivityCompat.requestPermissions(context,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        1);
                            } else {
                                // Permission is granted
                                Intent intent = new Intent(context, VideoManageActivity.class);
                                intent.putExtra("CURREUNT_ITEM", 0);
                                startActivity(intent);
                            }

                        }
                    } else if (MyApplication.downloadItems.get(0).checkAdVideoBtn.equals("fb")) {
                        // This test is the reverse of the browse branch: the direct path runs when
                        // the ad is missing or not loaded, and the ad is shown in the else branch.
                        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Ask user for permission
                                ActivityCompat.requestPermissions(context,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        1);
                            } else {
                                // Permission is granted
                                Intent intent = new Intent(context, VideoManageActivity.class);
                                intent.putExtra("CURREUNT_ITEM", 0);
                                startActivity(intent);
                            }

                        } else {
                            // Navigation is deferred to onInterstitialDismissed with adAction 2.
                            interstitialAd.show();
                        }
                    } else if (MyApplication.downloadItems.get(0).checkAdVideoBtn.equals("off")) {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Ask user for permission
                            ActivityCompat.requestPermissions(context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    1);
                        } else {
                            // Permission is granted
                            Intent intent = new Intent(context, VideoManageActivity.class);
                            intent.putExtra("CURREUNT_ITEM", 0);
                            startActivity(intent);
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Ask user for permission
                            ActivityCompat.requestPermissions(context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    1);
                        } else {
                            // Permission is granted
                            Intent intent = new Intent(context, VideoManageActivity.class);
                            intent.putExtra("CURREUNT_ITEM", 0);
                            startActivity(intent);
                        }
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Ask user for permission
                        ActivityCompat.requestPermissions(context,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                    } else {
                        // Permission is granted
                        Intent intent = new Intent(context, VideoManageActivity.class);
                        intent.putExtra("CURREUNT_ITEM", 0);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Every key, not only Back, is routed to onBackPressed and reported as handled by returning
     * true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        onBackPressed();
        return true;
    }

    /**
     * Handles a share sent to an instance that is already running. getIntent is not updated here,
     * so later calls to it still return the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        String type = intent.getType();

        // Only a single text/plain share does anything; image shares and multiple-item shares fall
        // through without effect.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSharedText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
                // Shared images are ignored
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                // Shared images are ignored
            }
        }
    }


    /**
     * Request code 0 opens SearchActivity with no URL extra, and code 1 opens the videos screen;
     * on a denial either code shows an explanatory dialog that asks again under the same code, so
     * a later grant comes back to the same case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.

                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted.
                    MyApplication.instance.initDirectories();
                    Intent intent = new Intent(context, SearchActivity.class);
                    startActivity(intent);
                } else {
                    // Permission denied.
                    requestStoragePermission(0, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            }

            case 1: {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted.
                    MyApplication.instance.initDirectories();
                    Intent intent = new Intent(context, VideoManageActivity.class);
                    intent.putExtra("CURREUNT_ITEM", 0);
                    startActivity(intent);
                } else {
                    // Permission denied.
                    requestStoragePermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            }
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by Back or an outside touch. Confirm issues the
     * permission request again with the given code and permission, so each further denial brings
     * the dialog back; Cancel closes it and leaves the user on this screen.
     */
    public void requestStoragePermission(final int requestCode, final String permission) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        dialogBuilder.title(R.string.Permission);
        dialogBuilder.content(R.string.Permission_tips);
        dialogBuilder.positiveText(R.string.confirm);
        dialogBuilder.cancelable(false);
        dialogBuilder.canceledOnTouchOutside(false);
        dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                ActivityCompat.requestPermissions(context,
                        new String[]{permission},
                        requestCode);
            }
        });
        dialogBuilder.negativeText(R.string.cancel);
        dialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
            }
        });
        dialogBuilder.show();
    }

    /**
     * Same routing as onNewIntent, applied to the intent that started the activity, so a share
     * that launches the app reaches SearchActivity too.
     */
    @Override
    public void handleIncomingIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSharedText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
                // Shared images are ignored
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                // Shared images are ignored
            }
        }
    }

    /**
     * Runs after the base setup; when the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT
     * this instance finishes at once.
     */
    @Override
    public void onSetupFinished() {
        super.onSetupFinished();
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }


    /**
     * Initialises the Mobile Ads SDK with AdIds.appId on each call, then requests one unified
     * native ad. When it loads, the admobnativetemplate view is made visible and given the ad; no
     * failure listener is set, so on failure the view keeps its layout visibility.
     */
    public void loadAdmobNativeTemplate() {
        MobileAds.initialize(this, AdIds.appId);

        AdLoader adLoader = new AdLoader.Builder(this, AdIds.nativeAdUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        findViewById(R.id.admobnativetemplate).setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();

                        TemplateView templateView = findViewById(R.id.admobnativetemplate);
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }

    /**
     * Same flow and same ad unit as loadAdmobNativeTemplate, but the ad goes into the
     * admobnativetemplate1 view, which is a TemplateView1.
     */
    public void loadAdmobNativeTemplateBanner() {
        MobileAds.initialize(this, AdIds.appId);

        AdLoader adLoader = new AdLoader.Builder(this, AdIds.nativeAdUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        findViewById(R.id.admobnativetemplate1).setVisibility(View.VISIBLE);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();

                        TemplateView1 templateView = findViewById(R.id.admobnativetemplate1);
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);

                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }

    /**
     * Loads the Audience Network native ad whose placement id is fbNative2 from config item 0. A
     * load error is ignored, so the container stays empty, and only a successful load calls
     * populateNativeAd.
     */
    public void loadFbNativeAd(){
        nativeAd = new NativeAd(this, MyApplication.downloadItems.get(0).fbNative2);

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Builds and loads the Audience Network interstitial without showing it; onClick shows it once
     * isAdLoaded is true. Any exception thrown while setting it up is swallowed, and the field
     * stays assigned either way.
     */
    public void showInterstitialAd(){
        interstitialAd = new InterstitialAd(this, MyApplication.downloadItems.get(0).fbInter5);
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After the browser opens, a fresh ad is loaded so a later tap can show one
                    // again.
                    if(adAction == 1){
                        Intent intent = new Intent(Mainactivity.this, SearchActivity.class);
                        intent.putExtra("URL", "https://www.facebook.com");
                        startActivity(intent);
                        interstitialAd.loadAd();
                    }
                    // Videos case, mirroring the AdMob close listener; a new ad is loaded only
                    // after the screen has been launched on the granted branch.
                    if(adAction == 2){
                        if (ContextCompat.checkSelfPermission(Mainactivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Ask user for permission
                            ActivityCompat.requestPermissions(Mainactivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    1);
                        } else {
                            // Permission is granted
                            Intent intent = new Intent(Mainactivity.this, VideoManageActivity.class);
                            intent.putExtra("CURREUNT_ITEM", 0);
                            startActivity(intent);
                            interstitialAd.loadAd();
                        }

                    }
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback

                }
            });
            // Loading starts at once; the ad becomes showable only when isAdLoaded turns true.
            interstitialAd.loadAd();

        }catch (Exception ex){

        }
    }

    /**
     * Same flow as loadFbNativeAd for the native banner whose placement id is nativeBanner3;
     * populateNativeBannerAd runs only for the ad held in the field.
     */
    public void loadFbNativeBannerAd(){
        nativeBannerAd = new NativeBannerAd(this, MyApplication.downloadItems.get(0).nativeBanner3);

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Unbinds the ad from earlier views, inflates native_banner_ad_layout without attaching it and
     * then adds it, so each call appends another layout to the container. The title and
     * call-to-action button are then bound to the ad, with the icon view as its image.
     */
    public final void populateNativeBannerAd(NativeBannerAd ad) {
        // Unregister any view previously bound to this ad
        ad.unregisterView();
        nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Mainactivity.this);

        // Add the Ad view into the ad container.
        adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeBannerContainer, false);
        nativeBannerContainer.addView(adLayout);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        // The options badge is tied to the outer container and placed at index 0 of the cleared
        // choices box inside the new layout.
        AdOptionsView adOptionsView = new AdOptionsView(Mainactivity.this, ad, nativeBannerContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and button are registered as clickable; the rest of adLayout shows ad
        // content without reacting to taps.
        ad.registerViewForInteraction(adLayout, nativeAdIcon, clickableViews);
    }

    // Inflates Native Ad into Container
    public final void populateNativeAd(NativeAd ad) {
        // Unregister any view previously bound to this ad
        ad.unregisterView();
        Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
        nativeAdContainer.startAnimation(fadeAnimation);
        // The layout is inflated with the application context rather than the activity context.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        // Add the Ad view into the ad container.
        adLayout = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adLayout);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout)findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView)findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView)findViewById(R.id.native_ad_media);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);


        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media view and the icon view receive the ad's images, and taps are taken only from
        // the title and the call-to-action button.
        ad.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
