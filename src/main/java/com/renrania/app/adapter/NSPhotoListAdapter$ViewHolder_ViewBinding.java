/*
 * Connects a NSPhotoListAdapter.ViewHolder to the ten views of one photo card: the constructor
 * finds each view by id in the card and writes it into the matching holder field, and unbind sets
 * all ten fields and the stored target back to null.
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

public class NSPhotoListAdapter$ViewHolder_ViewBinding<T extends NSPhotoListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NSPhotoListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An id missing from the card, or a view of another type, makes the lookup throw an exception
    // that names the field, so the card layout needs every one of these ids.
    target.photo = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_img, "field 'photo'", ImageView.class);
    target.recommendFlag = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_recommend_flag, "field 'recommendFlag'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_title, "field 'title'", TextView.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_head_photo, "field 'headPhoto'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_user_name, "field 'userName'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_opus_count, "field 'opusCount'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_view_count, "field 'viewCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_comment_count, "field 'commentCount'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_create_time, "field 'createTime'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.item_discovery_ns_tags, "field 'tagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.recommendFlag = null;
    target.title = null;
    target.headPhoto = null;
    target.userName = null;
    target.opusCount = null;
    target.viewCount = null;
    target.commentCount = null;
    target.createTime = null;
    target.tagLayout = null;

    // Clearing the target as well lets the check above detect a repeated unbind.
    this.target = null;
  }
}
