/*
 * A bottom-anchored report popup for one photo. Seven option views each submit their own label
 * text as the report reason, and a cancel view only closes the popup. A click stores the label in
 * tipOffContent, then addTipOff sends it through FeedbackService with the photo and user ids given
 * to the constructor. The popup stays open while the request runs and closes from the callback,
 * after a toast, on both success and error.
 */
package com.renrania.app.activity.photo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.renrania.app.R;
import com.renrania.app.service.FeedbackService;
import com.renrania.app.service.base.ServiceCallBack;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PhotoTipOffPopup extends BasePopupWindow implements View.OnClickListener {

    Context context;

    private View popupView;
    private String tipOffContent;
    private Integer currentUserId,photoId;

    /**
     * photoId and currentUserId are kept as given, null included, and are passed unchanged with
     * every report sent from this popup.
     */
    public PhotoTipOffPopup(Context context,Integer photoId,Integer currentUserId) {
        super(context);
        this.context = context;
        this.photoId = photoId;
        this.currentUserId = currentUserId;
        setPopupGravity(Gravity.BOTTOM);
        bindEvent();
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
        return createPopupById(R.layout.popup_tipoff);
    }

    /**
     * Listeners are set once, from the constructor, and the results of findViewById are used
     * without a null check, so all eight ids must exist in popup_tipoff.
     */
    private void bindEvent(){
        findViewById(R.id.popup_tip_off_1).setOnClickListener(this);
        findViewById(R.id.popup_tip_off_2).setOnClickListener(this);
        findViewById(R.id.popup_tip_off_3).setOnClickListener(this);
        findViewById(R.id.popup_tip_off_4).setOnClickListener(this);
        findViewById(R.id.popup_tip_off_5).setOnClickListener(this);
        findViewById(R.id.popup_tip_off_6).setOnClickListener(this);
        findViewById(R.id.popup_tip_off_7).setOnClickListener(this);
        findViewById(R.id.popup_tip_off_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_tip_off_1:
                // The cast requires each option view to be a TextView. Its visible label, not an
                // id or code, becomes the report reason.
                tipOffContent = ((TextView)v).getText().toString();
                addTipOff();
                break;
            case R.id.popup_tip_off_2:
                tipOffContent = ((TextView)v).getText().toString();
                addTipOff();
                break;
            case R.id.popup_tip_off_3:
                tipOffContent = ((TextView)v).getText().toString();
                addTipOff();
                break;
            case R.id.popup_tip_off_4:
                tipOffContent = ((TextView)v).getText().toString();
                addTipOff();
                break;
            case R.id.popup_tip_off_5:
                tipOffContent = ((TextView)v).getText().toString();
                addTipOff();
                break;
            case R.id.popup_tip_off_6:
                tipOffContent = ((TextView)v).getText().toString();
                addTipOff();
                break;
            case R.id.popup_tip_off_7:
                tipOffContent = ((TextView)v).getText().toString();
                addTipOff();
                break;
            case R.id.popup_tip_off_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Reads tipOffContent at call time, so the field must be set first, and onClick does that just
     * before each call. Every option click sends its own request.
     */
    public void addTipOff() {
        FeedbackService.addTipOff(
                context,
                photoId,
                currentUserId,
                tipOffContent,
                new ServiceCallBack<Map<String, Object>>() {
                    @Override
                    public void onSuccess(String statusCode) {
                        super.onSuccess(statusCode);
                        Toast.makeText(context,"我们已经收到您的举报,请继续关注国家风景",Toast.LENGTH_SHORT).show();
                        // Success and error both close the popup, so a failed report is not
                        // retried from here; the user has to open the popup again.
                        PhotoTipOffPopup.this.dismiss();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(context,"系统错误!",Toast.LENGTH_SHORT).show();
                        PhotoTipOffPopup.this.dismiss();
                    }
                }
        );
    }
}
