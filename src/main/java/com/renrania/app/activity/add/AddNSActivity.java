/*
 * Offers a follow-up menu for scenery: create a new scenery entry, open the draft list, or cancel.
 * Each button calls the overridden finish, which runs closePopupWindow, and then opens its target
 * activity if it has one.
 */
package com.renrania.app.activity.add;

import android.os.Bundle;

import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.activity.photo.AddSceneryActivity;
import com.renrania.app.activity.photo.DraftListActivity;
import com.renrania.app.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class AddNSActivity extends BaseActivity {

    private static final String TAG = AddNSActivity.class.getName();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoRequestedOrientation();
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.add_ns_new_btn)
    public void toCreate(){
        // This runs closePopupWindow before AddSceneryActivity is opened.
        finish();
        openActivity(AddSceneryActivity.class);
    }

    @OnClick(R.id.add_ns_list_btn)
    public void toList(){
        finish();
        openActivity(DraftListActivity.class);
    }

    @OnClick(R.id.add_ns_cancel_btn)
    public void cacnel(){
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * As in AddActivity, finish is routed to BaseActivity's closePopupWindow.
     */
    @Override
    public void finish() {
        closePopupWindow();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_add_ns;
    }
}
