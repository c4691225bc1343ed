/*
 * Adapts Glide to the popup library's image-loader interface. One method loads an image into a
 * view at its original size, and the other downloads the file synchronously.
 */
package com.renrania.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class XpopupImageLoader  implements XPopupImageLoader {
    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        // SIZE_ORIGINAL skips downscaling to the view's size, so zoomed previews keep full
        // resolution.
        Glide.with(imageView).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
    }
    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        try {
            // get() blocks the calling thread until the download finishes, so this must not run
            // where blocking is unacceptable.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an interrupt or a download error, yields null instead of an
            // exception.
            return null;
        }
    }
}
