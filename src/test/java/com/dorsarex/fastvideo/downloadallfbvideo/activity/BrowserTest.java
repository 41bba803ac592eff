/*
 * Drives SearchActivity by sharing links into Mainactivity. A shared text/plain link must open the
 * browser on that URL, while a share with another type or no text starts nothing. Resources the
 * page reports are fetched from a local HTTP server, and the test checks which of them end up in
 * the video folder.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.dorsarex.fastvideo.downloadallfbvideo.Host;
import com.dorsarex.fastvideo.downloadallfbvideo.MyApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    static Intent share(String type, String text) {
        return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, text);
    }

    /** The browser on this address, opened from the main screen as a shared link opens it. */
    static SearchActivity browser(String url) throws Exception {
        // Mainactivity answers the ACTION_SEND intent by starting the browser, which follow checks
        // and then starts.
        Host.start(Mainactivity.class, share("text/plain", url));
        return Host.follow(Host.nextScreen(1), SearchActivity.class);
    }

    @Test
    public void aSharedLinkOpensTheBrowserOnIt() throws Exception {
        Host.begin();
        SearchActivity browser = browser("https://m.facebook.com/watch/?v=1");
        assertEquals("https://m.facebook.com/watch/?v=1", shadowOf(browser.webView).getLastLoadedUrl());

        // Started with a plain intent, so later shares arrive through onNewIntent, as they would
        // for a screen already running.
        Mainactivity main = Host.start(Mainactivity.class, new Intent(Host.app(), Mainactivity.class));
        main.onNewIntent(share("text/plain", "https://m.facebook.com/story"));
        assertEquals("https://m.facebook.com/story", Host.nextScreen(1).getStringExtra("URL"));
        // Neither a share with no EXTRA_TEXT nor an image share may start anything; nextScreen(1)
        // waits a second to be sure.
        main.onNewIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        main.onNewIntent(share("image/png", "https://m.facebook.com/photo"));
        assertNull(Host.nextScreen(1));
    }

    @Test
    public void videosThePageLoadsAreDownloadedIntoTheVideoFolder() throws Exception {
        Host.begin();
        byte[] video = "not really a video, but bytes all the same".getBytes();
        // Port 0 lets the system choose a free loopback port. Every path answers 200 with the same
        // bytes.
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        site.start();
        String host = "http://127.0.0.1:" + site.getAddress().getPort();
        try {
            SearchActivity browser = browser(host + "/page.html");
            WebViewClient page = shadowOf(browser.webView).getWebViewClient();
            // Three resources are reported; afterwards the assertions expect only clip.mp4 in the
            // folder, holding exactly the served bytes.
            page.onLoadResource(browser.webView, host + "/media/clip.mp4");
            page.onLoadResource(browser.webView, host + "/style.css");
            page.onLoadResource(browser.webView, "https://www.facebook.com/videos/other.mp4");
            // A second of real and looper time lets the async download finish and post its toast.
            Host.pass(1);

            File folder = new File(MyApplication.instance.getVideoDir());
            // A folder listing of exactly one name also shows that the other two requests left no
            // file behind.
            assertArrayEquals(new String[]{"clip.mp4"}, folder.list());
            assertArrayEquals(video, Files.readAllBytes(new File(folder, "clip.mp4").toPath()));
            assertEquals("Saved clip.mp4", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the server even when an assertion fails, so its port is released.
            site.stop(0);
        }
    }
}
