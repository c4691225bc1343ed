package com.renrania.app.activity.my;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.renrania.app.R;
import com.renrania.app.base.BaseFragment;

import razerdp.basepopup.BasePopupWindow;

/**
 * 底部弹出：更换背景 / 取消。图片由fragment选择，结果回到它的onActivityResult(188)
 */
public class SlideFromBottomPopup extends BasePopupWindow implements View.OnClickListener {

    BaseFragment fragment;

    /**
     * type: 调用方传1(更换背景)，目前只有这一种
     */
    public SlideFromBottomPopup(BaseFragment fragment, int type) {
        super(fragment.getContext());
        this.fragment = fragment;
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.popup_change_bg).setOnClickListener(this);
        findViewById(R.id.popup_change_cancle).setOnClickListener(this);
    }

    @Override
    protected Animation onCreateShowAnimation() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_change_bg:
                dismiss();
                fragment.selectPhoto(true);
                break;
            case R.id.popup_change_cancle:
                dismiss();
                break;
        }
    }
}
