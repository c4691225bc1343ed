/*
 * A screen titled with an example for the identity upload; its only action is a back button that
 * finishes it.
 */
package com.renrania.app.activity.my;

import android.os.Bundle;

import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;

public class IdentityExampleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("示例");
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_identity_example;
    }

    @OnClick(R.id.example_back_btn)
    public void back(){
        finish();
    }
}
