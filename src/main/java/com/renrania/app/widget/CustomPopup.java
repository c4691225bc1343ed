/*
 * Shows the policy_popup layout centred and wires its two buttons in onCreate, which runs after
 * the layout is inflated, so both button ids must exist in that layout.
 */
package com.renrania.app.widget;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.renrania.app.R;
import com.renrania.app.utils.SpUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * First-run privacy consent: agreeing stores "policy" and starts Umeng; refusing leaves the app.
 */
public class CustomPopup extends CenterPopupView {

    public CustomPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_policy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.popup_policy_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is saved first, then the analytics SDK is initialised with an empty
                // channel and push secret, then the popup closes; nothing checks whether init
                // succeeded.
                SpUtils.put(getContext(), "policy", "1");
                UMConfigure.init(getContext(), "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, "");
                dismiss();
            }
        });
        findViewById(R.id.popup_policy_disagree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written to preferences on this path, so the stored consent value
                // stays unset.
                AppUtils.exitApp();
            }
        });
    }
}
