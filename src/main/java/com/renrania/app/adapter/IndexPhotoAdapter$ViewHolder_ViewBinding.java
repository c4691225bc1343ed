/*
 * Wires the twelve view fields of IndexPhotoAdapter.ViewHolder to the views inside one inflated
 * row, and later clears them. The holder's ButterKnife.bind call creates this object. The
 * constructor fills every field from the source view. unbind then drops those references and the
 * target, so the row's views are no longer held. unbind may run only once per binding.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class IndexPhotoAdapter$ViewHolder_ViewBinding<T extends IndexPhotoAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the holder; it is null after unbind, and that null is how a second
   * call is detected.
   */
  protected T target;

  @UiThread
  public IndexPhotoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing id
    // or a wrong type fails with an error naming the quoted field, so the row layout must contain
    // all twelve ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.index_photo_item_title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.index_photo_item_address, "field 'address'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.index_list_item_user_name, "field 'userName'", TextView.class);
    target.opsuCount = Utils.findRequiredViewAsType(source, R.id.index_list_item_opus_count, "field 'opsuCount'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.index_photo_item_user_info_ly, "field 'userInfo'", RelativeLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.index_photo_item_address_ly, "field 'addressLayout'", LinearLayout.class);
    target.headPhoto = Utils.findRequiredViewAsType(source, R.id.index_list_item_head_photo, "field 'headPhoto'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.index_list_item_like, "field 'like'", ImageView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.index_photo_item_image, "field 'photo'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.index_photo_item_photo_type, "field 'type'", TextView.class);
    target.privateType = Utils.findRequiredViewAsType(source, R.id.index_photo_item_photo_private_type, "field 'privateType'", TextView.class);
    target.resultLeve = Utils.findRequiredViewAsType(source, R.id.index_photo_item_photo_result_level, "field 'resultLeve'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind lands here because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.address = null;
    target.userName = null;
    target.opsuCount = null;
    target.userInfo = null;
    target.addressLayout = null;
    target.headPhoto = null;
    target.like = null;
    target.photo = null;
    target.type = null;
    target.privateType = null;
    target.resultLeve = null;

    this.target = null;
  }
}
