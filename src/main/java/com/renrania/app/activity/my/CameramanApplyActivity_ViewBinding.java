/*
 * Wires the photographer application screen: it fills reallyName, zsImage and idImage from the
 * layout, and attaches debounced click listeners that call toNext, toExample, uploadZS and
 * uploadIdCard. Each clicked view is kept in its own view2131… field so unbind can clear its
 * listener. unbind nulls the target's fields and listeners once, and a repeated call throws.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class CameramanApplyActivity_ViewBinding<T extends CameramanApplyActivity> implements Unbinder {
    protected T target;

    private View view2131296418;

    private View view2131296415;

    private View view2131296421;

    private View view2131296416;

    @UiThread
    public CameramanApplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The three plain fields are looked up and cast first; a missing id or wrong view type
        // throws at bind time.
        target.reallyName = Utils.findRequiredViewAsType(source, R.id.cameraman_apply_really_name, "field 'reallyName'", TextView.class);
        target.zsImage = Utils.findRequiredViewAsType(source, R.id.cameraman_apply_zs_image, "field 'zsImage'", ImageView.class);
        target.idImage = Utils.findRequiredViewAsType(source, R.id.cameraman_apply_id_image, "field 'idImage'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cameraman_apply_next_btn, "method 'toNext'");
        view2131296418 = view;
        // The debouncing listener ignores repeat clicks until the main thread has handled the
        // current one, so a fast double tap opens the next screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.cameraman_apply_example_btn, "method 'toExample'");
        view2131296415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toExample();
            }
        });
        // The upload buttons differ only in the method they call; each method sets index before
        // opening the shared picker.
        view = Utils.findRequiredView(source, R.id.cameraman_apply_zs_uplad_btn, "method 'uploadZS'");
        view2131296421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadZS();
            }
        });
        view = Utils.findRequiredView(source, R.id.cameraman_apply_id_card_uplad_btn, "method 'uploadIdCard'");
        view2131296416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadIdCard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; after it this.target is null, so a second call fails here instead of
        // on a null view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.reallyName = null;
        target.zsImage = null;
        target.idImage = null;

        // Clears each listener before dropping its reference so the buttons no longer call into
        // the destroyed activity.
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
        view2131296421.setOnClickListener(null);
        view2131296421 = null;
        view2131296416.setOnClickListener(null);
        view2131296416 = null;

        this.target = null;
    }
}
