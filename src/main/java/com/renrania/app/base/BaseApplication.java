package com.renrania.app.base;

import android.app.Application;

/**
 * The app's Application (manifest android:name).
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
