// Stand-in for Umeng Share (com.umeng.socialize): share image (nothing is ever sent, so it is not kept).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
