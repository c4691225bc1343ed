/*
 * Wires the views of a PhotoDetailActivity to its fields and click handlers, then undoes that
 * wiring. The constructor looks up each view by id inside the given source view and casts it to
 * the field's type. For clickable views it installs listeners that call back into the target
 * activity, and it keeps those views in private fields. unbind later clears every target field,
 * detaches those listeners and drops the target, so it can succeed only once after construction.
 */
package com.renrania.app.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrania.app.R;

/**
 * The type parameter lets a subclass of PhotoDetailActivity be bound as its own type, while the
 * assignments still reach the fields it inherits.
 */
public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; unbind uses that null to detect a
   * second call.
   */
  protected T target;

  /**
   * Each of these view fields holds a view that received a listener, so unbind can remove the
   * listener without looking the view up again.
   */
  private View view2131296980;

  private View view2131296969;

  private View view2131296967;

  private View view2131296966;

  private View view2131296976;

  private View view2131296972;

  private View view2131296959;

  private View view2131296958;

  private View view2131296981;

  @UiThread
  public PhotoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the view is found once and
    // then cast.
    View view;
    target.photoInfoLayout = Utils.findRequiredViewAsType(source, R.id.photo_detail_info_layout, "field 'photoInfoLayout'", RelativeLayout.class);
    // Found untyped first, because the same view is needed both for the listener and for the typed
    // cast into the field.
    view = Utils.findRequiredView(source, R.id.photo_detail_reward, "field 'rewardBtn' and method 'toReward'");
    target.rewardBtn = Utils.castView(view, R.id.photo_detail_reward, "field 'rewardBtn'", LinearLayout.class);
    view2131296980 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // dispatching, so a fast double tap calls toReward once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReward();
      }
    });
    target.photoTitleLayout = Utils.findRequiredViewAsType(source, R.id.photo_detail_title_layout, "field 'photoTitleLayout'", RelativeLayout.class);
    // This view gets both a click and a touch listener, so the description names all three
    // bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.photo_detail_img_layout, "field 'photoImgLayout', method 'clickImgInfo', and method 'touchImgInfo'");
    target.photoImgLayout = Utils.castView(view, R.id.photo_detail_img_layout, "field 'photoImgLayout'", LinearLayout.class);
    view2131296969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImgInfo();
      }
    });
    // The touch result is passed straight back. If touchImgInfo returns true it consumes the
    // event, and the view's own click handling, including the click listener above, does not run
    // for it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchImgInfo(p1);
      }
    });
    target.addressLine = Utils.findRequiredViewAsType(source, R.id.photo_address_line, "field 'addressLine'", LinearLayout.class);
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photo_detail_img, "field 'photoImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.photo_detail_title, "field 'title'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.photo_detail_create_time, "field 'createTime'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.photo_detail_address, "field 'address'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.photo_detail_user_name, "field 'userName'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.photo_detail_opus_count, "field 'opusCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_detail_head_photo, "field 'headPhoto' and method 'toUserInfo'");
    target.headPhoto = Utils.castView(view, R.id.photo_detail_head_photo, "field 'headPhoto'", ImageView.class);
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInfo();
      }
    });
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.photo_detail_like_count, "field 'likeCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.photo_detail_comment_count, "field 'commentCount'", TextView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.photo_detail_page_view, "field 'pageView'", TextView.class);
    target.photoDesc = Utils.findRequiredViewAsType(source, R.id.photo_detail_photo_desc, "field 'photoDesc'", TextView.class);
    target.modeLayout = Utils.findRequiredViewAsType(source, R.id.photo_detail_mode_layout, "field 'modeLayout'", LinearLayout.class);
    target.exposureLayout = Utils.findRequiredViewAsType(source, R.id.photo_detail_exposure_layout, "field 'exposureLayout'", LinearLayout.class);
    target.focalLayout = Utils.findRequiredViewAsType(source, R.id.photo_detail_focal_layout, "field 'focalLayout'", LinearLayout.class);
    target.modeName = Utils.findRequiredViewAsType(source, R.id.photo_detail_mode_name, "field 'modeName'", TextView.class);
    target.exposureName = Utils.findRequiredViewAsType(source, R.id.photo_detail_exposure_name, "field 'exposureName'", TextView.class);
    target.focalName = Utils.findRequiredViewAsType(source, R.id.photo_detail_focal_name, "field 'focalName'", TextView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.photo_detail_tags_layout, "field 'tagsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.photo_detail_follow_btn, "field 'followBtn' and method 'followUser'");
    target.followBtn = Utils.castView(view, R.id.photo_detail_follow_btn, "field 'followBtn'", TextView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_detail_more_btn, "field 'menu' and method 'more'");
    target.menu = Utils.castView(view, R.id.photo_detail_more_btn, "field 'menu'", ImageView.class);
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_detail_like_btn, "field 'likeBtn' and method 'addLike'");
    target.likeBtn = Utils.castView(view, R.id.photo_detail_like_btn, "field 'likeBtn'", ImageView.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLike();
      }
    });
    // The comment, back and share views get only listeners and no activity field, so the private
    // reference is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.photo_detail_comment_btn, "method 'toComment'");
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
    // Both handlers run on every click of the back view, close first and then back; swapping the
    // two lines changes which one acts first.
    view = Utils.findRequiredView(source, R.id.photo_detail_back_btn, "method 'close' and method 'back'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_detail_share, "method 'share'");
    view2131296981 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field on the activity so it no longer points into the layout after
    // unbinding.
    target.photoInfoLayout = null;
    target.rewardBtn = null;
    target.photoTitleLayout = null;
    target.photoImgLayout = null;
    target.addressLine = null;
    target.photoImg = null;
    target.title = null;
    target.createTime = null;
    target.address = null;
    target.userName = null;
    target.opusCount = null;
    target.headPhoto = null;
    target.likeCount = null;
    target.commentCount = null;
    target.pageView = null;
    target.photoDesc = null;
    target.modeLayout = null;
    target.exposureLayout = null;
    target.focalLayout = null;
    target.modeName = null;
    target.exposureName = null;
    target.focalName = null;
    target.tagsLayout = null;
    target.followBtn = null;
    target.menu = null;
    target.likeBtn = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture
    // target, so leaving them on the views would keep the activity reachable.
    view2131296980.setOnClickListener(null);
    view2131296980 = null;
    view2131296969.setOnClickListener(null);
    // The image layout also had a touch listener, so it is cleared here as well.
    view2131296969.setOnTouchListener(null);
    view2131296969 = null;
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296981.setOnClickListener(null);
    view2131296981 = null;

    // Cleared last, which makes the check at the top reject any later call.
    this.target = null;
  }
}
