/*
 * Looks up nine required views in a layout root and stores them on the fields of a
 * PhotoNSPreViewActivity. No click handlers are attached here; the activity sets those itself in
 * initView. unbind nulls the fields and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class PhotoNSPreViewActivity_ViewBinding<T extends PhotoNSPreViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoNSPreViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_cover, "field 'cover'", ImageView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_tag_layout, "field 'tagsLayout'", LinearLayout.class);
    target.photosLayout = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_photos_layout, "field 'photosLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_user_name, "field 'userName'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_opus_count, "field 'opusCount'", TextView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_page_view, "field 'pageView'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_create_time, "field 'createTime'", TextView.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.photo_ns_preview_head_photo, "field 'headPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cover = null;
    target.tagsLayout = null;
    target.photosLayout = null;
    target.title = null;
    target.userName = null;
    target.opusCount = null;
    target.pageView = null;
    target.createTime = null;
    target.headPhoto = null;

    // Clearing target is what arms the guard for any later call.
    this.target = null;
  }
}
