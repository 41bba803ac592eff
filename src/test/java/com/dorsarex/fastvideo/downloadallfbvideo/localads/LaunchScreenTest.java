/*
 * Covers Facebook_MainActivity, the launch screen that Host.launchScreen() opens. It checks the
 * terms dialog with the first promo app's privacy link, the start button under every ad choice and
 * with a loaded AdMob interstitial, the promo grid, the download count made once per install, and
 * the terms dialog used when no promo list is available. Each test serves a data folder before
 * launch, and the last one also stops that server to reach the fallback.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.localads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Tap_Main_Activity;
import com.google.android.gms.ads.MobileAds;

import app.local.ads.support.helpers.interstitial.NativeAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
    /** The links of the terms dialog on show. */
    static URLSpan[] termsLinks(AlertDialog dialog) {
        ScrollView scroll = (ScrollView) shadowOf(dialog).getView();
        Spanned text = (Spanned) ((TextView) scroll.getChildAt(0)).getText();
        return text.getSpans(0, text.length(), URLSpan.class);
    }

    @Test
    public void termsDialogLinksTheFirstPromoAppsPolicyAndCancelCloses() throws Exception {
        Host.begin();
        Host.serve(Host.data());
        Facebook_MainActivity screen = Host.launchScreen();

        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.isShowing());
        assertEquals("https://photoeditor.example/privacy.html", termsLinks(terms)[0].getURL());
        // The positive button accepts the terms: the dialog closes and the launch screen stays
        // open.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.pass(0.1);
        assertFalse(terms.isShowing());
        assertFalse(screen.isFinishing());

        // A second launch shows a terms dialog again, and there the negative button finishes the
        // screen.
        Facebook_MainActivity again = Host.start(Facebook_MainActivity.class, null);
        Host.pass(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.pass(0.1);
        assertTrue(again.isFinishing());
    }

    @Test
    public void startLeadsToTheTapScreenUnderEveryAdChoice() throws Exception {
        for (String choice : Host.CHOICES) {
            Host.begin();
            Host.serve(Host.data("check_ad_\\w+", choice));
            Facebook_MainActivity screen = Host.launchScreen();

            Host.press(screen.findViewById(R.id.btn_strt), Tap_Main_Activity.class);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aShownAdmobInterstitialLeadsOnWhenClosed() throws Exception {
        Host.begin();
        // With fill set and the splash ad off, the launch screen itself loads the interstitial, as
        // the isLoaded check shows.
        MobileAds.fill = true;
        Host.serve(Host.data("check_ad_splash", "off"));
        Facebook_MainActivity screen = Host.launchScreen();
        assertTrue(NativeAdHelper.interstitialAd.isLoaded());

        screen.findViewById(R.id.btn_strt).performClick();
        // The press shows the ad instead of starting the next screen at once. The tap screen
        // intent only comes after a wait, and isLoaded holds again afterwards, so another ad is
        // ready for its next use.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        Host.follow(Host.nextScreen(1), Tap_Main_Activity.class);
        assertTrue(NativeAdHelper.interstitialAd.isLoaded());
    }

    @Test
    public void promoGridShowsEachAppAndOpensItsStorePage() throws Exception {
        Host.begin();
        Host.serve(Host.data());
        Facebook_MainActivity screen = Host.launchScreen();

        RecyclerView grid = screen.findViewById(R.id.ad_recycle_view_trending);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        // The children keep the order of the served promo list, so child 0 is the first app and
        // child 2 is the third.
        assertEquals("Photo Editor", ((TextView) grid.getChildAt(0).findViewById(R.id.ad_name)).getText().toString());
        assertEquals("File Manager", ((TextView) grid.getChildAt(2).findViewById(R.id.ad_name)).getText().toString());
        // Host.tap returns the intent that the tap starts, here the store page of the second app,
        // Music Player.
        Intent store = Host.tap(grid.getChildAt(1));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.musicplayer", store.getDataString());
    }

    @Test
    public void downloadIsCountedOncePerInstall() throws Exception {
        Host.begin();
        Host.serve(Host.data());
        Host.launchScreen();
        // The first launch reports the download. The second launch shows no toast, and the
        // server's count for the package stays at 1, so the report is made only once.
        assertEquals("updatecounter = 1", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Host.start(Facebook_MainActivity.class, null);
        Host.pass(1);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) Host.server.downloads.get(Host.PACKAGE));
    }

    @Test
    public void withoutPromoListTheDefaultTermsDialogShows() throws Exception {
        Host.begin(); // the back end has no promo list for the app
        File data = Host.data();
        // With getalladsnew.json gone, the server answers that request with success 0 while the
        // package folder still exists, yet the terms dialog must show.
        new File(data, Host.PACKAGE + "/getalladsnew.json").delete();
        Host.serve(data);
        Host.launchScreen();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Host.begin(); // the back end can't be reached
        Host.serve(Host.data());
        Host.launchScreen();
        // The server is stopped after one launch, so the second launch can't reach it. It waits
        // longer before the dialog is read.
        Host.server.stop();

        Host.start(Facebook_MainActivity.class, null);
        Host.pass(3);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.isShowing());
        // The link is matched exactly as the default terms text holds it, escaped slashes
        // included.
        assertEquals("http:\\/\\/cdn.example\\/2018\\/11\\/09\\/6b0490704089e8cc805b0d1387e98e89.htm", termsLinks(terms)[0].getURL());
    }
}
