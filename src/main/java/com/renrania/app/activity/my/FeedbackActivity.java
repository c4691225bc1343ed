/*
 * Shows a feedback text box and sends its content with the stored user id through FeedbackService.
 * A successful callback thanks the user and closes the screen.
 */
package com.renrania.app.activity.my;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.service.FeedbackService;
import com.renrania.app.service.base.ServiceCallBack;

import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_content)
    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("意见反馈");
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.feedback_save_btn)
    public void toNext(){
        // Empty input is rejected with a toast before any request is made.
        if(isNull(content)){
            showToast("请输入您要反馈的信息!");
            return;
        }
        // Only onSuccess(String) is overridden. On that call the screen closes whatever code is
        // passed, and other outcomes leave it open.
        FeedbackService.saveFeedBack(this, getStringSp("userId"), content.getText().toString(),
                new ServiceCallBack<Map<String, Object>>(){
                    @Override
                    public void onSuccess(String code) {
                        super.onSuccess(code);
                        FeedbackActivity.this.showToast("谢谢您的反馈!");
                        FeedbackActivity.this.finish();
                    }
                });
    }
}
