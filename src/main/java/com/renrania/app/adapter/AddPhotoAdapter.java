/*
 * Backs a grid of photos picked for upload, drawing each CommitPhoto as a thumbnail cell and,
 * after addItems, a trailing placeholder entry whose file name is "new" that is drawn as an add
 * button. getView chooses between placeholder and thumbnail, and it stores each cell's position on
 * its frame. Taps on a thumbnail image or its delete icon pass through onClick to the
 * InnerItemOnclickListener. For upload, getUploadPhoto builds a uuid-to-File map, upatePhotoPath
 * writes server results back into the same entries by uuid, and getJsonData serialises every entry
 * except the placeholder.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.CommitPhoto;
import com.renrania.app.utils.ImageUtil;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新加图片列表
 *
 */
public class AddPhotoAdapter extends BaseAdapter implements View.OnClickListener {
  private Context context;
  private LayoutInflater layoutInflater;
  /**
   * The constructor and setList store the caller's list object itself, so changes made here are
   * seen by the caller and the other way round.
   */
  private List<CommitPhoto> photoList = new ArrayList<>();
  /**
   * When true, getView hides the delete icon on every thumbnail, whatever the list size.
   */
  private boolean isSingle = false;

  public AddPhotoAdapter(Context context) {
    this.context = context;
    layoutInflater = LayoutInflater.from(this.context);
  }

