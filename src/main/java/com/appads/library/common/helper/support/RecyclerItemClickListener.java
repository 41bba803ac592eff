/*
 * Maps a tapped row's position to the entry at that index in Facebook_MainActivity.apps, then
 * passes that entry's name and package to AdViewExitActivity.launchMarketPage together with the
 * exit activity.
 */
package com.appads.library.common.helper.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.AdViewExitActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.localads.T2SMain_Activity.Facebook_MainActivity;

/**
 * A tap on the exit screen's promo grid opens that app's store page.
 */
public class RecyclerItemClickListener implements RecyclerClickHelper.ItemClickListener {
    public AdViewExitActivity activity;

    public RecyclerItemClickListener(AdViewExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // The position indexes apps directly, so the grid must list apps in the same order.
        MyApplication.AdItem app = Facebook_MainActivity.apps.get(position);
        AdViewExitActivity.launchMarketPage(activity, app.appName, app.packageName);
    }
}
