/*
 * Binds the work-submission screen: photosGridView is looked up on the target, and the submit
 * button gets a debounced listener that calls save. unbind clears the field and the listener once
 * and throws if called again.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class CameramanApplyOpusActivity_ViewBinding<T extends CameramanApplyOpusActivity> implements Unbinder {
    protected T target;

    private View view2131296381;

    @UiThread
    public CameramanApplyOpusActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.photosGridView = Utils.findRequiredViewAsType(source, R.id.apply_photo_grid_view, "field 'photosGridView'", GridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.apply_opus_btn, "method 'save'");
        view2131296381 = view;
        // Debouncing keeps a fast double tap from calling save, and so starting two uploads,
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photosGridView = null;

        // The listener is removed before the reference is dropped so the button stops calling into
        // the activity.
        view2131296381.setOnClickListener(null);
        view2131296381 = null;

        this.target = null;
    }
}
