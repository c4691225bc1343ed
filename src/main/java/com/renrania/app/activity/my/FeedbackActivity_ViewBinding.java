/*
 * Binds the feedback screen: content is looked up on the target, and the save button gets a
 * debounced listener that calls toNext. unbind nulls the field, clears the listener and the
 * target, and throws if called a second time.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    private View view2131296601;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an EditText.
        target.content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'content'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.feedback_save_btn, "method 'toNext'");
        view2131296601 = view;
        // Repeat taps are dropped until the main thread has handled the first, so one tap sends
        // one feedback request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.content = null;

        // Clearing the listener stops the button from calling into a finished activity.
        view2131296601.setOnClickListener(null);
        view2131296601 = null;

        this.target = null;
    }
}
