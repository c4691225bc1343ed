/*
 * Popup anchored to the bottom with two actions. Change background dismisses the popup and asks
 * the owning BaseActivity to pick a photo; cancel only dismisses it.
 */
package com.renrania.app.activity.circle;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;

import razerdp.basepopup.BasePopupWindow;

public class CircleBgChangePopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;

    BaseActivity context;

    public CircleBgChangePopup(BaseActivity context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        // Runs after super(context) has built the content view from onCreateContentView, so both
        // button ids can be found.
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from offset 1 to 0 and, in onCreateDismissAnimation, back out from 0 to 1,
        // each over 500 ms.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_slide_from_bottom);
    }

    private void bindEvent() {
        findViewById(R.id.popup_change_bg).setOnClickListener(this);
        findViewById(R.id.popup_change_cancle).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_change_bg:
                // dismiss runs before selectPhoto(true), so the popup is already closing when the
                // photo choice starts.
                dismiss();
                context.selectPhoto(true);
                break;
            case R.id.popup_change_cancle:
                dismiss();
                break;

        }
    }
}
