/*
 * Splash screen: a background thread sleeps three seconds, then opens MainActivity and finishes
 * this activity.
 */
package com.renrania.app;

import android.os.Bundle;

import com.renrania.app.base.BaseActivity;

/**
 * 欢迎页面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoRequestedOrientation();
        super.onCreate(savedInstanceState);
        new Thread() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the exception is printed and neither the
                    // navigation nor finish runs.
                    sleep(3000);
                    //跳转到主页面
                    openActivity(MainActivity.class);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
