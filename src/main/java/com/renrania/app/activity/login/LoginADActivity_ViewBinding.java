/*
 * Binds LoginADActivity's banner by id and sets up the close view, so a click calls close on the
 * activity through a debouncing listener that drops repeat taps. unbind clears the banner field,
 * detaches the listener and releases both references. It throws if called a second time.
 */
package com.renrania.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;
import com.youth.banner.Banner;

public class LoginADActivity_ViewBinding<T extends LoginADActivity> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can remove the listener it set.
     */
    private View closeView;

    @UiThread
    public LoginADActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.login_ad_banner, "field 'banner'", Banner.class);

        view = Utils.findRequiredView(source, R.id.login_ad_close, "method 'close'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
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
        target.banner = null;
        closeView.setOnClickListener(null);
        this.closeView = null;
        this.target = null;
    }
}
