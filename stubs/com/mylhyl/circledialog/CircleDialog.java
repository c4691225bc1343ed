// Stand-in for CircleDialog (com.mylhyl.circledialog): only what the app calls.
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class CircleDialog {
    public static class Builder {
        private final AlertDialog.Builder builder;
        private boolean canceledOnTouchOutside = true;

        public Builder(FragmentActivity activity) {
            // Builds a platform AlertDialog, while the library shows its own styled
            // DialogFragment, which is why it asks for a FragmentActivity.
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setText(String text) {
            builder.setMessage(text);
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            builder.setNegativeButton(text, relay(listener));
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            builder.setPositiveButton(text, relay(listener));
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }

        /** The button click goes to listener (if any) with the button view; the dialog then closes. */
        private static DialogInterface.OnClickListener relay(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            };
        }
    }
}
