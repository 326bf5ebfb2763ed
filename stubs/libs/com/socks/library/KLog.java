// Stand-in for the KLog library (com.socks.library.KLog), written from this app's calls.
package com.socks.library;

import android.text.TextUtils;
import android.util.Log;

/**
 * Static logging to android.util.Log; several messages are joined with spaces.
 */
public final class KLog {

    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, TextUtils.join(" ", msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, TextUtils.join(" ", msg));
    }
}
