/*
 * Generated ButterKnife binder that fills the activity's desc field from the source view and, on
 * unbind, clears the field and the target. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

/**
 * AddSceneryDescActivity_ViewBinding
 */

public class AddSceneryDescActivity_ViewBinding<T extends AddSceneryDescActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddSceneryDescActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.add_scenery_desc_content, "field 'desc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.desc = null;

    this.target = null;
  }
}
