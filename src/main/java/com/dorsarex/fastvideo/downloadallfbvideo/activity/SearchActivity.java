/*
 * A WebView screen that opens the URL extra, or a default page when there is none. It watches
 * every resource the page fetches, downloads those matching VideoUrlPatterns into the video
 * folder, and records each finished page in Prefs. The base class calls setContentLayout before
 * initViews, so the layout exists by the time the views are looked up. The title bar's back button
 * closes the screen; its right button opens BookmarkAndHistoryActivity.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.base.DefaultBaseActivity;
import com.dorsarex.fastvideo.downloadallfbvideo.patterns.VideoUrlPatterns;
import com.dorsarex.fastvideo.downloadallfbvideo.util.Prefs;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * The in-app browser. Every resource a page loads that VideoUrlPatterns takes for a video is
 * downloaded into the video folder; every page it finishes goes into the history.
 */
public class SearchActivity extends DefaultBaseActivity implements View.OnClickListener {
    public WebView webView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initViews() {
        initTitleBar();
        titleBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                if (VideoUrlPatterns.isVideo(url)) {
                    downloadVideo(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title comes from the loaded page, so it changes with each finished
                // navigation.
                titleText.setText(view.getTitle());
                Prefs.getInstance(context).addHistory(url);
            }
        });
        String url = getIntent().getStringExtra("URL");
        webView.loadUrl(url != null ? url : "https://www.facebook.com");
    }

    public void downloadVideo(String url) {
        // Creates the directories first, so the target folder exists before the file is written.
        MyApplication.instance.initDirectories();
        File file = new File(MyApplication.instance.getVideoDir(), URLUtil.guessFileName(url, null, null));
        // The request runs on the application's shared async client, and the handler writes the
        // response body into the given file.
        MyApplication.instance.httpClient.get(url, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The message names the saved file, for example "Saved clip.mp4".
                Toast.makeText(context, "Saved " + file.getName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.title_right) {
            startActivity(new Intent(context, BookmarkAndHistoryActivity.class));
        }
    }
}
