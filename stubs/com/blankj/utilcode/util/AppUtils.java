// Stand-in for utilcode (com.blankj.utilcode.util): exits the app by finishing every live activity.
package com.blankj.utilcode.util;

import android.app.Activity;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * This only finishes activities and the process keeps running, unlike utilcode, which also
     * calls System.exit.
     */
    public static void exitApp() {
        for (Activity activity : Utils.getActivities()) {
            activity.finish();
        }
    }
}
