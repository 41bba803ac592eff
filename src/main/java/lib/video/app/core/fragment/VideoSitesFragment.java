/*
 * Builds a ListView of site names. Tapping a row opens SearchActivity with the URL at the same
 * index in urls. Names and URLs come from two parallel string arrays, so both must have the same
 * length and order. HistoryFragment shares listOf and fills urls its own way.
 */
package lib.video.app.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorsarex.fastvideo.downloadallfbvideo.R;
import com.dorsarex.fastvideo.downloadallfbvideo.activity.SearchActivity;

/**
 * The video sites; a tap opens one in the browser.
 */
public class VideoSitesFragment extends Fragment implements AdapterView.OnItemClickListener {
    public String[] urls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // urls must be set before the list is tapped, because onItemClick indexes it by row
        // position.
        urls = getResources().getStringArray(R.array.video_site_urls);
        return listOf(getResources().getStringArray(R.array.video_site_names));
    }

    public ListView listOf(String[] labels) {
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("URL", urls[position]);
        startActivity(intent);
    }
}
