/*
 * Binds ResetPasswordActivity's two password fields and wires the save button through a
 * DebouncingOnClickListener to save(). unbind clears the fields and the listener, and it may be
 * called only once.
 */
package com.renrania.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
    protected T target;

    private View saveView;

    @UiThread
    public ResetPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.newPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd_new, "field 'newPwd'", EditText.class);
        target.repeatPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd_new_repeat, "field 'repeatPwd'", EditText.class);

        // The save button is kept only here, not on the activity, so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.reset_pwd_save, "method 'save'");
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });

    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, and a repeated call is reported as an
        // error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.newPwd = null;
            target.repeatPwd = null;
            saveView.setOnClickListener(null);
            this.saveView = null;
            this.target = null;
        }
    }
}