  public AddPhotoAdapter(Context context, List<CommitPhoto> photoList) {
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
   * Fetches the entry at position and then removes the first element equal to it, so later entries
   * move down one position.
   */
  public void removeItem(Integer position) {
    this.photoList.remove(photoList.get(position));
    //刷新列表
    notifyDataSetChanged();
  }

  /**
   * Only this adapter's reference changes, and no refresh is triggered here; a list previously
   * passed in keeps its contents.
   */
  public void clear() {
    this.photoList = new ArrayList<>();

  }

  /**
   * Each picked LocalMedia becomes a CommitPhoto built from its compressed path, with focal length
   * and camera model read from the original path. The first media of this call is marked as cover
   * (1). For example, three media added to an empty list give cover, plain, plain, placeholder,
   * for a size of 4.
   */
  public void addItems(List<LocalMedia> pList) {
    Integer i = 0;
    for (LocalMedia media : pList) {

      // An empty focal or model result leaves that field of the entry unset.
      String foc = ImageUtil.getFocal(media.getPath());
      String model = ImageUtil.getModel(media.getPath());

      CommitPhoto newPhotoObj = new CommitPhoto(media.getCompressPath());
      if (i == 0) {
        newPhotoObj.setCover(1);
      }
      if (!StringUtils.isEmpty(foc)) {
        newPhotoObj.setFocal(foc);
      }

      if (!StringUtils.isEmpty(model)) {
        newPhotoObj.setModel(model);
      }
      photoList.add(newPhotoObj);
      i++;
    }
    // getCount() equals the current size, so the placeholder is always appended at the very end,
    // which is the only position where getView treats it as the add button.
    photoList.add(getCount(), new CommitPhoto("new"));
    notifyDataSetChanged();

  }

  @Override
  public View getView(final int pPosition, View view, ViewGroup pViewGroup) {
    ViewHolder holder;
    if (view == null) {
      view = layoutInflater.inflate(R.layout.item_add_photo, null);

      holder = new ViewHolder();
      holder.newPhoto = view.findViewById(R.id.item_add_photo_new);
      holder.newBtn = view.findViewById(R.id.item_add_photo_btn);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    CommitPhoto newPhotoObj = photoList.get(pPosition);
    // The add button appears only when the last row also has the file name "new"; a "new" entry at
    // any other position is drawn as a thumbnail.
    if (pPosition == (getCount() - 1) && "new".equals(newPhotoObj.getFileName())) {
      holder.newBtn.setVisibility(View.VISIBLE);
      holder.newPhoto.setVisibility(View.GONE);
    } else {
      holder.newBtn.setVisibility(View.GONE);
      holder.newPhoto.setVisibility(View.VISIBLE);
      ImageView img = holder.newPhoto.findViewById(R.id.item_add_photo_img);
      ImageView delImg = holder.newPhoto.findViewById(R.id.item_add_photo_del);
      TextView photoCoverTV = holder.newPhoto.findViewById(R.id.item_add_photo_cover);
      // The label is reset on every bind because a recycled cell may still show it from an earlier
      // cover row.
      photoCoverTV.setVisibility(View.INVISIBLE);
      if (isSingle) {
        delImg.setVisibility(View.GONE);
      } else {
        // The size counted here includes the placeholder. Two real photos plus the add button
        // (size 3) keep deletes hidden, while a third photo (size 4) shows them.
        if (photoList.size() <= 3) {
//        列表不超过三项时隐藏删除按钮
          delImg.setVisibility(View.GONE);
        } else {
          delImg.setVisibility(View.VISIBLE);
        }
      }


      if (newPhotoObj.getCover() != null && newPhotoObj.getCover() == 1) {
        photoCoverTV.setVisibility(View.VISIBLE);
      }
      img.setOnClickListener(this);
      delImg.setOnClickListener(this);

      // The position tag sits on the frame, not on img or delImg, which are the views handed to
      // the listener.
      holder.newPhoto.setTag(R.id.imagePosition, pPosition);

      // Uses the uploaded path set by upatePhotoPath when there is one, and otherwise falls back
      // to the local file name.
      if (!StringUtils.isEmpty(newPhotoObj.getPhotoPath())) {
        BaseImage.getInstance().displayRoundImage(context, newPhotoObj.getPhotoPath(), img, 8);
      } else {
        BaseImage.getInstance().displayRoundImage(context, newPhotoObj.getFileName(), img, 8);
      }

    }


    return view;
  }

  @Override
  public void onClick(View pView) {
    // With no listener registered, taps are ignored.
    if (mListener != null) {
      mListener.itemClick(pView);
    }
  }

  class ViewHolder {
    FrameLayout newPhoto;
    LinearLayout newBtn;
  }

  private InnerItemOnclickListener mListener;

  public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
    this.mListener = listener;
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


  public void setList(List<CommitPhoto> photoList) {
    this.photoList = photoList;
  }


  public List<CommitPhoto> getList() {
    return photoList;
  }

  /**
   * 取 文件上传map
   *
   * @return 取 文件上传map
   */
  public Map<String, File> getUploadPhoto() {
    // Keys are uuids so that upatePhotoPath can match server results back to entries; entries that
    // share a uuid collapse into one key.
    Map<String, File> fileList = new HashMap<>();
    for (CommitPhoto photo : photoList) {
      if ("new".equals(photo.getFileName())) {
        continue;
      }
      fileList.put(photo.getUuid(), new File(photo.getFileName()));
    }
    return fileList;
  }

  public void upatePhotoPath(Map<String, Object> uploadedImgMap) {
    for (CommitPhoto photo : photoList) {
      // Entries with no result under their uuid keep their old values. The path is overwritten
      // whenever a result exists, but model, focal and exposure replace existing values only when
      // they are non-empty. A result that is not a Map makes this cast throw ClassCastException.
      Map<String, Object> uploadedImg = (Map<String, Object>) uploadedImgMap.get(photo.getUuid());
      if (uploadedImg != null) {
        photo.setPhotoPath((String) uploadedImg.get("path"));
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

  /**
   * Placeholder rows are skipped, so the JSON holds only real photos, with whatever paths
   * upatePhotoPath has set by then.
   */
  public String getJsonData() {
    List<CommitPhoto> tempList = new ArrayList<>();
    for (CommitPhoto photo : photoList) {
      if ("new".equals(photo.getFileName())) {
        continue;
      }
      tempList.add(photo);
    }
    return JsonUtils.toJson(tempList);
  }

  public boolean isSingle() {
    return isSingle;
  }

  /**
   * Takes effect on the next getView call; no refresh is triggered here.
   */
  public void setSingle(boolean single) {
    isSingle = single;
  }
}
