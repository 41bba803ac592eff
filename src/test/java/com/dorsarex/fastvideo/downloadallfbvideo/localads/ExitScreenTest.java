package com.dorsarex.fastvideo.downloadallfbvideo.localads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.AdViewExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void promoGridOpensTheTappedAppsStorePage() throws Exception {
        Host.begin();
        Host.serve(Host.data());
        AdViewExitActivity screen = exitScreen();

        RecyclerView grid = screen.findViewById(R.id.ad_recycle_view);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        assertEquals("Music Player", ((TextView) grid.getChildAt(1).findViewById(R.id.ad_name)).getText().toString());
        shadowOf(Host.app()).clearNextStartedActivities();
        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.photoeditor", shadowOf(Host.app()).getNextStartedActivity().getDataString());
    }
}
