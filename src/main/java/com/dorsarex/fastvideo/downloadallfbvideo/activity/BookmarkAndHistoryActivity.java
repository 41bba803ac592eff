/*
 * Shows a two-tab screen that pairs a video-sites page with a history page in a ViewPager, with
 * tabs linked to it. initViews builds the title and fragment arrays, hands them to TabPagerAdapter
 * and binds the TabLayout to the pager. The back button in the title bar closes the activity.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.base.DefaultBaseActivity;
import com.google.android.material.tabs.TabLayout;

import lib.video.app.core.fragment.HistoryFragment;
import lib.video.app.core.fragment.VideoSitesFragment;

public class BookmarkAndHistoryActivity extends DefaultBaseActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String[] titles = new String[2];
    public Fragment[] fragments = new Fragment[2];

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bookmark_and_history);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initViews() {
        initTitleBar();
        titleBack.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.bookmark_history));
        titleRight.setVisibility(View.GONE);

        // These new arrays replace the ones made by the field initializers; the adapter and the
        // tabs use only the ones built here.
        fragments = new Fragment[2];
        titles = new String[2];

        titles = new String[]{
                getResources().getString(R.string.videoSites),
                getResources().getString(R.string.history)
        };

        fragments[0]=new VideoSitesFragment();
        fragments[1] = new HistoryFragment();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // A limit of 2 covers both pages, so neither page's fragment view is destroyed when the
        // other page is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // MODE_FIXED with GRAVITY_FILL splits the width evenly between the two tabs instead of
        // letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back) {
            finish();
        }
    }

    public void selectPage(int position) {

        // Position 0 is the video-sites page and position 1 is the history page, following the
        // array order set in initViews.
        viewPager.setCurrentItem(position);
    }

    /**
     * Hands out the fragments built in initViews instead of creating new ones;
     * FragmentPagerAdapter asks getItem only for positions that the fragment manager does not
     * already hold.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public String[] titles;
        public Fragment[] fragments;

        public TabPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;

        }

        // page fragment at the given position
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        // page count
        @Override
        public int getCount() {
            // The count comes from titles alone, so fragments must have at least as many entries
            // or getItem would go out of bounds.
            return titles.length;
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            // toUpperCase uses the default locale, so tab labels are uppercased under the device's
            // language rules.
            return titles[position % titles.length].toUpperCase();
        }
    }


}
