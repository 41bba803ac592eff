/*
 * Checks the main screen that follows the intro. Its browse button must start SearchActivity with
 * the Facebook site in the URL extra, and its my-videos button must open VideoManageActivity, once
 * for each ad choice in Host.CHOICES. mainScreen() reaches the screen the way a user does, from
 * the launch screen through the tap screen and the intro, so the ads on each of those screens run
 * first.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.IntroScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** Through the intro's skip to the main screen. */
    public static Mainactivity mainScreen() throws Exception {
        Mainactivity screen = Host.press(IntroScreenTest.introScreen().findViewById(R.id.skip_btn), Mainactivity.class);
        Host.pass(0.5);
        return screen;
    }

    @Test
    public void browseAndMyVideosLeadOnUnderEveryAdChoice() throws Exception {
        for (String choice : Host.CHOICES) {
            Host.begin();
            // The data folder is built with the key pattern check_ad_\w+ and this pass's choice,
            // so from one pass to the next the served config differs only in its check_ad_
            // settings.
            Host.serve(Host.data("check_ad_\\w+", choice));
            Mainactivity screen = mainScreen();

            screen.findViewById(R.id.btn_browsefb).performClick();
            Intent browser = Host.nextScreen(1);
            assertEquals(SearchActivity.class.getName(), browser.getComponent().getClassName());
            assertEquals("https://www.facebook.com", browser.getStringExtra("URL"));
            Host.press(screen.findViewById(R.id.btn_myvidoes), VideoManageActivity.class);
        }
    }
}
