/*
 * Turns a button into a countdown: while the timer runs, each tick keeps the button disabled and
 * shows the remaining whole seconds. When the timer finishes, it re-enables the button and sets
 * its retry label. The caller must call start() for ticks to begin.
 */
package com.renrania.app.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCountUtil extends CountDownTimer {
    private Button mButton;
//    形参依次是：按钮对象、定时的总时间、时间间隔
    public TimeCountUtil(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setBackgroundColor(Color.parseColor("#e8e8e8"));//设置按钮为灰色
        // Integer division truncates, so 59999 ms left shows "59".
        mButton.setText(millisUntilFinished / 1000 + "秒");//设置倒计时时间
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setBackgroundColor(Color.parseColor("#de5152"));//恢复按钮颜色
        mButton.setText("重新获取");//重新获取按钮

    }
}
