/*
 * Binds the example screen's back button to IdentityExampleActivity.back through a debounced
 * listener and removes it on unbind. There are no fields to fill, so only the button view is kept,
 * in view2131296595.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class IdentityExampleActivity_ViewBinding<T extends IdentityExampleActivity> implements Unbinder {
    protected T target;

    private View view2131296595;

    @UiThread
    public IdentityExampleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.example_back_btn, "method 'back'");
        view2131296595 = view;
        // The debouncing listener ignores a second tap until the main thread has handled the
        // first, so finish runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run once; the null check turns a repeated call into a clear error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The listener is removed before the view reference is dropped, so the button no longer
        // calls back into the activity.
        view2131296595.setOnClickListener(null);
        view2131296595 = null;

        this.target = null;
    }
}
