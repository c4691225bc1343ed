/*
 * Binds the phone-validation screen's views and click handlers to a ValidatePhoneActivity and
 * removes them again on unbind. The constructor looks up four fields on the target, of which two
 * are also clickable, plus a "next" button. Each click is routed through a
 * DebouncingOnClickListener to the matching target method. The clickable views are held in the
 * view2131297307, view2131297309 and view2131297310 fields so that unbind can detach their
 * listeners later.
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

public class ValidatePhoneActivity_ViewBinding<T extends ValidatePhoneActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in; it is set to null by unbind, and a second unbind
     * then fails.
     */
    protected T target;

    private View view2131297307;

    private View view2131297309;

    private View view2131297310;

    @UiThread
    public ValidatePhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in source; the description string appears in
        // that error message.
        view = Utils.findRequiredView(source, R.id.validate_phone_area_code, "field 'areaCode' and method 'toSelectCode'");
        target.areaCode = Utils.castView(view, R.id.validate_phone_area_code, "field 'areaCode'", TextView.class);
        view2131297307 = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a double tap calls toSelectCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSelectCode();
            }
        });
        // These two fields have no click handler, so no view reference is kept for them.
        target.phone = Utils.findRequiredViewAsType(source, R.id.validate_phone_no, "field 'phone'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.validate_phone_code, "field 'code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.validate_phone_get_code_btn, "field 'getCodeBtn' and method 'getCode'");
        target.getCodeBtn = Utils.castView(view, R.id.validate_phone_get_code_btn, "field 'getCodeBtn'", Button.class);
        view2131297309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        // The next button is only clickable and is not assigned to any field on the target.
        view = Utils.findRequiredView(source, R.id.validate_phone_next_btn, "method 'next'");
        view2131297310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.areaCode = null;
        target.phone = null;
        target.code = null;
        target.getCodeBtn = null;

        // Listeners are cleared before the references are dropped, so the views stop calling into
        // the activity.
        view2131297307.setOnClickListener(null);
        view2131297307 = null;
        view2131297309.setOnClickListener(null);
        view2131297309 = null;
        view2131297310.setOnClickListener(null);
        view2131297310 = null;

        this.target = null;
    }
}
