/*
 * Drives the editable list of scenery entries inside AddSceneryActivity, where each row shows an
 * image, title and description and offers insert-below, delete, move-down and image-tap actions.
 * Title and description edits open AddSceneryDescActivity through startActivityForResult, passing
 * titleEditCode or contentEditCode and the row position. updateChangedItemBean replaces a row by
 * position. Before upload, getUploadPhoto maps uuids to local files, and upateDomainPhotoPath
 * stores each returned domain path and clears the local file name. getJsonData and getPhotoData
 * drop rows that are entirely blank.
 */
package com.renrania.app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.activity.photo.AddSceneryActivity;
import com.renrania.app.activity.photo.AddSceneryDescActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.CommitPhoto;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSceneryAdapter extends BaseAdapter {
  /**
   * Each code is passed to startActivityForResult and also sent as the requestCode extra, so a
   * returning edit can be told apart as a description (999) or a title (998) edit.
   */
  public Integer contentEditCode = 999;
  public Integer titleEditCode = 998;
  /**
   * Typed as AddSceneryActivity rather than Context because the rows call its mListView,
   * setListViewHeight, photoClick and startActivityForResult.
   */
  private AddSceneryActivity context;
  private LayoutInflater layoutInflater;
  /**
   * This is the caller's list object, so changes made here are visible to the caller.
   */
  private List<CommitPhoto> photoList;

  public AddSceneryAdapter(AddSceneryActivity context, List<CommitPhoto> photoList) {
    this.context = context;
    this.photoList = photoList;
    layoutInflater = LayoutInflater.from(this.context);
  }

  public void addItem(CommitPhoto newPhoto) {
    photoList.add(newPhoto);
    //刷新列表
    notifyDataSetChanged();
  }

  /**
   * Inserts at the given index and moves the rows from that index onward down by one.
   */
  public void addItem(CommitPhoto newPhoto, int position) {
    photoList.add(position, newPhoto);
    //刷新列表
    notifyDataSetChanged();
  }

  /**
   * No notifyDataSetChanged is called here, so the caller must refresh before the new row is
   * shown.
   */
  public void updateChangedItemBean(int position, CommitPhoto bean) {
    photoList.set(position, bean);
  }

  private void updateView(int itemIndex) {
    int position = itemIndex - context.mListView.getFirstVisiblePosition();
    if (position >= 0) {
      updateView(context.mListView.getChildAt(position), itemIndex);
    }
  }

  public void updateView(View view, int itemIndex) {
    if (view == null) {
      return;
    }
    ViewHolder views = (ViewHolder) view.getTag();
  }

  /**
   * Removes by index, and later rows move up one position.
   */
  public void removeItem(int position) {
    this.photoList.remove(position);
    //刷新列表
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return photoList.size();
  }

  @Override
  public Object getItem(int pPosition) {
    return photoList.get(pPosition);
  }

  @Override
  public long getItemId(int pPosition) {
    return 0;
  }

  /**
   * 取得json格式的图片信息
   *
   * @return 对应json字符串
   */
  public String getJsonData() {
    // A row is kept when any one of title, description, file name or photo path is non-empty.
    // Fully blank rows, such as a fresh CommitPhoto inserted by the add button, are left out.
    List<CommitPhoto> tempList = new ArrayList<>();
    for (CommitPhoto photo : photoList) {
      if (StringUtils.isEmpty(photo.getTitle()) && StringUtils.isEmpty(photo.getPhotoDesc()) && StringUtils.isEmpty(photo.getFileName()) && StringUtils.isEmpty(photo.getPhotoPath())) {
        continue;
      }
      tempList.add(photo);
    }
    return JsonUtils.toJson(tempList);
  }

  /**
   * 取得文件信息
   *
   * @return 文件信息
   */
  public List<CommitPhoto> getPhotoData() {
    // Applies the same filter as getJsonData; the returned list is new, but its CommitPhoto
    // objects are the adapter's own.
    List<CommitPhoto> tempList = new ArrayList<>();
    for (CommitPhoto photo : photoList) {
      if (StringUtils.isEmpty(photo.getTitle()) && StringUtils.isEmpty(photo.getPhotoDesc()) && StringUtils.isEmpty(photo.getFileName()) && StringUtils.isEmpty(photo.getPhotoPath())) {
        continue;
      }
      tempList.add(photo);
    }
    return tempList;
  }

  public void setList(List<CommitPhoto> photoList) {
    this.photoList = photoList;
  }

  /**
   * 取 文件上传map
   *
   * @return 取 文件上传map
   */
  public Map<String, File> getUploadPhoto() {
    // Skips the "new" marker and rows with no local file, which includes rows whose file name
    // upateDomainPhotoPath has already cleared.
    Map<String, File> fileList = new HashMap<>();
    for (CommitPhoto photo : photoList) {
      if ("new".equals(photo.getFileName()) || StringUtils.isEmpty(photo.getFileName())) {
        continue;
      }
      fileList.put(photo.getUuid(), new File(photo.getFileName()));
    }
    return fileList;
  }

  public void upateDomainPhotoPath(Map<String, Object> uploadedImgMap) {
    for (CommitPhoto photo : photoList) {
      Map<String, Object> uploadedImg = (Map<String, Object>) uploadedImgMap.get(photo.getUuid());
      if (uploadedImg != null) {
        // With the file name cleared, getView falls through to the domain path and getUploadPhoto
        // skips this row on a later upload.
        photo.setPhotoPath((String) uploadedImg.get("domainPath"));
        photo.setFileName("");
        if (!StringUtils.isEmpty((String) uploadedImg.get(AppConstant.MODEL))) {
          photo.setModel((String) uploadedImg.get(AppConstant.MODEL));
        }
        if (!StringUtils.isEmpty((String) uploadedImg.get(AppConstant.FOCAL))) {
          photo.setFocal((String) uploadedImg.get(AppConstant.FOCAL));
        }
        if (!StringUtils.isEmpty((String) uploadedImg.get(AppConstant.EXPOSURE))) {
          photo.setExposure((String) uploadedImg.get(AppConstant.EXPOSURE));
        }
      }
    }
  }

  @Override
  public View getView(final int position, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    if (view == null) {
      view = layoutInflater.inflate(R.layout.item_add_scenery, null);

      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    // Listeners are reattached on every bind because the row view may be recycled from another
    // position; the handlers read the position back from view tags.
    final CommitPhoto photo = photoList.get(position);
    final ViewHolder finalHolder = holder;
    // Tapping the row background takes focus away from the title and description fields.
    holder.rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finalHolder.title.clearFocus();
        finalHolder.content.clearFocus();

      }
    });

    holder.image.setTag(null);

    // A local file takes priority over an uploaded path, and rows with neither show the add-image
    // drawable.
    if (!StringUtils.isEmpty(photo.getFileName())) {
      BaseImage.getInstance().displayNormalImage(context, photo.getFileName(), holder.image);
    } else if (!StringUtils.isEmpty(photo.getPhotoPath())) {
      BaseImage.getInstance().displayNormalImage(context, photo.getPhotoPath(), holder.image);
    } else {
      holder.image.setImageResource(R.mipmap.tianjiatupian_c);
    }

    holder.title.setText(photo.getTitle());
    holder.title.setTag(position);
    holder.title.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Integer position = (Integer) view.getTag();
        CommitPhoto oldBean = photoList.get(position);
        Intent intent = new Intent(context, AddSceneryDescActivity.class);
        // The row position travels with the intent so the edited text can be matched back to this
        // row.
        intent.putExtra("position", position);
        intent.putExtra("desc", oldBean.getTitle());
        intent.putExtra("requestCode", titleEditCode);
        context.startActivityForResult(intent, titleEditCode);
      }
    });

    holder.content.setText(photo.getPhotoDesc());
    holder.content.setTag(position);
    holder.content.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Integer position = (Integer) view.getTag();
        CommitPhoto oldBean = photoList.get(position);
        Intent intent = new Intent(context, AddSceneryDescActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("desc", oldBean.getPhotoDesc());
        intent.putExtra("requestCode", contentEditCode);
        context.startActivityForResult(intent, contentEditCode);
      }
    });

    holder.newBtn.setTag(position);
    holder.newBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Integer position = (Integer) view.getTag();
        // Inserts an empty CommitPhoto directly below the tapped row. Because the size has just
        // grown by one, position == size-2 means the tapped row was the last one. For example,
        // tapping row 2 of three rows gives size 4, and 2 == 2 passes true to setListViewHeight.
        addItem(new CommitPhoto(), position + 1);
        if (position == photoList.size() - 2) {
          context.setListViewHeight(true);
        } else {
          context.setListViewHeight(false);
        }
      }
    });

    // The position is stored under the keyed tag R.id.imagePosition because the image's plain tag
    // was cleared earlier in this bind.
    holder.image.setTag(R.id.imagePosition, position);
    holder.image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Integer position = (Integer) view.getTag(R.id.imagePosition);
        context.photoClick(position);
      }
    });

    holder.delBtn.setTag(position);
    holder.delBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Integer position = (Integer) view.getTag();
        removeItem(position);
      }
    });

    holder.downBtn.setTag(position);
    holder.downBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Integer position = (Integer) view.getTag();
        // The row moves down only when a next row exists, so a tap on the last row (position ==
        // size-1) does nothing.
        if (photoList.size() > position + 1) {
          Collections.swap(photoList, position, position + 1);
          notifyDataSetChanged();
        }
      }
    });
    return view;
  }


  /**
   * ButterKnife.bind fills these fields from the item_add_scenery views;
   * AddSceneryAdapter$ViewHolder_ViewBinding assigns them by these exact names.
   */
  class ViewHolder {
    @BindView(R.id.item_add_scenery_img)
    ImageView image;
    @BindView(R.id.item_add_scenery_sub_title)
    TextView title;
    @BindView(R.id.item_add_scenery_content)
    TextView content;
    @BindView(R.id.item_add_scenery_layout)
    LinearLayout rootView;
    @BindView(R.id.item_add_scenery_new)
    ImageView newBtn;
    @BindView(R.id.item_add_scenery_del)
    ImageView delBtn;
    @BindView(R.id.item_add_scenery_down)
    ImageView downBtn;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
