/*
 * Shows the stored wallet balance and checks a typed withdrawal amount before handing it to
 * MyWalletNextActivity. The balance is read once in onCreate from a preference and kept in
 * walletAmount, which apply compares against.
 */
package com.renrania.app.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {


    @BindView(R.id.my_wallet_amount)
    TextView amount;

    @BindView(R.id.my_wallet_apply_amount)
    EditText applyAmount;

    Double walletAmount = 0.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setStack();
        super.onCreate(savedInstanceState);
        setTitleText("我的钱包");

        Double temp = 0.0;

        // A stored value is turned into text and parsed; for example 250.5 is shown as 250.5元.
        Object storedAmount = getSp("walletAmount","");
        if(storedAmount!=null && storedAmount != ""){
            temp = Double.valueOf(""+storedAmount);
        }
        walletAmount = temp;
        amount.setText(walletAmount+"元");

        setRightButtonText("钱包明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WalletDetailActivity.class);
            }
        });
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_my_wallet;
    }

    @OnClick(R.id.my_wallet_apply_btn)
    public void apply() {
       hideInput();
        if (isNull(applyAmount)) {
            showToast("请输入要提现的金额!");
            return;
        }

        // Non-numeric input is caught here and reported to the user instead of crashing.
        Double applyValue;
        try {
            applyValue = Double.valueOf(applyAmount.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请输入正确金额");
            return;
        }
        // Checks run in order. With a balance of 150, an input of 80 gets the minimum message, 200
        // gets the balance message, and 120 moves on. The raw text, not the parsed number, is
        // passed on under the key amount.
        if(applyValue<100){
            showToast("提现金额不能少于100!");
        }else if (applyValue>walletAmount){
            showToast("账户余额不足");
        }else{
            openActivity(MyWalletNextActivity.class, "amount", applyAmount.getText().toString());
        }
    }

    @Override
    public void finish() {
        hideInput();
        super.finish();
    }


}
