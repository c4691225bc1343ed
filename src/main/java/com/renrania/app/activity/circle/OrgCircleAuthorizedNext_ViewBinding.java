/*
 * Wires OrgCircleAuthorizedNext to its layout: the constructor fills the activity's three contact
 * EditText fields from the source view and makes the save button call save(). unbind clears those
 * fields, detaches the listener and throws if it is called twice.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class OrgCircleAuthorizedNext_ViewBinding<T extends OrgCircleAuthorizedNext> implements Unbinder {
  protected T target;

  /**
   * Save button kept only so unbind can remove its click listener; the activity holds no field for
   * it.
   */
  private View view2131296452;

  @UiThread
  public OrgCircleAuthorizedNext_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at bind time when the id is absent or the view is not an EditText,
    // with the quoted field name in the message.
    target.phone = Utils.findRequiredViewAsType(source, R.id.circle_authorized_next_phone, "field 'phone'", EditText.class);
    target.areaCode = Utils.findRequiredViewAsType(source, R.id.circle_authorized_next_area_code, "field 'areaCode'", EditText.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.circle_authorized_next_tel, "field 'tel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.circle_authorized_next_save_btn, "method 'save'");
    view2131296452 = view;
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
    // A null target means unbind already ran, so a repeated call fails with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone = null;
    target.areaCode = null;
    target.tel = null;

    view2131296452.setOnClickListener(null);
    view2131296452 = null;

    this.target = null;
  }
}
