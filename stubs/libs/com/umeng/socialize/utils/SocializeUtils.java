// Stand-in for the Umeng share SDK (com.umeng.socialize.utils.SocializeUtils), written from this app's calls.
package com.umeng.socialize.utils;

import android.app.Dialog;

/**
 * Shows or closes a dialog when that makes sense: a null dialog, one already showing (show) or one
 * not showing (close) is left alone.
 */
public final class SocializeUtils {

    private SocializeUtils() {
    }

    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
