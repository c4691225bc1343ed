/*
 * A bottom-anchored popup offering two sort choices and a cancel button for an OpusListActivity.
 * Picking a choice closes the popup, writes an order code into the activity's orderType field and
 * then calls its getData. It therefore works only with that activity, whose field it writes
 * directly.
 */
package com.renrania.app.activity.photo;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.renrania.app.R;

import razerdp.basepopup.BasePopupWindow;

public class PhotoOrderPopup extends BasePopupWindow implements View.OnClickListener {

    OpusListActivity context;

    private View popupView;
    private String tipOffContent;
    private Integer currentUserId,photoId;

    public PhotoOrderPopup(OpusListActivity context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Translates vertically from offset 1 to 0 over 500 ms, the reverse of the dismiss
        // animation below.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_order);
    }

    private void bindEvent(){
        findViewById(R.id.popup_order_time).setOnClickListener(this);
        findViewById(R.id.popup_order_like).setOnClickListener(this);
        findViewById(R.id.popup_order_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_order_cancle:
                dismiss();
                break;
            case R.id.popup_order_time:
                dismiss();
                // orderType must be set before getData so that the call reads the new code: 1
                // comes from the time button and 2 from the like button.
                context.orderType = 1;
                context.getData();
                break;
            case R.id.popup_order_like:
                dismiss();
                context.orderType = 2;
                context.getData();
                break;
        }
    }
}
