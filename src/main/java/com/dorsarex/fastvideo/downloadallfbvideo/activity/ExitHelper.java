/*
 * Starts AdViewExitActivity from the application object rather than from an activity.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import android.content.Intent;

import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.AdViewExitActivity;

public class ExitHelper {
    /**
     * Opens the exit screen, as the tap screen's back does.
     */
    public static void show() {
        Intent intent = new Intent(MyApplication.instance, AdViewExitActivity.class);
        // NEW_TASK is needed when starting from a non-activity context. CLEAR_TOP finishes the
        // screens above an existing exit screen instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MyApplication.instance.startActivity(intent);
    }
}
