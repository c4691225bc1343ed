/*
 * Shows a bottom-anchored popup with lock, pin-to-top, delete and cancel actions for one photo in
 * an OpusListActivity list. The constructor stores the photo id, list position and current lock
 * and top flags, then bindEvent wires the buttons and relabels them from those flags. Each action
 * dismisses the popup and calls back into the activity with the stored values, so the activity
 * works out the new state. Delete first asks for confirmation in a CircleDialog.
 */
package com.renrania.app.activity.circle;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.activity.photo.OpusListActivity;

import razerdp.basepopup.BasePopupWindow;

public class CirclePhotoManagePopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Host activity that receives every action callback.
     */
    OpusListActivity context;

    Integer photoId;

    Integer position;

    /**
     * A value of 1 means locked and switches the lock button to its unlock label; any other value,
     * including null, keeps the layout's default label.
     */
    Integer isLock;

    /**
     * Same rule as isLock: 1 means already pinned and switches the top button to its cancel-pin
     * label.
     */
    Integer circleTop;
    private TextView lockBtn;
    private TextView topBtn;

    private View popupView;

    public CirclePhotoManagePopup(OpusListActivity context, Integer photoId, Integer position, Integer isLock, Integer circleTop) {
        super(context);
        this.context = context;
        this.photoId = photoId;
        this.position = position;
        this.isLock = isLock;
        this.circleTop = circleTop;
        setPopupGravity(Gravity.BOTTOM);
        // Runs after the fields are assigned because it reads isLock and circleTop to choose the
        // button labels.
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup up from one full height below its resting place over 500 ms; the
        // dismiss animation runs the same path in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_photo_manage);
    }


    private void bindEvent() {
        lockBtn = (TextView) findViewById(R.id.popup_photo_lock);
        lockBtn.setOnClickListener(this);
        topBtn = (TextView) findViewById(R.id.popup_photo_top);
        topBtn.setOnClickListener(this);

        findViewById(R.id.popup_photo_del).setOnClickListener(this);
        findViewById(R.id.popup_photo_cancle).setOnClickListener(this);


        if (isLock != null && isLock == 1){
            lockBtn.setText("解锁");
        }
        if (circleTop != null && circleTop == 1){
            topBtn.setText("取消置顶");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_photo_lock:

                dismiss();
                // Passes the current lock flag rather than the toggled one; the activity decides
                // the new value.
                context.modifyPhotoCollectionLockStatus(photoId, position, isLock);
                break;
            case R.id.popup_photo_top:
                dismiss();
                context.modifyCollectionTopStatus(photoId, position, circleTop);
                break;
            case R.id.popup_photo_del: {
                // The popup stays open while the dialog is up. The negative button has no
                // listener, so cancelling closes only the dialog.
                new CircleDialog.Builder(context)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定删除此作品？")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes through the activity and only then closes the popup.
                                context.delPhoto(photoId, position);
                                dismiss();
                            }
                        })
                        .show();
                break;
            }
            case R.id.popup_photo_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }
}
