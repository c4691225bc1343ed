/*
 * Binds CompletionRegisterActivity's three text fields by id and attaches a click listener that
 * calls register on the activity. The listener is a DebouncingOnClickListener, which drops further
 * clicks until the current one is handled, so a quick double tap sends one registration. unbind
 * sets the fields to null, removes the listener and drops both references. Calling it twice
 * throws.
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

public class CompletionRegisterActivity_ViewBinding<T extends CompletionRegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listener from the same button.
     */
    private View registerView;

    @UiThread
    public CompletionRegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.userName = Utils.findRequiredViewAsType(source, R.id.completion_register_user_name, "field 'userName'", EditText.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.completion_register_pwd, "field 'pwd'", EditText.class);
        target.repeatPwd = Utils.findRequiredViewAsType(source, R.id.completion_register_pwd_repeat, "field 'repeatPwd'", EditText.class);

        // Throws if the button id is missing; the description names the method the button drives.
        view = Utils.findRequiredView(source, R.id.completion_register_btn, "method 'register'");
        this.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.userName = null;
        target.pwd = null;
        target.repeatPwd = null;
        // Removing the listener stops a late click from reaching an unbound activity.
        registerView.setOnClickListener(null);
        this.registerView = null;
        this.target = null;
    }
}
