/*
 * Holds at most one dialog in a static field: each show cancels the previous one first, so calls
 * from different screens replace each other, and cancel is harmless when nothing is showing.
 */
package com.renrania.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renrania.app.R;

/**
 * The one loading dialog of the app: a spinner and a message.
 */
public class LoadingDialog {

    /**
     * Null whenever nothing is showing; while set, it keeps a reference to the Activity it was
     * built with.
     */
    private static Dialog mLoadingDialog;

    public static void showDialogForLoading(Activity context) {
        showDialogForLoading(context, "加载中...", true);
    }

    public static void showDialogForLoading(Activity context, String msg, boolean cancelable) {
        // Dismissing first keeps two dialogs from stacking and keeps the old one from being left
        // showing with no reference to it.
        cancelDialogForLoading();
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.dialog_loading_text)).setText(msg);
        mLoadingDialog = new Dialog(context);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(view);
        // A transparent window background lets only the inflated layout's own shape show.
        mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoadingDialog.setCancelable(cancelable);
        // Outside touches never close it; the back key closes it only when cancelable is true.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
