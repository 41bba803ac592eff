package com.dorsarex.fastvideo.downloadallfbvideo.localads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Splash_Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    Splash_Screen splash;

    @After
    public void stopSplash() {
        splash.httpClient.cancelAllRequests(true);
        if (splash.splashTimer != null) {
            splash.splashTimer.cancel();
        }
    }

    @Test
    public void withoutAdConfigTheTimerOpensTheLaunchScreen() throws Exception {
        Host.begin();
        splash = Host.start(Splash_Screen.class, null);
        Host.answer(splash, true);

        Intent next = Host.nextScreen(8);
        assertEquals(Facebook_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
