/*
 * Base activity whose onCreate stores the activity in context and then runs a fixed series of
 * hooks, all empty here, that subclasses override. initTitleBar looks up the shared title bar's
 * three views. It works only after setContentLayout has set a layout that contains them.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsarex.fastvideo.downloadallfbvideo.R;

/**
 * The app's screens set themselves up through these hooks, in this order, from onCreate.
 */
public class DefaultBaseActivity extends AppCompatActivity {
    public Activity context;
    public TextView titleBack;
    public TextView titleText;
    public TextView titleRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so every override can already use context.
        context = this;
        setContentLayout();
        setupViews();
        // initViews runs after setContentLayout, so findViewById there sees the screen's layout.
        initViews();
        setupNetwork();
        initListeners();
        handleIncomingIntent();
        onSetupFinished();
    }

    public void setContentLayout() {
    }

    public void setupViews() {
    }

    public void initViews() {
    }

    public void setupNetwork() {
    }

    public void initListeners() {
    }

    public void handleIncomingIntent() {
    }

    public void onSetupFinished() {
    }

    public void initTitleBar() {
        titleBack = findViewById(R.id.title_back);
        titleText = findViewById(R.id.title_text);
        titleRight = findViewById(R.id.title_right);
    }
}
