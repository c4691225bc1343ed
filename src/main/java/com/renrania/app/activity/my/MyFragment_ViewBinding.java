/*
 * Wires the profile fragment to its layout. The constructor finds each required view under source
 * and assigns the display views to the fragment's fields. It also attaches a debounced click
 * listener to fourteen views, each calling the matching no-argument fragment method. Two of those
 * views, the background image and the apply button, are also stored in fragment fields; the others
 * are bound only for clicks. Every clickable view is kept in a private field so unbind can remove
 * its listener. The constructor must finish before the fragment reads its fields, and after the
 * single allowed unbind those fields are null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fourteen fields holds a view whose click listener this binding set, kept only so
   * unbind can detach it later.
   */
  private View coverClickView;

  private View applyClickView;

  private View walletBtnView;

  private View msBtnView;

  private View leftBtnView;

  private View shareView;

  private View personalInfoBtnView;

  private View activityAllBtnView;

  private View circleAllBtnView;

  private View nsAllBtnView;

  private View photosAllBtnView;

  private View descEditBtnView;

  private View followLayoutView;

  private View fansLayoutView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every lookup that needs a listener, so each result is copied into
    // its private field before the next lookup overwrites it.
    View view;
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.my_info_view_count, "field 'viewCount'", TextView.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.my_info_head_photo, "field 'headPhoto'", RoundedImageView.class);
    // One lookup serves both the cover field and the changeBg click. findRequiredView fetches the
    // view untyped, castView checks that it is an ImageView, and that same object then gets the
    // listener. The quoted text names both uses in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.my_info_bg, "field 'cover' and method 'changeBg'");
    target.cover = Utils.castView(view, R.id.my_info_bg, "field 'cover'", ImageView.class);
    coverClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls changeBg only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBg();
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.my_info_user_name, "field 'userName'", TextView.class);
    target.followCount = Utils.findRequiredViewAsType(source, R.id.my_info_follow_count, "field 'followCount'", TextView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.my_info_fans_count, "field 'fansCount'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.my_info_address_layout, "field 'addressLayout'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.my_info_address, "field 'address'", TextView.class);
    // Same single-lookup pattern as the cover: the apply button is both the applyBtn field and the
    // trigger for toApply.
    view = Utils.findRequiredView(source, R.id.my_cameraman_apply_btn, "field 'applyBtn' and method 'toApply'");
    target.applyBtn = Utils.castView(view, R.id.my_cameraman_apply_btn, "field 'applyBtn'", TextView.class);
    applyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toApply();
      }
    });
    target.sysInfo = Utils.findRequiredViewAsType(source, R.id.my_info_sys_flag, "field 'sysInfo'", TextView.class);
    target.photoLy = Utils.findRequiredViewAsType(source, R.id.my_info_photos_layout, "field 'photoLy'", LinearLayout.class);
    target.circleLy = Utils.findRequiredViewAsType(source, R.id.my_info_circles_layout, "field 'circleLy'", LinearLayout.class);
    target.activityLy = Utils.findRequiredViewAsType(source, R.id.my_info_activity_layout, "field 'activityLy'", LinearLayout.class);
    target.nsLy = Utils.findRequiredViewAsType(source, R.id.my_info_ns_layout, "field 'nsLy'", LinearLayout.class);
    target.photoListView = Utils.findRequiredViewAsType(source, R.id.my_info_photos_list, "field 'photoListView'", RecyclerView.class);
    target.circleListView = Utils.findRequiredViewAsType(source, R.id.my_info_circle_list, "field 'circleListView'", RecyclerView.class);
    target.activityListView = Utils.findRequiredViewAsType(source, R.id.my_info_activity_list, "field 'activityListView'", ListView.class);
    target.nsListView = Utils.findRequiredViewAsType(source, R.id.my_info_ns_list, "field 'nsListView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.my_info_loading, "field 'loading'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_info_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.msFlag = Utils.findRequiredViewAsType(source, R.id.my_ms_count_flag, "field 'msFlag'", TextView.class);
    // From here on, views are bound only for clicks and no fragment field receives them. doClick
    // ignores its p0 argument, so the handler methods never see which view was tapped.
    view = Utils.findRequiredView(source, R.id.my_wallet_btn, "method 'toWallet'");
    walletBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ms_btn, "method 'toMs'");
    msBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMs();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_left_btn, "method 'toSetting'");
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_share, "method 'toShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_info_btn, "method 'toPersonalInfo'");
    personalInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonalInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_activity_all_btn, "method 'toAllActivity'");
    activityAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_circle_all_btn, "method 'toAllCircle'");
    circleAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_ns_all_btn, "method 'toAllNs'");
    nsAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllNs();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_photos_all_btn, "method 'toAllPhoto'");
    photosAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAllPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_desc_edit_btn, "method 'toDescEdit'");
    descEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDescEdit();
      }
    });
    // The follow and fans layouts are clickable as whole views, each routed to its own handler
    // like the buttons above.
    view = Utils.findRequiredView(source, R.id.my_info_follow_layout, "method 'toFollow'");
    followLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_fans_layout, "method 'toFans'");
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFans();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Same guard as the constructor's counterpart: calling unbind twice throws, because target is
    // cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field keeps the fragment from holding its old view hierarchy after
    // unbind; any later use of these fields in the fragment reads null.
    target.viewCount = null;
    target.headPhoto = null;
    target.cover = null;
    target.userName = null;
    target.followCount = null;
    target.fansCount = null;
    target.addressLayout = null;
    target.address = null;
    target.applyBtn = null;
    target.sysInfo = null;
    target.photoLy = null;
    target.circleLy = null;
    target.activityLy = null;
    target.nsLy = null;
    target.photoListView = null;
    target.circleListView = null;
    target.activityListView = null;
    target.nsListView = null;
    target.loading = null;
    target.refreshLayout = null;
    target.msFlag = null;

    // Listeners are removed before the references are dropped because each listener holds target.
    // Without this, a view that stays alive would still call into the fragment when tapped.
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    applyClickView.setOnClickListener(null);
    applyClickView = null;
    walletBtnView.setOnClickListener(null);
    walletBtnView = null;
    msBtnView.setOnClickListener(null);
    msBtnView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    personalInfoBtnView.setOnClickListener(null);
    personalInfoBtnView = null;
    activityAllBtnView.setOnClickListener(null);
    activityAllBtnView = null;
    circleAllBtnView.setOnClickListener(null);
    circleAllBtnView = null;
    nsAllBtnView.setOnClickListener(null);
    nsAllBtnView = null;
    photosAllBtnView.setOnClickListener(null);
    photosAllBtnView = null;
    descEditBtnView.setOnClickListener(null);
    descEditBtnView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;

    // Clearing target last makes any repeat unbind hit the null check above.
    this.target = null;
  }
}
