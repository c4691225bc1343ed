// Stand-in for XPopup 1.x (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class XPopupUtils {
    /** Off the main thread: gets the image file through the loader, copies it to Pictures, toasts the outcome. */
    public static void saveBmpToAlbum(final Context context, final XPopupImageLoader loader, final Object uri) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = save(app, loader, uri);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static boolean save(Context context, XPopupImageLoader loader, Object uri) {
        File source = loader.getImageFile(context, uri);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (source == null || !(dir.isDirectory() || dir.mkdirs())) {
            return false;
        }
        try (InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            int n = in.read(buffer);
            // The extension follows the first byte (PNG 0x89, GIF 'G'); anything else is taken as JPEG.
            String ext = n > 0 && buffer[0] == (byte) 0x89 ? ".png" : n > 0 && buffer[0] == 'G' ? ".gif" : ".jpg";
            File target = new File(dir, System.currentTimeMillis() + ext);
            try (OutputStream out = new FileOutputStream(target)) {
                while (n != -1) {
                    out.write(buffer, 0, n);
                    n = in.read(buffer);
                }
            }
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
