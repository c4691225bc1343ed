/*
 * Connects the activity's view fields to views found in the source view and routes five clicks to
 * its handler methods. The constructor finds each required view by id, assigns it to the target,
 * and for clickable views keeps a reference so unbind can detach the listener. unbind clears the
 * fields and listeners and may run once.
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

public class PhotoCollectionDetailActivity_ViewBinding<T extends PhotoCollectionDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The five cached click views are kept only so unbind can remove their listeners.
   */
  private View view2131296953;

  private View view2131296944;

  private View view2131296945;

  private View view2131296940;

  private View view2131296954;

  @UiThread
  public PhotoCollectionDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or of another type, and the quoted
    // text names the field in that error.
    target.cover = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_cover, "field 'cover'", ImageView.class);
    // The description names both the field and the handler, so a missing view's error shows both
    // uses.
    view = Utils.findRequiredView(source, R.id.photo_collection_detail_reward, "field 'rewardBtn' and method 'toReward'");
    target.rewardBtn = Utils.castView(view, R.id.photo_collection_detail_reward, "field 'rewardBtn'", LinearLayout.class);
    view2131296953 = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
    // double tap does not run toReward twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toReward();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_title, "field 'title'", TextView.class);
    target.photoCount = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_photo_count, "field 'photoCount'", TextView.class);
    target.opusCount = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_opus_count, "field 'opusCount'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_user_name, "field 'userName'", TextView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_page_view, "field 'pageView'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_create_time, "field 'createTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_collection_detail_head_photo, "field 'headPhoto' and method 'toUserInfo'");
    target.headPhoto = Utils.castView(view, R.id.photo_collection_detail_head_photo, "field 'headPhoto'", ImageView.class);
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInfo();
      }
    });
    // A debounced like click prevents two toggle requests from a quick double tap.
    view = Utils.findRequiredView(source, R.id.photo_collection_detail_like_btn, "field 'likeBtn' and method 'addLike'");
    target.likeBtn = Utils.castView(view, R.id.photo_collection_detail_like_btn, "field 'likeBtn'", ImageView.class);
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLike();
      }
    });
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_like_count, "field 'likeCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_comment_count, "field 'commentCount'", TextView.class);
    target.photoDesc = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_photo_desc, "field 'photoDesc'", TextView.class);
    target.photosLayout = Utils.findRequiredViewAsType(source, R.id.photo_collection_detail_photos, "field 'photosLayout'", LinearLayout.class);
    // The comment and share buttons are found only for their listeners and are not stored in any
    // field of the target.
    view = Utils.findRequiredView(source, R.id.photo_collection_detail_comment_btn, "method 'toComment'");
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_collection_detail_share, "method 'share'");
    view2131296954 = view;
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
    // A second call to unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.cover = null;
    target.rewardBtn = null;
    target.title = null;
    target.photoCount = null;
    target.opusCount = null;
    target.userName = null;
    target.pageView = null;
    target.createTime = null;
    target.headPhoto = null;
    target.likeBtn = null;
    target.likeCount = null;
    target.commentCount = null;
    target.photoDesc = null;
    target.photosLayout = null;

    // Detaching each listener breaks the link from the view back to the target before the cached
    // reference is dropped.
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;

    this.target = null;
  }
}
