/*
 * Connects ActivityDetailActivity's annotated fields and click handlers to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id and assigns
 * it to the target's package-private fields. It then wires four clickable views to commitPhoto,
 * toOpusList, back and share through DebouncingOnClickListener. It keeps its own references to
 * those four views so unbind can remove their listeners.
 */
package com.renrania.app.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null, which makes a second unbind call throw.
   */
  protected T target;

  /**
   * Clickable views kept only so unbind can clear their listeners: view2131296292 holds submit,
   * view2131296302 the works button, view2131296291 back and view2131296308 share.
   */
  private View view2131296292;

  private View view2131296302;

  private View view2131296291;

  private View view2131296308;

  @UiThread
  public ActivityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or the view has another type, so a layout
    // that drops one of these ids fails here instead of later with a null.
    target.cover = Utils.findRequiredViewAsType(source, R.id.activity_detail_cover, "field 'cover'", ImageView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.activity_detail_tag_layout, "field 'tagsLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_detail_title, "field 'title'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.activity_detail_photo_count, "field 'opusCount'", TextView.class);
    target.hostLayout = Utils.findRequiredViewAsType(source, R.id.activity_detail_host_layout, "field 'hostLayout'", LinearLayout.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.activity_detail_re_layout, "field 'reLayout'", LinearLayout.class);
    target.activityHost = Utils.findRequiredViewAsType(source, R.id.activity_detail_host, "field 'activityHost'", TextView.class);
    target.activityRe = Utils.findRequiredViewAsType(source, R.id.activity_detail_re, "field 'activityRe'", TextView.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.activity_detail_start_time, "field 'startTimeTextView'", TextView.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.activity_detail_end_time, "field 'endTimeTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.activity_detail_desc, "field 'descTextView'", TextView.class);
    target.photosLayout = Utils.findRequiredViewAsType(source, R.id.activity_detail_photos, "field 'photosLayout'", LinearLayout.class);
    // The submit view is looked up once and serves as both the commitButton field and the
    // commitPhoto click target.
    view = Utils.findRequiredView(source, R.id.activity_detail_commit_opus, "field 'commitButton' and method 'commitPhoto'");
    target.commitButton = Utils.castView(view, R.id.activity_detail_commit_opus, "field 'commitButton'", Button.class);
    view2131296292 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not call commitPhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_detail_opus_btn, "method 'toOpusList'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOpusList();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_detail_back, "method 'back'");
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_detail_share, "method 'share'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  /**
   * Must run at most once. It nulls every bound field and removes the four click listeners, so the
   * views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover = null;
    target.tagsLayout = null;
    target.title = null;
    target.opusCount = null;
    target.hostLayout = null;
    target.reLayout = null;
    target.activityHost = null;
    target.activityRe = null;
    target.startTimeTextView = null;
    target.endTimeTextView = null;
    target.descTextView = null;
    target.photosLayout = null;
    target.commitButton = null;

    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;

    this.target = null;
  }
}
