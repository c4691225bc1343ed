/*
 * Wires UserPageActivity's view fields and click handlers to the views found under a source view,
 * and undoes that wiring on unbind. The constructor looks up each required view by resource id,
 * casts it to the field's type and stores it on the target. Ten of those views also get a
 * DebouncingOnClickListener that forwards to a no-argument method on the target, and each of them
 * is also kept in a private field here. unbind clears the target's fields, detaches those ten
 * listeners and drops the target, so it can succeed only once per binder.
 */
package com.renrania.app.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrania.app.R;

/**
 * target is protected and becomes null at the end of unbind, which is how a second unbind is
 * detected.
 */
public class UserPageActivity_ViewBinding<T extends UserPageActivity> implements Unbinder {
  protected T target;

  /**
   * Views that got a click listener are kept here only so unbind can remove that listener. Each is
   * null after unbind.
   */
  private View backBtnView;

  private View headPhotoView;

  private View followBtnView;

  private View activityAllBtn;

  private View circleAllBtn;

  private View nsAllBtn;

  private View photosAllBtn;

  private View followLayout;

  private View fansLayout;

  private View descInfoBtn;

  /**
   * Must run on the UI thread with a source that contains every id looked up below.
   * Utils.findRequiredView throws if a view is missing and uses the quoted text to name the field
   * or method in its message.
   */
  @UiThread
  public UserPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every lookup that also needs a listener. It is cast into the target's
    // field and saved in a binder field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.user_page_back_btn, "field 'backBtn' and method 'back'");
    target.backBtn = Utils.castView(view, R.id.user_page_back_btn, "field 'backBtn'", LinearLayout.class);
    backBtnView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views without a handler are found and cast in one step and are not kept in the binder, since
    // unbind has no listener to remove from them.
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.user_page_view_count, "field 'viewCount'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.user_page_share, "field 'shareBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_page_head_photo, "field 'headPhoto' and method 'openHeadPhoto'");
    target.headPhoto = Utils.castView(view, R.id.user_page_head_photo, "field 'headPhoto'", RoundedImageView.class);
    headPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHeadPhoto();
      }
    });
    target.headPhotoPopup = Utils.findRequiredViewAsType(source, R.id.user_page_head_photo_popup, "field 'headPhotoPopup'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.user_page_bg, "field 'cover'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_page_user_name, "field 'userName'", TextView.class);
    target.followCount = Utils.findRequiredViewAsType(source, R.id.user_page_follow_count, "field 'followCount'", TextView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.user_page_fans_count, "field 'fansCount'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.user_page_address_layout, "field 'addressLayout'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.user_page_address, "field 'address'", TextView.class);
    target.sysFlag = Utils.findRequiredViewAsType(source, R.id.user_page_sys_flag, "field 'sysFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_page_follow_btn, "field 'followBtn' and method 'addFollow'");
    target.followBtn = Utils.castView(view, R.id.user_page_follow_btn, "field 'followBtn'", TextView.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFollow();
      }
    });
    target.photoLy = Utils.findRequiredViewAsType(source, R.id.user_page_photos_layout, "field 'photoLy'", LinearLayout.class);
    target.circleLy = Utils.findRequiredViewAsType(source, R.id.user_page_circles_layout, "field 'circleLy'", LinearLayout.class);
    target.activityLy = Utils.findRequiredViewAsType(source, R.id.user_page_activity_layout, "field 'activityLy'", LinearLayout.class);
    target.nsLy = Utils.findRequiredViewAsType(source, R.id.user_page_ns_layout, "field 'nsLy'", LinearLayout.class);
    // Photo, circle and ns lists are RecyclerViews while the activity list is a plain ListView, so
    // the activity's fields must keep these exact types or the cast throws.
    target.photoListView = Utils.findRequiredViewAsType(source, R.id.user_page_photos_list, "field 'photoListView'", RecyclerView.class);
    target.circleListView = Utils.findRequiredViewAsType(source, R.id.user_page_circle_list, "field 'circleListView'", RecyclerView.class);
    target.activityListView = Utils.findRequiredViewAsType(source, R.id.user_page_activity_list, "field 'activityListView'", ListView.class);
    target.nsListView = Utils.findRequiredViewAsType(source, R.id.user_page_ns_list, "field 'nsListView'", RecyclerView.class);
    // The views from here on carry only a click method and no field on the activity, so the binder
    // is the only place they are held.
    view = Utils.findRequiredView(source, R.id.user_page_activity_all_btn, "method 'toAllActivity'");
    activityAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_circle_all_btn, "method 'toAllCircle'");
    circleAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_ns_all_btn, "method 'toAllNs'");
    nsAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllNs();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_photos_all_btn, "method 'toAllPhoto'");
    photosAllBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_follow_layout, "method 'toFollow'");
    followLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_fans_layout, "method 'toFans'");
    fansLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_page_desc_info_btn, "method 'toDesc'");
    descInfoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDesc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field on the activity so it no longer holds the inflated layout.
    target.backBtn = null;
    target.viewCount = null;
    target.shareBtn = null;
    target.headPhoto = null;
    target.headPhotoPopup = null;
    target.cover = null;
    target.userName = null;
    target.followCount = null;
    target.fansCount = null;
    target.addressLayout = null;
    target.address = null;
    target.sysFlag = null;
    target.followBtn = null;
    target.photoLy = null;
    target.circleLy = null;
    target.activityLy = null;
    target.nsLy = null;
    target.photoListView = null;
    target.circleListView = null;
    target.activityListView = null;
    target.nsListView = null;

    // Each listener is removed before its view reference is dropped. Afterwards all ten saved
    // views here are null as well.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    headPhotoView.setOnClickListener(null);
    headPhotoView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    activityAllBtn.setOnClickListener(null);
    activityAllBtn = null;
    circleAllBtn.setOnClickListener(null);
    circleAllBtn = null;
    nsAllBtn.setOnClickListener(null);
    nsAllBtn = null;
    photosAllBtn.setOnClickListener(null);
    photosAllBtn = null;
    followLayout.setOnClickListener(null);
    followLayout = null;
    fansLayout.setOnClickListener(null);
    fansLayout = null;
    descInfoBtn.setOnClickListener(null);
    descInfoBtn = null;

    // Cleared last, this marks the binder as unbound for the check at the top.
    this.target = null;
  }
}
