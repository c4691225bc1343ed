/*
 * Runs one runtime permission request at a time, with the pending code and listener held in static
 * fields. requestPermissions calls back at once when every permission is already granted;
 * otherwise it stores the code and listener and asks the system. The host must pass the system's
 * answer to onRequestPermissionsResult, which matches the code, clears the listener and reports
 * granted only if every result was granted. showTipsDialog offers a jump to the app's page in
 * system settings.
 */
package com.renrania.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限: 结果由 BaseActivity.onRequestPermissionsResult 转交
 */
public class XPermission {
    /**
     * Only one request can be pending: a second call before the answer arrives replaces the first
     * one's code and listener, and the first callback then never fires.
     */
    private static int mRequestCode;
    /**
     * Static, so it keeps the listener, and whatever the listener captures, alive until the answer
     * arrives.
     */
    private static OnPermissionListener mListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        boolean granted = true;
        // Every permission is checked, and a single one not granted is enough to send the whole
        // array to the system request.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        // In the already-granted case nothing is stored, so no later result call follows.
        if (granted) {
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers for other request codes, or with nothing pending, are ignored, so other requests
        // from the same activity pass through untouched.
        if (mListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mListener;
        // Cleared before the callback runs, so a callback that starts a new request can store its
        // own listener without it being wiped afterwards.
        mListener = null;
        // An empty result array, which the system gives when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 提示到设置中打开权限
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如需使用，请到设置中打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page in system settings, where the user can
                        // switch permissions on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
