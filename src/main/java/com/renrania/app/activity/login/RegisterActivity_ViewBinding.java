/*
 * Connects RegisterActivity's fields and click handlers to the views in its layout. The
 * constructor finds each view by id in source, casts it to the field's type and stores it on
 * target. It wraps the five clickable views in DebouncingOnClickListener instances that call
 * toSelectCode, getCode, next, close and xieyi. Those five views are also kept here so unbind can
 * detach their listeners; unbind then nulls every field it set and can run only once.
 */
package com.renrania.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    protected T target;

    private View areaCodeView;
    private View getCodeView;
    private View nextView;
    private View closeView;
    private View xieyiView;

    @UiThread
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from source, so a
        // layout that drops one of these views fails here at bind time.
        view = Utils.findRequiredView(source, R.id.register_area_code, "field 'areaCode' and method 'toSelectCode'");
        target.areaCode = Utils.castView(view, R.id.register_area_code, "field 'areaCode'", TextView.class);
        this.areaCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSelectCode();
            }
        });

        // phone and code get no click listener, so each is found and cast in one step with
        // findRequiredViewAsType.
        target.phone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'phone'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'code'", EditText.class);

        view = Utils.findRequiredView(source, R.id.register_get_code_btn, "field 'getCodeBtn' and method 'getCode'");
        target.getCodeBtn = Utils.castView(view, R.id.register_get_code_btn, "field 'getCodeBtn'", Button.class);
        this.getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getCode();
            }
        });


        // The next button is only used for clicks, so no activity field is assigned for it.
        view = Utils.findRequiredView(source, R.id.register_next_btn, "method 'next'");
        this.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });

        view = Utils.findRequiredView(source, R.id.ly_base_close, "method 'close'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });

        view = Utils.findRequiredView(source, R.id.register_xieyi_link, "method 'xieyi'");
        this.xieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.xieyi();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.areaCode = null;
            target.phone = null;
            target.code = null;
            target.getCodeBtn = null;
            // Each listener is removed before its reference is dropped, so the view no longer
            // calls into the activity.
            areaCodeView.setOnClickListener(null);
            this.areaCodeView = null;
            getCodeView.setOnClickListener(null);
            this.getCodeView = null;
            nextView.setOnClickListener(null);
            this.nextView = null;
            closeView.setOnClickListener(null);
            this.closeView = null;
            xieyiView.setOnClickListener(null);
            this.xieyiView = null;
            // Cleared last because it marks the binding as released.
            this.target = null;
        }
    }
}
