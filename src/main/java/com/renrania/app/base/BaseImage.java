/*
 * Process-wide image loader that wraps Glide: each display method starts a Glide request for a
 * URL, File or drawable resource into an ImageView, some with a tenth-size thumbnail and some with
 * shared RequestOptions. The single instance comes from a holder class created on the first
 * getInstance call. The two RequestOptions are static and built when BaseImage is first loaded, so
 * BaseAndroid's config must be ready before then. The URL variants can rewrite a "!style_1" suffix
 * to another style name before loading.
 */
package com.renrania.app.base;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renrania.app.R;
import com.renrania.app.utils.SpUtils;
import com.renrania.app.utils.StringUtils;

import java.io.File;

public class BaseImage {

    public static final String FOREWARD_SLASH = "/";
    public static final String ANDROID_RESOURCE = "android.resource://";
    /**
     * Center-cropped, high priority, full original size, with the config's fail picture as both
     * placeholder and error image, and only the transformed result cached on disk.
     */
    static RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(BaseAndroid.getBaseConfig().getFailPicture())
            .error(BaseAndroid.getBaseConfig().getFailPicture())
            .priority(Priority.HIGH)
            .override(Target.SIZE_ORIGINAL)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * No crop and no placeholder; R.mipmap.login_bg appears only when loading fails.
     */
    static RequestOptions noCropoptions = new RequestOptions()
            .error(R.mipmap.login_bg);

    private BaseImage() {
    }

    /**
     * Holder idiom: the JVM initializes ImageLoaderHolder on first access, which creates INSTANCE
     * once without explicit locking.
     */
    public final static BaseImage getInstance() {
        return ImageLoaderHolder.INSTANCE;
    }

    public void displayNormalImage(Context context, String url, final ImageView imageView) {
        // When the saved "image_style" is "1", a URL like ".../a.jpg!style_1" becomes
        // ".../a.jpg!style_normal"; any other or empty setting loads the URL unchanged.
        String imageStyle = SpUtils.getString(context, "image_style");
        if (!StringUtils.isEmpty(imageStyle)) {
            if (imageStyle.equals("1")) {
                if (url.indexOf("!style_1") != -1) {
                    url = url.replace("!style_1", "!style_normal");

                }
            }
        }
        // Both listener callbacks return false, so Glide still shows the error image or sets the
        // loaded resource itself.
        Glide.with(context).load(url).listener(new RequestListener() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).apply(options).into(imageView);

    }

    public void displayNoCropImage(Context c, String url, final ImageView imageView) {
        // An empty URL returns before any request, leaving the ImageView showing whatever it had.
        if (StringUtils.isEmpty(url))
            return;
        if (url.indexOf("!style_1") != -1) {
            // For example ".../a.jpg!style_1" is loaded as ".../a.jpg!style_3"; both branches then
            // make the same request with noCropoptions.
            url = url.replace("!style_1", "!style_3");
            Glide.with(c).load(url).listener(new RequestListener() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).apply(noCropoptions).into(imageView);
        } else {
            Glide.with(c).load(url).listener(new RequestListener() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).apply(noCropoptions).into(imageView);
        }

    }

    public void displayImage(Context c, String url, ImageView imageView) {
        Glide.with(c).load(url).into(imageView);
    }

    public void displayImage(Context c, File file, ImageView imageView) {
        Glide.with(c).load(file).into(imageView);
    }

    public void displayImage(Context c, File file, ImageView imageView, int width, int height) {
        Glide.with(c).load(file).into(imageView);
    }

    public void displayImage(Context c, String url, ImageView imageView, int width, int height) {
        // thumbnail(0.1f) first shows a copy at a tenth of the target size while the full image
        // loads.
        Glide.with(c).load(url).thumbnail(0.1f).into(imageView);
    }

    public void displayImage(Context c, int id, ImageView imageView) {
        Glide.with(c).load(resourceIdToUri(c, id)).into(imageView);
    }


    public void displayBorderImage(Context c, String url, ImageView imageView) {
        Glide.with(c).load(url).thumbnail(0.1f).into(imageView);
    }

    public void displayCricleImage(Context context, int drawable, ImageView imageView) {
        Glide.with(context).load(resourceIdToUri(context, drawable)).into(imageView);
    }

    public void displayRoundImage(Context c, String url, ImageView imageView, int radius) {
        Glide.with(c).load(url).thumbnail(0.1f).into(imageView);
    }

    public void displayCricleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).thumbnail(0.1f).into(imageView);
    }

    public void displayCricleImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    public Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resourceId);
    }

    public void displayNormalImage(Fragment fragment, String url, ImageView imageView) {
    }

    private static class ImageLoaderHolder {
        private static final BaseImage INSTANCE = new BaseImage();
    }
}
