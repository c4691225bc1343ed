/*
 * Bottom-anchored popup offering actions on one photo shown in an OpusListActivity: delete after
 * confirmation, toggle private, edit, or cancel. The constructor stores the photo id, its list
 * position and its current private flag, then binds the buttons. Each action hands photoId and
 * position back to the activity method that does the work and dismisses the popup.
 */
package com.renrania.app.activity.my;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.activity.photo.OpusListActivity;

import razerdp.basepopup.BasePopupWindow;

public class UserPhotoManagePopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    OpusListActivity context;
    private TextView lockBtn;
    Integer photoId;
    Integer position, isPrivate;

    public UserPhotoManagePopup(OpusListActivity context, Integer photoId, Integer position, Integer isPrivate) {
        super(context);
        this.context = context;
        this.photoId = photoId;
        this.position = position;
        this.isPrivate = isPrivate;
        setPopupGravity(Gravity.BOTTOM);
        // bindEvent reads isPrivate, so the fields must be assigned before it runs.
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one full height below into place over 500 ms. The dismiss animation
        // reverses it.
        return getTranslateVerticalAnimation(1.0f, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1.0f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_user_photo_manage);
    }

    private void bindEvent() {
        lockBtn = (TextView) findViewById(R.id.popup_user_photo_private);
        lockBtn.setOnClickListener(this);
        findViewById(R.id.popup_user_photo_del).setOnClickListener(this);
        findViewById(R.id.popup_user_photo_cancle).setOnClickListener(this);
        findViewById(R.id.popup_user_photo_edit).setOnClickListener(this);
        // isPrivate is unboxed here, so it must not be null. A value of 1 labels the button with
        // the action to make the photo public, and any other value with the action to make it
        // private.
        if (isPrivate == 1) {
            lockBtn.setText("公开");
        } else {
            lockBtn.setText("私有");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_user_photo_del:
                // Deletion waits for the dialog's positive button, and the dialog closes neither
                // on an outside tap nor on back. Its negative button closes only the dialog and
                // leaves this popup open.
                new CircleDialog.Builder(context).setCanceledOnTouchOutside(false)//点击外部是否关闭
                        .setCancelable(false)//按返回键是否关闭
                        .setTitle("提示")
                        .setText("确定删除此作品？")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.delPhoto(photoId, position);
                                dismiss();
                            }
                        })
                        .show();

                break;
            case R.id.popup_user_photo_cancle:
                dismiss();
                break;
            case R.id.popup_user_photo_private:
                dismiss();
                // The current flag is passed unchanged, not the toggled value.
                context.modifyCollectionPrivateStatus(photoId, position, isPrivate);
                break;
            case R.id.popup_user_photo_edit:
                dismiss();
                context.toEdit(photoId, position);
                break;
            default:
        }
    }
}
