/*
 * Connects PersonalInfoActivity's view fields and click handlers to the inflated layout. The
 * constructor looks up each required view in source, casts it into the target's field where one
 * exists, and attaches a DebouncingOnClickListener that forwards the click to the matching handler
 * method. Each clickable view is also kept in a field of its own. unbind reverses all of this: it
 * clears the target's fields, removes every listener and drops the references, and it can run only
 * once.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

/**
 * 个人资料
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
    /**
     * Held until unbind; null here means the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of these fields keeps one clickable view so that unbind can remove its listener;
     * nothing else reads them.
     */
    private View view2131296614;
    private View view2131296397;
    private View view2131296772;
    private View view2131296932;
    private View view2131296933;
    private View view2131296931;
    private View view2131296928;
    private View view2131296927;
    private View view2131296926;

    @UiThread
    public PersonalInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from source, and the description names the
        // field and method involved, so a missing view can be traced to its binding.
        view = Utils.findRequiredView(source, R.id.gender_layout, "field 'genderLayout' and method 'genderOnClick'");
        target.genderLayout = Utils.castView(view, R.id.gender_layout, "field 'genderLayout'", RelativeLayout.class);
        view2131296614 = view;
        // The debouncing listener guards against rapid repeated clicks before calling the handler
        // on the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.genderOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.birth_layout, "field 'birthLayout' and method 'timeOnClick'");
        target.birthLayout = Utils.castView(view, R.id.birth_layout, "field 'birthLayout'", RelativeLayout.class);
        view2131296397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_layout, "field 'locationLayout' and method 'locationOnclick'");
        target.locationLayout = Utils.castView(view, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
        view2131296772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locationOnclick();
            }
        });
        // These views are assigned to fields but get no listener, so none of them has an entry
        // among the kept views.
        target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
        target.birthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'birthTv'", TextView.class);
        target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
        target.headPhotoImg = Utils.findRequiredViewAsType(source, R.id.head_photo_img, "field 'headPhotoImg'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.personal_info_user_name, "field 'userName'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.personal_info_phone, "field 'phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.personal_info_wb_bind_btn, "field 'wbBindBtn' and method 'bindWB'");
        target.wbBindBtn = Utils.castView(view, R.id.personal_info_wb_bind_btn, "field 'wbBindBtn'", TextView.class);
        view2131296932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindWB();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info_wx_bind_btn, "field 'wxBindBtn' and method 'bindWx'");
        target.wxBindBtn = Utils.castView(view, R.id.personal_info_wx_bind_btn, "field 'wxBindBtn'", TextView.class);
        view2131296933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindWx();
            }
        });
        // This and the following layouts have a click handler but no field on the target, so only
        // the listener is attached and the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.personal_info_user_name_ly, "method 'toUpdateUserName'");
        view2131296931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUpdateUserName();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_head_photo_ly, "method 'changeHeadPhoto'");
        view2131296928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeHeadPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.person_info_update_pwd_btn, "method 'updatePwd'");
        view2131296927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatePwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.person_info_update_phone_btn, "method 'updatePhone'");
        view2131296926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatePhone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end, a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.genderLayout = null;
        target.birthLayout = null;
        target.locationLayout = null;
        target.genderTv = null;
        target.birthTv = null;
        target.locationTv = null;
        target.headPhotoImg = null;
        target.userName = null;
        target.phone = null;
        target.wbBindBtn = null;
        target.wxBindBtn = null;

        // Listeners are removed before the references are dropped, so the views can no longer call
        // into the activity.
        view2131296614.setOnClickListener(null);
        view2131296614 = null;
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
        view2131296772.setOnClickListener(null);
        view2131296772 = null;
        view2131296932.setOnClickListener(null);
        view2131296932 = null;
        view2131296933.setOnClickListener(null);
        view2131296933 = null;
        view2131296931.setOnClickListener(null);
        view2131296931 = null;
        view2131296928.setOnClickListener(null);
        view2131296928 = null;
        view2131296927.setOnClickListener(null);
        view2131296927 = null;
        view2131296926.setOnClickListener(null);
        view2131296926 = null;

        this.target = null;
    }
}
