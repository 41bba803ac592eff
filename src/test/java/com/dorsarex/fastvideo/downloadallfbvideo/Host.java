package com.dorsarex.fastvideo.downloadallfbvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.patterns.VideoUrlPatterns;
import com.google.android.gms.ads.MobileAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The host's part, as a phone would do it: launching, the user's Allow on a permission prompt,
 * no Google Play services, and time passing on the main looper while the app's threads work.
 */
public class Host {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone without Google Play services, and the app's static state as at its first start. */
    public static Application begin() {
        shadowOf(app()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        MyApplication.downloadItems.clear();
        MyApplication.adItems.clear();
        Facebook_MainActivity.apps = new ArrayList<>();
        Facebook_MainActivity.trendingAds.clear();
        VideoUrlPatterns.patterns.clear();
        MobileAds.fill = false;
        return app();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The user answers the last permission prompt of the screen: Allow, or Deny. */
    public static void answer(Activity screen, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app()).clearNextStartedActivities(); // the prompt itself
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Lets up to the given seconds pass, in real and looper time, until the app starts a screen; null if none. */
    public static Intent nextScreen(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            pass(0.1);
        }
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Lets the given seconds pass, in real and looper time. */
    public static void pass(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
