/*
 * Wraps the private "prefs" file. The history is one string of URLs joined by newlines.
 */
package com.dorsarex.fastvideo.downloadallfbvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, and the browsing history kept in them, newest first.
 */
public class Prefs {
    public SharedPreferences prefs;

    public static Prefs getInstance(Context context) {
        // Each call makes a new wrapper around the same preferences file.
        Prefs instance = new Prefs();
        instance.prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return instance;
    }

    public void addHistory(String url) {
        String history = prefs.getString("history", "");
        // Adding a and then b stores "b\na", so getHistory returns [b, a]. Duplicates are kept.
        prefs.edit().putString("history", history.isEmpty() ? url : url + "\n" + history).apply();
    }

    public String[] getHistory() {
        String history = prefs.getString("history", "");
        return history.isEmpty() ? new String[0] : history.split("\n");
    }
}
