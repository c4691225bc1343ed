/*
 * Fills the four view fields of a UserInfoManageAdapter.ViewHolder from a row view by id and type,
 * and clears them in unbind so the holder stops referring to the views.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class UserInfoManageAdapter$ViewHolder_ViewBinding<T extends UserInfoManageAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoManageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup fail with an exception naming the
    // field.
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.item_user_info_manage_head_photo, "field 'headPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_user_info_manage_user_name, "field 'userName'", TextView.class);
    target.roleName = Utils.findRequiredViewAsType(source, R.id.item_user_info_manage_role, "field 'roleName'", TextView.class);
    target.roleSetting = Utils.findRequiredViewAsType(source, R.id.item_user_info_manage_btn, "field 'roleSetting'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headPhoto = null;
    target.userName = null;
    target.roleName = null;
    target.roleSetting = null;

    this.target = null;
  }
}
