/*
 * Connects an OpusPhotoAdapter.ViewHolder to the image and the two labels of one grid cell: the
 * constructor looks each view up by id in the cell and stores it in the holder, and unbind nulls
 * those fields and the target, throwing if called again.
 */
package com.renrania.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrania.app.R;

public class OpusPhotoAdapter$ViewHolder_ViewBinding<T extends OpusPhotoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OpusPhotoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is absent or the view has another
    // type.
    target.photo = Utils.findRequiredViewAsType(source, R.id.opus_photo_item_image, "field 'photo'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.opus_photo_item_photo_type, "field 'type'", TextView.class);
    target.privateType = Utils.findRequiredViewAsType(source, R.id.opus_photo_item_photo_private_type, "field 'privateType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.type = null;
    target.privateType = null;

    this.target = null;
  }
}
