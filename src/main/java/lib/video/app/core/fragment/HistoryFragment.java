/*
 * Reuses VideoSitesFragment's list and tap handling, but fills both urls and the row labels from
 * the saved history. Each row therefore shows the exact URL it opens.
 */
package lib.video.app.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsarex.fastvideo.downloadallfbvideo.util.Prefs;

/**
 * The pages the browser has finished, newest first; a tap opens one again.
 */
public class HistoryFragment extends VideoSitesFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        urls = Prefs.getInstance(getContext()).getHistory();
        return listOf(urls);
    }
}
