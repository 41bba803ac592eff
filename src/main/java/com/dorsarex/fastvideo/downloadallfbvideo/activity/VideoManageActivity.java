package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.base.DefaultBaseActivity;

import java.io.File;
import java.util.Arrays;

/**
 * My videos: the files in the video folder, by name; a tap plays one.
 */
public class VideoManageActivity extends DefaultBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public ListView videoList;
    public File[] videos;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_video_manage);
    }

    @Override
    public void initViews() {
        initTitleBar();
        titleBack.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.my_videos));
        titleRight.setVisibility(View.GONE);

        // Creates the folder first, so listFiles has a directory to read.
        MyApplication.instance.initDirectories();
        videos = new File(MyApplication.instance.getVideoDir()).listFiles();
        // File compares by path, and every entry sits in the same folder, so this orders the list
        // by file name.
        Arrays.sort(videos);
        String[] names = new String[videos.length];
        for (int i = 0; i < videos.length; i++) {
            names[i] = videos[i].getName();
        }
        videoList = findViewById(R.id.videoList);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        videoList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", which must match the provider
        // declared for the app. getUriForFile throws for a file outside that provider's configured
        // paths.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videos[position]), "video/*");
        // Without the read grant, the receiving player cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }
}
