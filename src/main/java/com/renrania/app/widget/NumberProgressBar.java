/*
 * setProgress clamps the value to 0..100 and invalidates, and onDraw splits the width at that
 * fraction into track and reached part.
 */
package com.renrania.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-loading bar: the reached part (0..100) over a grey track.
 */
public class NumberProgressBar extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The float divisor keeps the fraction: width 300 and progress 33 give 99.0 px reached.
        float reached = getWidth() * progress / 100f;
        paint.setColor(0xFFE5E5E5);
        // The grey track covers only the unreached part, and the reached part is drawn from the
        // left edge, so the two never overlap.
        canvas.drawRect(reached, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFE8541E);
        canvas.drawRect(0, 0, reached, getHeight(), paint);
    }
}
