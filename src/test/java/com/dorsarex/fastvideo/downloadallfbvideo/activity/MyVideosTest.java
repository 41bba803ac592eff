/*
 * Covers the my-videos path from the main screen. It checks that files in the app's video folder
 * are listed and played, that the storage prompt is handled when allowed and when denied, and that
 * back or any other key on the main screen leads to the exit screen. These tests start
 * Mainactivity directly and skip the intro chain, and myVideos() presses its button and returns
 * the VideoManageActivity that opens. The rows of the list are read through BookmarksTest.rows.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.AdViewExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
    static VideoManageActivity myVideos(Mainactivity main) throws Exception {
        return Host.press(main.findViewById(R.id.btn_myvidoes), VideoManageActivity.class);
    }

    @Test
    public void theListShowsTheVideoFolderAndPlaysTheTappedOne() throws Exception {
        Host.begin();
        // Both storage permissions are granted up front, so the button opens the list directly
        // instead of raising the prompt that the next two tests exercise.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Mainactivity main = Host.start(Mainactivity.class, null);
        // Opening the list once also has to make the video folder. The createNewFile calls below
        // need it, since they throw when the folder is missing.
        assertEquals(0, BookmarksTest.rows(myVideos(main).videoList).length);

        File folder = new File(MyApplication.instance.getVideoDir());
        // b.mp4 is made before a.mp4, so the a, b order expected below can't come from the order
        // of creation.
        new File(folder, "b.mp4").createNewFile();
        new File(folder, "a.mp4").createNewFile();
        VideoManageActivity screen = myVideos(main);
        assertArrayEquals(new String[]{"a.mp4", "b.mp4"}, BookmarksTest.rows(screen.videoList));
        // Item 1 of the list is b.mp4. Tapping it must start a view intent for video with a
        // content URI whose path ends in that name.
        shadowOf(screen.videoList).performItemClick(1);
        Intent play = Host.nextScreen(0);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("content", play.getData().getScheme());
        assertTrue(play.getData().getPath().endsWith("/b.mp4"));
    }

    @Test
    public void allowedPromptMakesTheFoldersAndOpensTheList() throws Exception {
        Host.begin();
        Mainactivity main = Host.start(Mainactivity.class, null);
        main.findViewById(R.id.btn_myvidoes).performClick();
        // Without grants, the press asks for storage under request code 1 and doesn't open the
        // list. The answer below replies to that request.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        Host.answer(main, true);
        Host.follow(Host.nextScreen(1), VideoManageActivity.class);
        assertTrue(new File(MyApplication.instance.getVideoDir()).isDirectory());
    }

    @Test
    public void deniedPromptAsksAgainOnConfirmOnly() throws Exception {
        Host.begin();
        Mainactivity main = Host.start(Mainactivity.class, null);
        main.findViewById(R.id.btn_myvidoes).performClick();
        Host.answer(main, false);

        // After a refusal a MaterialDialog is shown. Its negative button must only close it:
        // nothing starts and the main screen stays open.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(Host.nextScreen(0.5));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.btn_myvidoes).performClick();
        Host.answer(main, false);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, again.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, again.requestedPermissions);
    }

    @Test
    public void backAndAnyKeyOpenTheExitScreen() throws Exception {
        Host.begin();
        Mainactivity main = Host.start(Mainactivity.class, null);
        main.onBackPressed();
        Host.follow(Host.nextScreen(1), AdViewExitActivity.class);
        // A volume key is sent instead of back, to show that onKeyDown sends other keys to the
        // exit screen too.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(AdViewExitActivity.class.getName(), Host.nextScreen(1).getComponent().getClassName());
    }
}
