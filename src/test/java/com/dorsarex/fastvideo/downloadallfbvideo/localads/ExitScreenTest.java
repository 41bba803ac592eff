/*
 * Exercises the exit screen that back on the tap screen opens. It covers the exit sheet's no and
 * yes buttons, the final confirmation that finishes the screen, and the promo grid of store links.
 * exitScreen() builds on TapScreenTest.tapScreen(), so the launch and tap screens run first with
 * whatever config the test served.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.AdViewExitActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Tap_Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    /** Back on the tap screen opens the exit screen. */
    static AdViewExitActivity exitScreen() throws Exception {
        TapScreenTest.tapScreen().onBackPressed();
        AdViewExitActivity screen = Host.follow(Host.nextScreen(1), AdViewExitActivity.class);
        Host.pass(0.5);
        return screen;
    }

    @Test
    public void exitSheetLeadsOnUnderEveryAdChoice() throws Exception {
        for (String choice : Host.CHOICES) {
            Host.begin();
            Host.serve(Host.data("check_ad_\\w+", choice));
            AdViewExitActivity screen = exitScreen();

            // Back shows the exit dialog, and its no button must lead back to the tap screen.
            screen.onBackPressed();
            Host.press(ShadowDialog.getLatestDialog().findViewById(R.id.exit_no), Tap_Main_Activity.class);

            screen.onBackPressed();
            // Yes doesn't finish the screen at once. After a short pass a second dialog must be
            // showing, and only its final_yes finishes the exit screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
            Host.pass(0.1);
            Dialog last = ShadowDialog.getLatestDialog();
            assertTrue(last.isShowing());
            last.findViewById(R.id.final_yes).performClick();
            Host.pass(0.6);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void promoGridOpensTheTappedAppsStorePage() throws Exception {
        Host.begin();
        Host.serve(Host.data());
        AdViewExitActivity screen = exitScreen();

        RecyclerView grid = screen.findViewById(R.id.ad_recycle_view);
        // The grid puts four apps in a row. The three children are the three promo apps in the
        // served data, in the same order as on the launch and tap screens: Photo Editor, Music
        // Player, File Manager.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        assertEquals("Music Player", ((TextView) grid.getChildAt(1).findViewById(R.id.ad_name)).getText().toString());
        assertEquals("market://details?id=com.example.photoeditor", Host.tap(grid.getChildAt(0)).getDataString());
    }
}
