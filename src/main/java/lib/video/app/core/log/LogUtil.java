/*
 * init stores a tag and an on/off switch. log writes a debug-level line under that tag only while
 * the switch is on, so it does nothing before init.
 */
package lib.video.app.core.log;

import android.content.Context;
import android.util.Log;

/**
 * The app's log: messages go out under one tag, and only while logging is on.
 */
public class LogUtil {
    public static String tag;
    public static boolean enabled;

    public static void init(Context context, String logTag, boolean enable) {
        tag = logTag;
        enabled = enable;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
