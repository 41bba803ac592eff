/*
 * Keeps app-wide state for the downloader: it records the screen size and memory limit at startup,
 * builds the media folders on external storage when asked, and fetches a list of promoted apps
 * from an ads back end. A screen registers an AdsCallback through setAdsListener, which clears the
 * shared adItems list and starts loadAds. The HTTP response fills adItems and the static AdIds
 * fields before the callback fires. Every failed, retried or rejected request instead shows the
 * privacy policy for the listener's activity.
 */
package com.dorsarex.fastvideo.downloadallfbvideo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import lib.video.app.core.ads.model.AdConfig;
import lib.video.app.core.ads.model.AdIds;
import lib.video.app.core.log.LogUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    public String appRootDir; //应用程序存储根目录
    public int screenWidth;//设备屏幕宽
    public int screenHeight;//设备屏幕高
    //  应用程序视频存储目录
    public String videoDir;
    //  应用程序下载存储目录
    public String downloadDir;//  应用程序下载存储目录

    public String cameraDir;
    public String externalStorageDir; // 外置存储器根目录
    public long maxMemory;//本应用最大可以申请的内存

    /**
     * Set in onCreate, so it is null only before the application object has been created.
     */
    public static MyApplication instance;
    public static ArrayList<AdConfig> downloadItems = new ArrayList<AdConfig>();
    public AsyncHttpClient httpClient=new AsyncHttpClient();
    /**
     * Static and shared across the process; setAdsListener empties it before each load, and
     * loadAds appends one entry per element of the response's "data" array.
     */
    public static ArrayList<AdItem> adItems = new ArrayList<AdItem>();
    /**
     * Every failure path casts this to Facebook_MainActivity.AdsLoadListener to reach its
     * activity, so a listener of any other type would throw ClassCastException there.
     */
    public AdsCallback adsListener;
    /**
     * Holds the last parsed "success" value; it stays 0 until a response is parsed, and only 1
     * counts as a usable list.
     */
    public int responseSuccess=0;

    public static class AdItem {
        public String appName = "";
        public String packageName = "";
        public String appIcon = "";
        public String privacyPolicy;
        public String moreApps;

        public String getAppName() {
            return appName;

        }
    }
    /**
     * Sends the package name as a form field and returns at once; the handler below runs later
     * with the outcome.
     */
    public void loadAds() {
        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());


        httpClient.post(adsUrl("http://localads.example/localadservice/getalladsnew.php"), params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
                if (adsListener != null) {
                    Facebook_MainActivity.showPrivacyPolicyFor(((Facebook_MainActivity.AdsLoadListener) adsListener).activity);
                }
            }

            // Each retry of the same request also triggers the privacy-policy screen, so one load
            // can show it more than once.
            @Override
            public void onRetry(int i) {
                super.onRetry(i);
                if (adsListener != null) {
                    Facebook_MainActivity.showPrivacyPolicyFor(((Facebook_MainActivity.AdsLoadListener) adsListener).activity);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {

                try {
                    // Builds a new JSONObject from the response's string form, so the parsing
                    // below reads its own object.
                    JSONObject mainObject = new JSONObject(String.valueOf(jSONObject));
                    responseSuccess = mainObject.getInt("success");
                    if (responseSuccess == 1) {
                        JSONArray datatutv = mainObject.getJSONArray("data");

                        // getString throws if any entry lacks a key; the remaining entries are
                        // then skipped, entries already added stay in adItems, and onAdsLoaded is
                        // never called.
                        for (int l = 0; l < datatutv.length(); l++) {
                            JSONObject Itemvalue = datatutv.getJSONObject(l);
                            String appName = Itemvalue.getString("app_name");
                            String packageName = Itemvalue.getString("package_name");
                            String appIcon = Itemvalue.getString("app_icon");
                            String privacypolicy = Itemvalue.getString("privacypolicy");
                            String moreapps = Itemvalue.getString("moreapps");
                            String admobinter = Itemvalue.getString("admob_inter");
                            String admobbanner = Itemvalue.getString("admob_banner");
                            String admobnative = Itemvalue.getString("admob_native");
                            String adsappid = Itemvalue.getString("admob_appid");

                            AdItem adItem = new AdItem();
                            adItem.appName = appName;
                            adItem.packageName = packageName;
                            adItem.appIcon = appIcon;
                            adItem.privacyPolicy = privacypolicy;
                            adItem.moreApps = moreapps;

                            // Only the first entry supplies the app id and native unit id; later
                            // entries add list items only.
                            if (l == 0) {
                                AdIds.appId = adsappid;
                                AdIds.nativeAdUnitId = admobnative;
                            }
                            adItems.add(adItem);
                        }
                        // Called once, after every entry has been added.
                        if (adsListener != null) {
                            adsListener.onAdsLoaded();
                        }
                    } else if (adsListener != null) {
                        Facebook_MainActivity.showPrivacyPolicyFor(((Facebook_MainActivity.AdsLoadListener) adsListener).activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adsListener != null) {
                        Facebook_MainActivity.showPrivacyPolicyFor(((Facebook_MainActivity.AdsLoadListener) adsListener).activity);
                    }
                }


            }

            @Override
            public void onFailure(int i, Header[] headerArr, Throwable th, JSONObject jSONObject) {
                super.onFailure(i, headerArr, th, jSONObject);
                if (adsListener != null) {
                    Facebook_MainActivity.showPrivacyPolicyFor(((Facebook_MainActivity.AdsLoadListener) adsListener).activity);
                }
            }
        });

    }
    public interface AdsCallback {
        void onAdsLoaded();
    }
    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * from the start.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 设置日志打印控制器
        LogUtil.init(this, "Video Downloader", false);


        // 设备屏幕参数获取
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Read once at startup; onConfigurationChanged does not refresh these, so they keep the
        // orientation the app started in.
        screenHeight = getResources().getDisplayMetrics().heightPixels;


        // 在日志中输出本应用最大可以申请的内存大小
        logMaxMemory();
    }

    /**
     * 获取本应用最大可以申请的内存大小
     */
    public final void logMaxMemory() {
        // maxMemory is in bytes; the log divides by 1024*1024 with integer division, so 268435456
        // bytes logs as 256MB.
        maxMemory = Runtime.getRuntime().maxMemory();
        LogUtil.log("最大申请内存:" + Long.toString(maxMemory / (1024 * 1024)) + "MB");
    }

    /**
     * 初始化应用程序媒体文件目录
     */
    public void initDirectories() {
        // onCreate never calls this, so the directory fields stay null until some caller runs it.
        // If storage is not mounted it throws UnsupportedOperationException and sets no fields.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            appRootDir = externalStorageDir + File.separator + "Video Downloader";
            LogUtil.log("应用存储根目录:" + appRootDir);


            // The video folder reuses the root folder's name, so it sits one level below it under
            // the same name.
            videoDir = appRootDir + File.separator + "Video Downloader";
            downloadDir = appRootDir + File.separator + "download";
            cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator
                    + "Camera";


            File file = new File(appRootDir);
            if (!file.exists()) {
                // The result of mkdirs is ignored; a folder that could not be created goes
                // unnoticed here.
                file.mkdirs();
            }


            File videoPath = new File(videoDir);
            if (!videoPath.exists()) {
                videoPath.mkdirs();
            }

            File downloadPath = new File(downloadDir);
            if (!downloadPath.exists()) {
                downloadPath.mkdirs();
            }

            File cameraPath = new File(cameraDir);
            if (!cameraPath.exists()) {
                cameraPath.mkdirs();
            }


            d.j.a.a.a().a(new File(videoDir));

        } else {
            throw new UnsupportedOperationException(
                    "External storage is not mounted");
        }
    }

    /**
     * The ads back end's URL. The setting "ads.server" (a scheme and host, such as
     * http://127.0.0.1:8080), where it is given, takes the place of the URL's own.
     */
    public static String adsUrl(String url) {
        // Without the "ads.server" system property the URL is returned unchanged. Otherwise the
        // regex replaces the leading scheme, "://" and everything up to the first slash, so the
        // path and query are kept.
        String server = System.getProperty("ads.server");
        return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
    }

    /**
     * Returns null until initDirectories has run on mounted storage.
     */
    public String getVideoDir() {
        return videoDir;
    }




    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * The listener is stored before loadAds runs because the async handlers read it. Clearing
     * adItems first stops a repeated call from duplicating entries.
     */
    public void setAdsListener(AdsCallback callback) {
        this.adsListener = callback;
        adItems.clear();
        loadAds();
    }
}
