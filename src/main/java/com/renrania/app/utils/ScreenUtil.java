/*
 * Tells whether the screen is tall, meaning height over width above 1.97: 2160/1080 = 2.0 gives
 * true, 1920/1080 ≈ 1.78 gives false.
 */
package com.renrania.app.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * 全面屏(高宽比大于 1.97)
     */
    public static boolean isFullScreen() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels > 0 && (float) dm.heightPixels / dm.widthPixels > 1.97f;
    }
}
