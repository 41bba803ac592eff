/*
 * Checks Tap_Main_Activity, the screen opened by the launch screen's start button. Its trending
 * grid and its privacy and more-apps links come from the served promo list. Start leads to the
 * intro and back leads to the exit screen, under each ad choice. With no promo list, more-apps
 * shows a toast. tapScreen() is the shared step for the intro and exit tests.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.AdViewExitActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.IntroActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Tap_Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TapScreenTest {
    /** Through the launch screen's start button to the tap screen. */
    public static Tap_Main_Activity tapScreen() throws Exception {
        Tap_Main_Activity screen = Host.press(Host.launchScreen().findViewById(R.id.btn_strt), Tap_Main_Activity.class);
        Host.pass(0.5);
        return screen;
    }

    @Test
    public void trendingListAndLinksComeFromThePromoApps() throws Exception {
        Host.begin();
        Host.serve(Host.data());
        Tap_Main_Activity screen = tapScreen();

        RecyclerView trending = screen.findViewById(R.id.ad_recycle_view_trending);
        // The adapter count is checked as well as the children, so that all three promo apps are
        // bound.
        assertEquals(3, trending.getAdapter().getItemCount());
        assertEquals("Photo Editor", ((TextView) trending.getChildAt(0).findViewById(R.id.ad_name)).getText().toString());
        assertEquals("market://details?id=com.example.filemanager", Host.tap(trending.getChildAt(2)).getDataString());

        // The privacy link is the first promo app's, the same one the launch screen's terms dialog
        // links to.
        assertEquals("https://photoeditor.example/privacy.html", Host.tap(screen.findViewById(R.id.privacy)).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", Host.tap(screen.findViewById(R.id.more)).getDataString());
    }

    @Test
    public void startAndBackLeadOnUnderEveryAdChoice() throws Exception {
        for (String choice : Host.CHOICES) {
            Host.begin();
            Host.serve(Host.data("check_ad_\\w+", choice));
            Tap_Main_Activity screen = tapScreen();

            Host.press(screen.findViewById(R.id.start), IntroActivity.class);
            screen.onBackPressed();
            Host.follow(Host.nextScreen(1), AdViewExitActivity.class);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void moreAppsWithoutPromoListSaysSo() throws Exception {
        Host.begin();
        // No data is served here and the screen is started directly, so the promo list never
        // arrives when more is pressed.
        Tap_Main_Activity screen = Host.start(Tap_Main_Activity.class, null);

        screen.findViewById(R.id.more).performClick();
        assertEquals("please connect internet connection", ShadowToast.getTextOfLatestToast());
    }
}
