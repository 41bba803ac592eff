/*
 * Runs the app from its launcher intent through Host. It starts a fresh host, serves the shipped
 * ads data, starts the launch activity and allows its permission prompt. It then keeps starting
 * whatever screen the app asks for next, until it reaches Facebook_MainActivity or nothing starts
 * within 30 seconds. Each screen is printed after a short wait.
 */
package com.dorsarex.fastvideo.downloadallfbvideo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: the app from its launcher, under Robolectric as the host, against the
 * stand-in ads back end. Prints each screen it reaches with its visible texts (and its open
 * dialogs'), and ends on the launch screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = Host.begin();
        Host.serve(new File("stubs/adserver/data"));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Host.start(screenOf(intent), intent);
        print(screen);
        // answer reads the screen's last permission request, so this first screen must already
        // have asked for one.
        Host.answer(screen, true);
        while (!(screen instanceof Facebook_MainActivity) && (intent = Host.nextScreen(30)) != null) {
            screen = Host.start(screenOf(intent), intent);
            // Five seconds of real and looper time pass before printing, so work the screen
            // started in the background can show on it.
            Host.pass(5);
            print(screen);
        }
    }

    static Class<? extends Activity> screenOf(Intent intent) throws ClassNotFoundException {
        // Resolves the class named by the intent's component; an intent with no explicit component
        // fails here.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  -- dialog");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    static void print(View view) {
        // isShown checks the view and all its ancestors, so hidden views and everything under them
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. The rest are flattened to one line and cut to their first 100
        // characters plus "...".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            System.out.println("  " + (text.length() > 100 ? text.substring(0, 100) + "..." : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
