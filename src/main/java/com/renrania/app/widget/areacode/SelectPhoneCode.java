/*
 * Wraps one Intent: with() builds it for SelectPhoneCodeActivity, each setter adds an extra and
 * returns this for chaining, and select() launches it, so setters must come before select. Colours
 * are strings the picker passes to Color.parseColor, so they need a form it accepts, such as
 * "#RRGGBB".
 */
package com.renrania.app.widget.areacode;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the area code picker; the pick comes back to onActivityResult with resultCode 4368 and
 * the extra "AreaCodeModel".
 */
public class SelectPhoneCode {
    private final Activity activity;
    private final Intent intent;

    private SelectPhoneCode(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, SelectPhoneCodeActivity.class);
    }

    public static SelectPhoneCode with(Activity activity) {
        return new SelectPhoneCode(activity);
    }

    public SelectPhoneCode setTitle(String title) {
        intent.putExtra("title", title);
        return this;
    }

    public SelectPhoneCode setStickHeaderColor(String color) {
        intent.putExtra("stickHeaderColor", color);
        return this;
    }

    public SelectPhoneCode setTitleBgColor(String color) {
        intent.putExtra("titleBgColor", color);
        return this;
    }

    public SelectPhoneCode setTitleTextColor(String color) {
        intent.putExtra("titleTextColor", color);
        return this;
    }

    public void select() {
        // The same constant serves as the request code here and as the result code the picker
        // returns.
        activity.startActivityForResult(intent, SelectPhoneCodeActivity.RESULT_CODE);
    }
}
