/*
 * Shows a preview of a photo collection from the JSON extras "collection" and "photos", and
 * submits it when the right title-bar image is tapped. initView builds the page in order: cover,
 * then a title, image, description and divider for each photo, then up to five tags. While doing
 * so it fills mThumbViewInfoList in the same order as each image's imagePosition tag, so
 * imageClickEvent can open the viewer at the tapped image. Submitting takes two server calls:
 * first the local files from getUploadPhoto are uploaded, and upatePhotoPath copies the returned
 * paths onto the models; then the collection and getJsonData are sent. isCommit blocks a second
 * submit while one is running, and a draft also has its entry removed from the user setting by
 * editSetting before every stacked activity is finished.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.CommitPhoto;
import com.renrania.app.model.CommitPhotoCollection;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.XActivityStack;
import com.renrania.app.utils.XpopupImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhotoNSPreViewActivity extends BaseActivity{

  @BindView(R.id.photo_ns_preview_cover)
  ImageView cover;

  @BindView(R.id.photo_ns_preview_tag_layout)
  LinearLayout tagsLayout;

  @BindView(R.id.photo_ns_preview_photos_layout)
  LinearLayout photosLayout;

  @BindView(R.id.photo_ns_preview_title)
  TextView title;

  @BindView(R.id.photo_ns_preview_user_name)
  TextView userName;

  @BindView(R.id.photo_ns_preview_opus_count)
  TextView opusCount;

  @BindView(R.id.photo_ns_preview_page_view)
  TextView pageView;

  @BindView(R.id.photo_ns_preview_create_time)
  TextView createTime;

  @BindView(R.id.photo_ns_preview_head_photo)
  ImageView headPhoto;

  /**
   * Parsed from the "collection" extra in onCreate; an activity or circle id of 0 is replaced with
   * null before it is used.
   */
  CommitPhotoCollection collection;

  /**
   * Stays null when the "photos" extra is empty; otherwise it holds the parsed list in display
   * order.
   */
  List<CommitPhoto> commitPhotos;

  /**
   * Holds image path strings. The cover is index 0 and photos follow, so each index matches the
   * imagePosition tag on its view.
   */
  private ArrayList<Object> mThumbViewInfoList = new ArrayList<>();
  private boolean isPreView = false;
  /**
   * Set to true when submitting starts and reset only on a failure path, so after a successful
   * submit it stays true.
   */
  private boolean isCommit = false;

  private Integer photoId;

  /**
   * Raw JSON from the "photos" extra, kept alongside the parsed commitPhotos.
   */
  String photos;
  @Override
  protected int setLayoutResourceID() {
    return R.layout.activity_photo_ns_preview;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setStack();
    super.onCreate(savedInstanceState);
    setTitleText("预览国景志");

    Intent intent = getIntent();

    collection = JsonUtils.toBean(intent.getStringExtra("collection"), CommitPhotoCollection.class);
    BaseImage.getInstance().displayNormalImage(this,getStringSp("headPhoto")+"",headPhoto);

    //如果为0设置为null
    if(collection.getActivityId() == 0){
      collection.setActivityId(null);
    }
    if(collection.getCircleId() == 0){
      collection.setCircleId(null);
    }
    photos = intent.getStringExtra("photos");
    if(!StringUtils.isEmpty(photos)){
      commitPhotos = JsonUtils.toList(photos,CommitPhoto.class);
    }

    initView();

    //提交
    setRightImg(R.mipmap.tijiao1, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(!isCommit){
          commmitPhotoCollection();
        }
      }
    });
  }

  /**
   * Fills the views and the viewer list from collection and commitPhotos; it is called once from
   * onCreate, after both have been parsed.
   */
  private void initView(){
    getStringSp("userId","");
    userName.setText(getStringSp("userName"));
    title.setText(collection.getCollectionTitle());
    pageView.setText("0人访问");
    // A local coverFile is preferred over the server cover. If both are empty, no image is loaded,
    // but an entry is still added to the viewer list.
    if(!StringUtils.isEmpty(collection.getCoverFile())){
      BaseImage.getInstance().displayNormalImage(this,collection.getCoverFile(),cover);
    }else  if(!StringUtils.isEmpty(collection.getCover())){
      BaseImage.getInstance().displayNormalImage(this,collection.getCover(),cover);
    }
    // The cover is the viewer's entry 0, so the photos after it count from 1.
    mThumbViewInfoList.add(StringUtils.isEmpty(collection.getCoverFile()) ? collection.getCover() : collection.getCoverFile());
    cover.setTag(R.id.imagePosition,0);

    cover.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        imageClickEvent(v);
      }
    });
    // Viewer positions start at 1, after the cover, and advance only when an image is actually
    // added.
    if(commitPhotos != null && commitPhotos.size() > 0){
      Integer i = 1;
      for(CommitPhoto model:commitPhotos){
        // A photo title is shown as 18sp text above its image.
        if(!StringUtils.isEmpty(model.getTitle())){
          TextView view = getDescView(model.getTitle());
          view.setTextSize(18);
          photosLayout.addView(view);
        }
        // An image is added only when the photo has a server path or a local file. The server
        // photoPath is preferred over the local fileName.
        if(!StringUtils.isEmpty(model.getPhotoPath()) || !StringUtils.isEmpty(model.getFileName())){
          ImageView image = new ImageView(this);
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
          layoutParams.setMargins(0, StringUtils.dp2px(this, 5),0, 0);
          image.setLayoutParams(layoutParams);
          image.setScaleType(ImageView.ScaleType.FIT_XY);
          image.setAdjustViewBounds(true);
          image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              imageClickEvent(v);
            }
          });
          if(!StringUtils.isEmpty(model.getPhotoPath())){
            BaseImage.getInstance().displayNormalImage(this,model.getPhotoPath(),image);
          }else {
            BaseImage.getInstance().displayNormalImage(this,model.getFileName(),image);
          }
          image.setTag(R.id.imagePosition,i);
          // The viewer gets the same image that is shown here.
          mThumbViewInfoList.add(StringUtils.isEmpty(model.getPhotoPath()) ? model.getFileName() : model.getPhotoPath());
          photosLayout.addView(image);
          i++;
        }

        // The description and the divider are added for every model, even one with no image.
        if(!StringUtils.isEmpty(model.getPhotoDesc())){
          photosLayout.addView(getDescView(model.getPhotoDesc()));
        }

        photosLayout.addView(getSplitView());
      }
    }
    if(!StringUtils.isEmpty(collection.getTags())){
      String tags = collection.getTags();
      String [] tagsArr = null;
      // Only the first separator found is used, checked in the order space, full-width comma,
      // comma. For example, "a b,c" splits on the space into "a" and "b,c".
      if(tags.indexOf(" ") != -1){
        tagsArr = tags.split(" ");
      }else if(tags.indexOf("，") != -1){
        tagsArr = tags.split("，");
      }else if(tags.indexOf(",") != -1){
        tagsArr = tags.split(",");
      }
      if(tagsArr != null && tagsArr.length > 0){
        // Shows at most five tags. For example, 3 tags give lastIndex 2, so indices 0 to 2 are
        // shown, while 8 tags give lastIndex 4, so indices 0 to 4 are shown.
        Integer lastIndex = tagsArr.length < 5 ? (tagsArr.length-1):4;
        for(int j=0;j<=lastIndex;j++){
          tagsLayout.addView(getView(tagsArr[j]));
        }
      }else{
        // If none of the separators occurs, the whole tags string is shown as a single tag.
        tagsLayout.addView(getView(tags));
      }

    }


  }
  /**
   * Builds a full-width, 1dp-high grey line that goes after each photo block.
   */
  private TextView getSplitView(){
    TextView view = new TextView(this);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  StringUtils.dp2px(this,1));
    params.setMargins(StringUtils.dp2px(this,0), 0,0, 0);
    view.setLayoutParams(params);
    view.setPadding(StringUtils.dp2px(this,0),StringUtils.dp2px(this,0),StringUtils.dp2px(this,0),StringUtils.dp2px(this,0));
    view.setBackgroundColor(Color.parseColor("#E8E8E9"));
    return view;
  }
  /**
   * Builds one tag label: white text on a semi-transparent white background, with 10dp between
   * labels.
   */
  private TextView getView(String tag){
    TextView view = new TextView(this);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(StringUtils.dp2px(this,10), 0,0, 0);
    view.setLayoutParams(params);
    view.setPadding(StringUtils.dp2px(this,10),StringUtils.dp2px(this,3),StringUtils.dp2px(this,10),StringUtils.dp2px(this,3));
    view.setTextColor(Color.parseColor("#FFFFFF"));
    view.setText(tag);
    view.setBackgroundColor(Color.parseColor("#50FFFFFF"));
    return view;
  }

  /**
   * Builds a full-width black text block with 20dp side margins, used for photo titles and
   * descriptions.
   */
  private TextView getDescView(String text){
    TextView view = new TextView(this);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(StringUtils.dp2px(this,20), StringUtils.dp2px(this,10),StringUtils.dp2px(this,20), StringUtils.dp2px(this,5));
    view.setLayoutParams(params);
    view.setPadding(0,StringUtils.dp2px(this,5),0,StringUtils.dp2px(this,10));
    view.setTextColor(Color.parseColor("#000000"));
    view.setLineSpacing(StringUtils.dp2px(this,3), 1);
    view.setText(text);
    return view;
  }

  /**
   * Opens the XPopup image viewer over the whole mThumbViewInfoList, starting at the tapped view's
   * position. Images are loaded through XpopupImageLoader.
   */
  public void imageClickEvent(View v) {

    // Position is read from the imagePosition tag set in initView(), for the cover and each photo.
    Integer position = (Integer)v.getTag(R.id.imagePosition);
    new XPopup.Builder(this)
            .asImageViewer((ImageView) v,position, mThumbViewInfoList, new OnSrcViewUpdateListener() {
              @Override
              public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

              }
            }, new XpopupImageLoader())
            .show();
  }


  /**
   * Sets isCommit first, so a tap that arrives during either request is ignored.
   */
  public void commmitPhotoCollection(){
    isCommit = true;
    // Local files are collected before the dialog is shown and the upload starts.
    Map<String,File> photos = getUploadPhoto();
    startProgressDialog("图片上传中...");
    PhotoService.uploadPhoto(photos, getStringSp("userId"), new ServiceCallBack<Map<String, Object>>() {
      @Override
      public void onError() {
        super.onError();
        stopProgressDialog();
        isCommit = false;
        ToastUtils.showShort("网络错误，请稍后重试");
      }

      @Override
      public void onSuccess(String result, Map<String, Object> response) {
        super.onSuccess(result, response);
        stopProgressDialog();
        // The upload succeeded only if the result equals the success code; any other code
        // re-enables submitting.
        if(AppConstant.SUCCESS_STATUS_CODE.equals(result)){
          // Server paths are written onto the models before getJsonData runs, so the sent JSON
          // carries the uploaded paths.
          upatePhotoPath(response);
          startProgressDialog("数据提交中...");
          PhotoService.addPhotoCollection(PhotoNSPreViewActivity.this, collection,getStringSp("userId",""),getJsonData(), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
              super.onError();
              stopProgressDialog();
              isCommit = false;
              ToastUtils.showShort("数据错误，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
              super.onSuccess(result);
              stopProgressDialog();
              if(AppConstant.SUCCESS_STATUS_CODE.equals(result)){
                ToastUtils.showShort("您发布的国景志需要审核后公开.");
                //1为草稿
                if(collection.getIsDraft() == 1){
                  editSetting();
                }else{
                  // The event is posted before the stacked activities are finished, so listeners
                  // are notified of the finished publish.
                  EventBus.getDefault().post(new MessageEvent("AddSceneryActivityFinsh", true));
                  XActivityStack.getInstance().finishAllActivity();
                }
              }else{
                isCommit = false;
                ToastUtils.showShort("数据错误，请稍后重试");
              }
            }
          });

        }else {
          isCommit = false;
          ToastUtils.showShort("数据错误，请稍后重试");
        }

      }
    });
  }
  /**
   * Maps each photo's uuid to its local file, and the collection uuid to the cover file. Photos
   * without a local fileName are skipped, and a repeated uuid keeps only the last file.
   */
  public Map<String,File> getUploadPhoto(){
    Map<String,File> photos = new HashMap<>();
    for(CommitPhoto model:commitPhotos){
      if(StringUtils.isEmpty(model.getFileName())){
        continue;
      }
      photos.put(model.getUuid(),new File(model.getFileName()));
    }
    if(!StringUtils.isEmpty(collection.getCoverFile())){
      photos.put(collection.getUuid(),new File(collection.getCoverFile()));
    }
    return photos;
  }
  /**
   * The response is keyed by the same uuids that getUploadPhoto sent. Each value holds "path" plus
   * optional MODEL, FOCAL and EXPOSURE entries, and empty metadata never overwrites existing
   * values. A photo whose uuid is absent keeps its old path.
   */
  public void upatePhotoPath(Map<String, Object> response){
    for(CommitPhoto model:commitPhotos){
      Map<String,String> mapPhoto = (Map<String, String>) response.get(model.getUuid());
      if(mapPhoto != null){
        model.setPhotoPath(mapPhoto.get("path"));
        if(!StringUtils.isEmpty(mapPhoto.get(AppConstant.MODEL))) {
          model.setModel(mapPhoto.get(AppConstant.MODEL));
        }
        if(!StringUtils.isEmpty(mapPhoto.get(AppConstant.FOCAL))) {
          model.setFocal(mapPhoto.get(AppConstant.FOCAL));
        }
        if(!StringUtils.isEmpty(mapPhoto.get(AppConstant.EXPOSURE))) {
          model.setExposure(mapPhoto.get(AppConstant.EXPOSURE));
        }
      }
    }
    // The cover path comes from the entry under the collection's uuid, if the upload returned one.
    Map<String,String> mapPhoto = (Map<String, String>) response.get(collection.getUuid());
    if(mapPhoto != null){
      collection.setCover(mapPhoto.get("path"));
    }
  }

  /**
   * Serialises every photo except those whose fileName is exactly "new", in list order.
   */
  public String getJsonData(){
    List<CommitPhoto>  photos = new ArrayList<>();
    for(CommitPhoto model:commitPhotos){
      if("new".equals(model.getFileName())){
        continue;
      }
      photos.add(model);
    }
    return JsonUtils.toJson(photos);
  }
  /**
   * 从用户设置中移除当前草稿，然后关闭发布页面
   */
  private void editSetting() {
    UserService.findUserSetting(this, getLoginUserId(), new ServiceCallBack<String>() {
      @Override
      public void onError() {
        super.onError();
      }

      @Override
      public void onSuccess(String result, String resData) {
        super.onSuccess(result, resData);
        // Continues only on the success code with non-empty data; on any other result nothing
        // further happens and the page stays open.
        if (result.equals(AppConstant.SUCCESS_STATUS_CODE) && !isNull(resData)) {
          List<Map<String,Object>> list = (List) JsonUtils.toList(resData,Map.class);
          List<Map<String,Object>> newList = new ArrayList<>();
          for(Map<String,Object> map:list){
            // Each entry's "uuid" is compared as a string with the collection uuid. Matching
            // entries are dropped, and the rest keep their order.
            if(map.get("uuid").toString().equals(collection.getUuid())){
              continue;
            }
            newList.add(map);
          }
          String json = JsonUtils.toJson(newList);
          UserService.editUserSetting(PhotoNSPreViewActivity.this, getLoginUserId(), json, new ServiceCallBack<String>() {
            @Override
            public void onError() {
              super.onError();
            }

            @Override
            public void onSuccess(String result) {
              super.onSuccess(result);
              // Finishing happens only after the edited setting is saved. On either error path the
              // activity stays open and isCommit stays true.
              EventBus.getDefault().post(new MessageEvent("AddSceneryActivityFinsh", true));
              XActivityStack.getInstance().finishAllActivity();
            }
          });
        }
      }
    });

  }
}
