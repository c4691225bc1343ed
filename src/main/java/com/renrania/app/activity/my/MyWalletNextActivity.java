/*
 * Handles the second step of a withdrawal. It shows the amount passed from MyWalletActivity under
 * the key amount, asks for a WeChat account, and sends both with the stored userId through
 * UserService.applayWithdrawMoney. On success every activity held by XActivityStack is finished.
 */
package com.renrania.app.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.XActivityStack;

/**
 * 我的钱包--填写微信号
 */
public class MyWalletNextActivity extends BaseActivity {


    @BindView(R.id.my_wallet_next_amount)
    TextView amount;

    @BindView(R.id.my_wallet_apply_wechat_no)
    EditText wechatNo;

    Double amountVal = 0.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setStack();
        super.onCreate(savedInstanceState);
        setTitleText("确认提现账号");

        String amountText = getIntent().getStringExtra("amount");

        // A missing extra leaves amountVal at 0.0, shown as 0.0元. On the path from
        // MyWalletActivity, the same text was already parsed there as a number.
        if(amountText != null && amountText != ""){
            amountVal = Double.valueOf(""+amountText);
        }
        amount.setText(amountVal+"元");
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_my_wallet_next;
    }

    @OnClick(R.id.my_wallet_apply_btn)
    public void apply() {

        if (isNull(wechatNo)) {
            showToast("请输入要提现的微信账号!");
            return;
        }

        // The parsed amountVal is sent, not the raw text, so an input like 120 goes out as 120.0.
        UserService.applayWithdrawMoney(MyWalletNextActivity.this, amountVal
                , wechatNo.getText().toString(), getStringSp("userId"), new ServiceCallBack<String>() {
                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(String code) {
                        super.onSuccess(code);
                        // Finishing every activity held by XActivityStack closes more than this
                        // screen; onError only defers to the base callback.
                        XActivityStack.getInstance().finishAllActivity();
                    }
                });


    }


}
