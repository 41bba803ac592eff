/*
 * Covers Splash_Screen, the first screen. It asks for storage, fetches the ad config from the
 * server named by the ads.server property, then opens the launch screen, Facebook_MainActivity.
 * The tests vary that server: a closed port, an error page, a silent socket, a package it doesn't
 * know, and a splash ad of off, none, admob or fb. Whichever way the splash ends, they check the
 * launch screen is opened exactly once. splash() starts the screen and allows the storage prompt,
 * which every test but the denial one needs.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Splash_Screen;
import com.google.android.gms.ads.MobileAds;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    Splash_Screen splash() {
        Splash_Screen splash = Host.start(Splash_Screen.class, null);
        Host.answer(splash, true);
        return splash;
    }

    @Test
    public void withoutAdConfigTheTimerOpensTheLaunchScreen() throws Exception {
        Host.begin();
        // Binding port 0 and then closing the socket gives a local port with nothing listening, so
        // the config request can't connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ads.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Splash_Screen splash = splash();

        // Nothing else moves the splash on here, so the launch screen has to come from the
        // splash's timer.
        Intent next = Host.nextScreen(8);
        assertEquals(Facebook_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aConfigWithoutSplashAdOpensTheLaunchScreenAtOnce() throws Exception {
        // Both off and none mean no splash ad. The config must still be parsed into
        // MyApplication.downloadItems as a single item carrying the served fields.
        for (String choice : new String[]{"off", "none"}) {
            Host.begin();
            Host.serve(Host.data("check_ad_splash", choice));
            Splash_Screen splash = splash();

            Intent next = Host.nextScreen(3);
            assertEquals(Facebook_MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertEquals(1, MyApplication.downloadItems.size());
            assertEquals(choice, MyApplication.downloadItems.get(0).checkAdSplash);
            assertEquals("ca-app-pub-0000000000000000/1000000001", MyApplication.downloadItems.get(0).admobInterid);
            assertEquals("1000000000000000_4000000000000002", MyApplication.downloadItems.get(0).fbNative2);
        }
    }

    @Test
    public void splashAdsEndOnTheLaunchScreenOnce() throws Exception {
        for (String choice : new String[]{"admob", "fb"}) {
            Host.begin();
            Host.serve(Host.data("check_ad_splash", choice));
            Splash_Screen splash = splash();

            Intent next = Host.nextScreen(5);
            assertEquals(Facebook_MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // Finding no second screen afterwards shows that the ad's end and the timer don't both
            // open the launch screen.
            assertNull(Host.nextScreen(3));
        }
    }

    @Test
    public void theLaunchScreenOpensOnceHoweverTheSplashIsLeft() throws Exception {
        Host.begin(); // the config service answers with an error page
        // This server answers every request with a 503 error page. The splash must move on within
        // the first wait, and only once.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", exchange -> {
            // 19 is the byte length of the body written on the next line, and a fixed length given
            // here needs exactly that many bytes written.
            exchange.sendResponseHeaders(503, 19);
            exchange.getResponseBody().write("Service Unavailable".getBytes());
            exchange.close();
        });
        down.start();
        System.setProperty("ads.server", "http://127.0.0.1:" + down.getAddress().getPort());
        splash();
        assertEquals(Facebook_MainActivity.class.getName(), Host.nextScreen(2).getComponent().getClassName());
        assertNull(Host.nextScreen(6));
        down.stop(0);

        Host.begin(); // back, before the config has come
        // This socket is bound but never accepted, so the request connects and then gets no
        // answer. Only back can move the splash on.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("ads.server", "http://127.0.0.1:" + silent.getLocalPort());
            splash().onBackPressed();
            assertEquals(Facebook_MainActivity.class.getName(), Host.nextScreen(0).getComponent().getClassName());
            // Neither the pending request nor the timer may open a second launch screen later.
            assertNull(Host.nextScreen(8));
        }

        Host.begin(); // back, while the loaded splash ad waits to show
        MobileAds.fill = true;
        Host.serve(Host.data("check_ad_splash", "admob"));
        Splash_Screen splash = splash();
        Host.pass(2);
        // The loaded ad is shown in adContainer. Back while it waits still opens the launch screen
        // at once, and only once.
        assertEquals(View.VISIBLE, splash.adContainer.getVisibility());
        splash.onBackPressed();
        assertEquals(Facebook_MainActivity.class.getName(), Host.nextScreen(0).getComponent().getClassName());
        assertNull(Host.nextScreen(6));
    }

    @Test
    public void onAndroid5StorageIsGrantedAtInstallAndTheSplashMovesOn() throws Exception {
        Host.begin();
        Host.serve(Host.data("check_ad_splash", "off"));
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to Lollipop, where storage is granted at install. It is restored in
        // finally so that later tests see the real level even if start throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            Host.start(Splash_Screen.class, null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Facebook_MainActivity.class.getName(), Host.nextScreen(3).getComponent().getClassName());
    }

    @Test
    public void anUnknownPackageLeavesTheMoveToTheTimer() throws Exception {
        Host.begin();
        // With an empty data folder every package gets success 0. requestSuccess stays 0, no
        // screen comes within the first wait of 5, and the timer opens the launch screen within 3
        // more.
        Host.serve(Files.createTempDirectory("no-packages").toFile());
        Splash_Screen splash = splash();

        assertNull(Host.nextScreen(5));
        assertEquals(0, splash.requestSuccess);
        Intent next = Host.nextScreen(3);
        assertEquals(Facebook_MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedStorageClosesTheSplash() throws Exception {
        Host.begin();
        Host.serve(Host.data());
        Splash_Screen splash = Host.start(Splash_Screen.class, null);
        // Refusing storage finishes the splash, and no screen starts after it.
        Host.answer(splash, false);

        assertTrue(splash.isFinishing());
        assertNull(Host.nextScreen(2));
    }
}
