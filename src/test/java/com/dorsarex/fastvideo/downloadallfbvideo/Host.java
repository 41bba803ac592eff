/*
 * Test helper that plays the device and the user. Tests call begin first, which resets the app's
 * shared static state. Then they call serve, with data when config values must change, if the flow
 * needs ad data. After that they drive screens with start, follow, press and tap, and let time
 * pass with pass and nextScreen. These advance both the wall clock and the main looper in 100 ms
 * steps, so background threads and posted callbacks both make progress.
 */
package com.dorsarex.fastvideo.downloadallfbvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Splash_Screen;
import com.dorsarex.fastvideo.downloadallfbvideo.patterns.VideoUrlPatterns;
import com.google.android.gms.ads.MobileAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

/**
 * The host's part, as a phone would do it: launching, the user's answer to a permission prompt,
 * no Google Play services, time passing on the main looper while the app's threads work; and the
 * stand-in ads back end on loopback.
 */
public class Host {
    public static final String PACKAGE = "com.dorsarex.fastvideo.downloadallfbvideo";
    public static final String[] CHOICES = {"admob", "fb", "off"};
    public static AdServer server;
    /**
     * Every Splash_Screen opened through start, kept so that the next begin can finish them.
     */
    static List<Splash_Screen> splashes = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone with its storage mounted and without Google Play services, and the app as at its first start. */
    public static Application begin() {
        // Makes binding to the advertising-id service action fail.
        shadowOf(app()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage permissions start out denied, so a screen that asks must go through answer to
        // get them.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (Splash_Screen splash : splashes) { // a last test's timers and requests end with its process
            splash.finish();
        }
        splashes.clear();
        // A server left by an earlier test is stopped, so its port and data do not carry into this
        // one.
        if (server != null) {
            server.stop();
            server = null;
        }
        // Clears the address that serve sets.
        System.clearProperty("ads.server");
        // These statics would otherwise carry one test's ad data and patterns into the next; apps
        // gets a new list rather than being cleared.
        MyApplication.downloadItems.clear();
        MyApplication.adItems.clear();
        Facebook_MainActivity.apps = new ArrayList<>();
        Facebook_MainActivity.trendingAds.clear();
        VideoUrlPatterns.patterns.clear();
        MobileAds.fill = false;
        return app();
    }

    /** The shipped ads data, with the config keys that match these patterns set to these values. */
    public static File data(String... config) throws IOException {
        // The whole shipped tree is copied into a new temporary directory, so edits never touch
        // the shipped files.
        Path shipped = new File("stubs/adserver/data").toPath();
        Path data = Files.createTempDirectory("ads");
        // Files.walk lists a directory before its contents, so each directory is created
        // (Files.copy makes it empty) before its files are copied in.
        for (Path from : (Iterable<Path>) Files.walk(shipped)::iterator) {
            if (!from.equals(shipped)) {
                Files.copy(from, data.resolve(shipped.relativize(from).toString()));
            }
        }
        Path file = data.resolve(PACKAGE + "/get_config.json");
        String json = Files.readString(file);
        // config holds key and value pairs, so it must have an even length. data("checkAdSplash",
        // "off") rewrites "checkAdSplash": "admob" to "checkAdSplash": "off" throughout the file.
        // Only entries written with exactly one space after the colon are matched.
        for (int i = 0; i < config.length; i += 2) {
            json = json.replaceAll("\"(" + config[i] + ")\": \"[^\"]*\"", "\"$1\": \"" + config[i + 1] + "\"");
        }
        Files.writeString(file, json);
        return data.toFile();
    }

    /** The stand-in ads back end on loopback, answering from this data, and the app pointed at it. */
    public static AdServer serve(File data) throws IOException {
        server = new AdServer(data);
        // Port 0 lets the server pick a free port; whatever start returns is stored in the
        // ads.server property.
        System.setProperty("ads.server", server.start(0));
        return server;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume, so the whole onCreate hook
        // chain has run before this returns.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        if (activity instanceof Splash_Screen) {
            splashes.add((Splash_Screen) activity);
        }
        return activity;
    }

    /** Starts the screen that the app asked for, which must be this one. */
    public static <T extends Activity> T follow(Intent intent, Class<T> screen) {
        // Fails the test with both class names when the app started a different screen; a null
        // intent throws instead.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** What the app starts when the user taps this view. */
    public static Intent tap(View view) {
        // Clearing first makes the result exactly what this click started, or null if it started
        // nothing.
        shadowOf(app()).clearNextStartedActivities();
        view.performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The user presses this view, which opens this screen. */
    public static <T extends Activity> T press(View view, Class<T> screen) throws InterruptedException {
        view.performClick();
        // Waits up to one second for the screen to start.
        return follow(nextScreen(1), screen);
    }

    /** Through the splash, storage allowed, to the launch screen, and on till its ads have come. */
    public static Facebook_MainActivity launchScreen() throws Exception {
        Splash_Screen splash = start(Splash_Screen.class, null);
        answer(splash, true);
        // Allows the splash up to ten seconds to move on to the launch screen.
        Facebook_MainActivity screen = follow(nextScreen(10), Facebook_MainActivity.class);
        pass(1);
        return screen;
    }

    /** The user answers the last permission prompt of the screen: Allow, or Deny. */
    public static void answer(Activity screen, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The permission prompt itself counts as a started activity, so it is cleared here and
        // nextScreen later sees only the app's own screens.
        shadowOf(app()).clearNextStartedActivities(); // the prompt itself
        // Results default to 0, which is PERMISSION_GRANTED; a denial fills them with -1,
        // PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            // Granting in the shadow application too makes later permission checks agree with the
            // answer.
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        // Delivered straight to the activity, as the framework would deliver it after the user's
        // choice.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Lets up to the given seconds pass, in real and looper time, until the app starts a screen; null if none. */
    public static Intent nextScreen(double seconds) throws InterruptedException {
        // Polls every 0.1 s: nextScreen(10) checks up to 100 times, while nextScreen(0) skips the
        // loop and checks only once at the end.
        for (int i = 0; i < seconds * 10; i++) {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            pass(0.1);
        }
        // One last check catches a screen started during the final step.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Lets the given seconds pass, in real and looper time. */
    public static void pass(double seconds) throws InterruptedException {
        // Each step sleeps 100 ms of real time for background threads, then runs the main-looper
        // tasks due within the next 100 ms. pass(0.1) is one step, and pass(1) is ten.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
