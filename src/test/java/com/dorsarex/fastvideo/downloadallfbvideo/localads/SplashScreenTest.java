package com.dorsarex.fastvideo.downloadallfbvideo.localads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ads.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Splash_Screen splash = splash();

        Intent next = Host.nextScreen(8);
        assertEquals(Facebook_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aConfigWithoutSplashAdOpensTheLaunchScreenAtOnce() throws Exception {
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
            assertNull(Host.nextScreen(3));
        }
    }

    @Test
    public void anUnknownPackageLeavesTheMoveToTheTimer() throws Exception {
        Host.begin();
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
        Host.answer(splash, false);

        assertTrue(splash.isFinishing());
        assertNull(Host.nextScreen(2));
    }
}
