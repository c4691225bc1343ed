/*
 * Looks up the avatar, name, fan count, follow button and user-info container of a follow-list row
 * and assigns them to the holder. unbind sets all five fields to null and forgets the target. The
 * fields stay usable until unbind, and unbind can run only once.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class MsFollowListAdapter$ViewHolder_ViewBinding<T extends MsFollowListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsFollowListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the quoted field, if the id is missing or the
    // view has another class.
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.ms_follow_head_photo, "field 'headPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.ms_follow_user_name, "field 'userName'", TextView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.ms_follow_fans_count, "field 'fansCount'", TextView.class);
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.ms_follow_btn, "field 'followBtn'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.ms_follow_user_info, "field 'userInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headPhoto = null;
    target.userName = null;
    target.fansCount = null;
    target.followBtn = null;
    target.userInfo = null;

    this.target = null;
  }
}
