/*
 * Checks BookmarkAndHistoryActivity's two tabs. The sites tab opens the browser on the chosen
 * site's URL, and the history tab starts empty. Pages the browser reports as finished appear
 * newest first and reopen on a tap. tab and rows read a tab's ListView and the labels in its
 * adapter.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;
import android.widget.ListView;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /** The list on this tab. */
    static ListView tab(BookmarkAndHistoryActivity screen, int position) throws Exception {
        screen.selectPage(position);
        // Gives the pager a looper step to attach the selected fragment's view before it is read.
        Host.pass(0.1);
        return (ListView) screen.fragments[position].getView();
    }

    static String[] rows(ListView list) {
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) list.getAdapter().getItem(i);
        }
        return rows;
    }

    @Test
    public void tabsListTheVideoSitesAndAnEmptyHistory() throws Exception {
        Host.begin();
        BookmarkAndHistoryActivity screen = Host.start(BookmarkAndHistoryActivity.class, null);
        assertEquals("VIDEO SITES", screen.tabLayout.getTabAt(0).getText().toString());
        assertEquals("HISTORY", screen.tabLayout.getTabAt(1).getText().toString());

        ListView sites = tab(screen, 0);
        assertEquals("Facebook", rows(sites)[0]);
        shadowOf(sites).performItemClick(0);
        // performItemClick starts the browser at once, so nextScreen(0) needs only its single
        // check.
        assertEquals("https://m.facebook.com", Host.follow(Host.nextScreen(0), SearchActivity.class).getIntent().getStringExtra("URL"));
        assertEquals(0, rows(tab(screen, 1)).length);

        screen.findViewById(R.id.title_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pagesTheBrowserFinishedShowNewestFirstAndOpenOnATap() throws Exception {
        Host.begin();
        SearchActivity browser = BrowserTest.browser("https://m.facebook.com");
        WebViewClient page = shadowOf(browser.webView).getWebViewClient();
        // Calling the client's callbacks directly records history without loading any page.
        page.onPageFinished(browser.webView, "https://m.facebook.com/home.php");
        page.onPageFinished(browser.webView, "https://m.facebook.com/watch/");

        BookmarkAndHistoryActivity screen = Host.press(browser.findViewById(R.id.title_right), BookmarkAndHistoryActivity.class);
        ListView history = tab(screen, 1);
        // home.php was finished first, so watch/ is listed above it.
        assertArrayEquals(new String[]{"https://m.facebook.com/watch/", "https://m.facebook.com/home.php"}, rows(history));
        shadowOf(history).performItemClick(1);
        // Row 1 is the older page, and its URL goes out as the extra.
        assertEquals("https://m.facebook.com/home.php", Host.nextScreen(0).getStringExtra("URL"));
    }
}
