/*
 * Wires each view field of a member-apply row holder to its child view in the inflated row, and
 * later clears those fields again. The constructor looks up each id under the given source view
 * and stores the result on the target holder. unbind nulls every field and then drops the target,
 * so it can run only once after construction.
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

public class MemberApplyAdapter$ViewHolder_ViewBinding<T extends MemberApplyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MemberApplyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // class, and puts the quoted field name into that error message.
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.member_apply_head_photo, "field 'headPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.member_apply_user_name, "field 'userName'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.member_apply_opus_count, "field 'opusCount'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.member_apply_reason, "field 'reason'", TextView.class);
    target.accept = Utils.findRequiredViewAsType(source, R.id.member_apply_accept, "field 'accept'", TextView.class);
    target.reject = Utils.findRequiredViewAsType(source, R.id.member_apply_reject, "field 'reject'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.member_apply_status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headPhoto = null;
    target.userName = null;
    target.opusCount = null;
    target.reason = null;
    target.accept = null;
    target.reject = null;
    target.status = null;

    this.target = null;
  }
}
