/*
 * Holds a shared list of regular expressions that other code fills. isVideo is true when any of
 * them matches the URL.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.patterns;

import java.util.ArrayList;

/**
 * The regular expressions that tell a video's URL.
 */
public class VideoUrlPatterns {
    public static ArrayList<String> patterns = new ArrayList<>();

    public static boolean isVideo(String url) {
        for (String pattern : patterns) {
            // String.matches needs the whole URL to match, not just a part of it. An empty list
            // matches nothing.
            if (url.matches(pattern)) {
                return true;
            }
        }
        return false;
    }
}
