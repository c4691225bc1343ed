/*
 * Looks up views from a layout root and stores them on the fields of a PhotoNSDetailActivity, and
 * attaches click handlers that call five of its methods: toReward, toUserInfo, addLike, toComment
 * and share. The constructor finds each required view by id, casts it to the expected widget type
 * and assigns it to the target. Each clickable view is also kept in a private field so that unbind
 * can remove its listener later. unbind clears the target's fields, detaches the listeners and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

/**
 * The type parameter lets the same binding serve PhotoNSDetailActivity or any subclass of it.
 */
public class PhotoNSDetailActivity_ViewBinding<T extends PhotoNSDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what unbind checks to detect
   * bindings that were already cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one clickable view, so unbind can set its listener back to null.
   */
  private View view2131296998;

  private View view2131296988;

  private View view2131296992;

  private View view2131296993;

  private View view2131296999;

  @UiThread
  public PhotoNSDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cover = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_cover, "field 'cover'", ImageView.class);
    // One lookup serves both the rewardBtn field and the toReward click handler, so the same View
    // object is cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.photo_ns_detail_reward, "field 'rewardBtn' and method 'toReward'");
    target.rewardBtn = Utils.castView(view, R.id.photo_ns_detail_reward, "field 'rewardBtn'", LinearLayout.class);
    view2131296998 = view;
    // The listener captures target, so clicks reach the activity until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReward();
      }
    });
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_tag_layout, "field 'tagsLayout'", LinearLayout.class);
    target.photosLayout = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_photos_layout, "field 'photosLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_user_name, "field 'userName'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_opus_count, "field 'opusCount'", TextView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_page_view, "field 'pageView'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_create_time, "field 'createTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_ns_detail_head_photo, "field 'headPhoto' and method 'toUserInfo'");
    target.headPhoto = Utils.castView(view, R.id.photo_ns_detail_head_photo, "field 'headPhoto'", ImageView.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInfo();
      }
    });
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_like_count, "field 'likeCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.photo_ns_detail_comment_count, "field 'commentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_ns_detail_like_btn, "field 'likeBtn' and method 'addLike'");
    target.likeBtn = Utils.castView(view, R.id.photo_ns_detail_like_btn, "field 'likeBtn'", ImageView.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLike();
      }
    });
    // The comment button and the share view get no field on the target, only a click handler.
    view = Utils.findRequiredView(source, R.id.photo_ns_detail_comment_btn, "method 'toComment'");
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_ns_detail_share, "method 'share'");
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cover = null;
    target.rewardBtn = null;
    target.tagsLayout = null;
    target.photosLayout = null;
    target.title = null;
    target.userName = null;
    target.opusCount = null;
    target.pageView = null;
    target.createTime = null;
    target.headPhoto = null;
    target.likeCount = null;
    target.commentCount = null;
    target.likeBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;

    // Clearing target makes any later unbind call hit the guard above.
    this.target = null;
  }
}
