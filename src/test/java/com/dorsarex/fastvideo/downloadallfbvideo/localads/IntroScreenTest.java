/*
 * Checks that the intro, reached from the tap screen's start button, moves on to the main screen
 * through its skip button and back to the tap screen through back, under each ad choice.
 * introScreen() is the step that MainScreenTest builds on.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.activity.Mainactivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.IntroActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Tap_Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {
    /** Through the tap screen's start button to the intro. */
    public static IntroActivity introScreen() throws Exception {
        IntroActivity screen = Host.press(TapScreenTest.tapScreen().findViewById(R.id.start), IntroActivity.class);
        Host.pass(0.5);
        return screen;
    }

    @Test
    public void skipAndBackLeadOnUnderEveryAdChoice() throws Exception {
        for (String choice : Host.CHOICES) {
            Host.begin();
            Host.serve(Host.data("check_ad_\\w+", choice));
            IntroActivity screen = introScreen();

            Host.press(screen.findViewById(R.id.skip_btn), Mainactivity.class);
            // Back doesn't just finish the intro: the tap screen has to come from a started
            // intent, which is read with nextScreen.
            screen.onBackPressed();
            Host.follow(Host.nextScreen(1), Tap_Main_Activity.class);
        }
    }
}
