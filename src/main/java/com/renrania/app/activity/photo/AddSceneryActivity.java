/*
 * Screen for composing a titled photo collection with a cover, starting empty or reloaded from a
 * draft passed as JSON in the nsInfo extra. The rows live in an AddSceneryAdapter. Choosing an
 * image goes through photoClick, which records takeIndex; onActivityResult then reposts the chosen
 * media over EventBus to onselectMain, which applies it to the cover or to one row. The Next
 * button checks the title and rows, then hands the collection and photos JSON to
 * AddSceneryNextActivity. The draft button uploads the files, then merges the draft into the
 * user's setting list on the server. Until an event marks the flow completed, finish asks for
 * confirmation before closing.
 */
package com.renrania.app.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.adapter.AddSceneryAdapter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSceneryActivity extends BaseActivity {
  @BindView(R.id.add_scenery_list)
  public ListView mListView;
  @BindView(R.id.add_scenery_img_bg)
  ImageView imgCover;
  @BindView(R.id.add_scenery_text_bg)
  TextView colorCover;
  @BindView(R.id.add_scenery_title)
  EditText title;

  @BindView(R.id.add_scenery_scroll_view)
  ScrollView scrollView;

  AddSceneryAdapter adapter;
  /**
   * Starts empty and is replaced by the draft's photo list in onCreate before the adapter is
   * built, so the adapter receives whichever list is current.
   */
  List<CommitPhoto> photos = new ArrayList<>();
  CommitPhotoCollection collection;
  /**
   * Target of the next chosen image: -1 means the cover, and any other value is a row position in
   * the adapter.
   */
  Integer takeIndex = -1;
  /**
   * Local path of the compressed cover chosen in this session. While it is empty, saveDraft
   * uploads no cover file.
   */
  String coverImg = "";
  private static final int REQUESTCODE = 1;
  InputMethodManager imm;
  private static final String TAG = AddSceneryActivity.class.getName();

  /**
   * Set only by the AddSceneryActivityFinsh event. While false, finish shows a confirmation dialog
   * instead of closing.
   */
  private boolean completed = false;
  private Object movePhoto;
  /**
   * True only when nsInfo carried a draft.
   */
  boolean isDraft = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setStack();
    super.onCreate(savedInstanceState);
    String nsInfo = getIntent().getStringExtra("nsInfo");
    if (!StringUtils.isEmpty(nsInfo)) {
      isDraft = true;
      // The draft holds the collection and the photos under separate keys. Each value is turned
      // into text with "" + and parsed again, so a missing key becomes the string "null" before
      // parsing.
      Map map = JsonUtils.toMap(nsInfo);
      Object coll = map.get("collection");
      Object ph = map.get("photos");
      collection = JsonUtils.toBean("" + coll, CommitPhotoCollection.class);
      if (collection != null) {
        if (!StringUtils.isEmpty(collection.getCollectionTitle())) {
          title.setText(collection.getCollectionTitle());
        }
        if (!StringUtils.isEmpty(collection.getCover())) {
          // A draft cover is shown as an image, and the plain coloured placeholder is hidden.
          BaseImage.getInstance().displayNormalImage(this, collection.getCover(), imgCover);
          colorCover.setVisibility(View.GONE);
        }
      }
      photos = JsonUtils.toList("" + ph, CommitPhoto.class);
    } else {
      // With no draft, a new collection is created so the save paths always have an object to
      // fill. Its uuid later keys the cover upload and the draft entry.
      collection = new CommitPhotoCollection();
    }
    // This registration pairs with unregister in onDestroy. Without it, onselectMain would receive
    // neither chosen images nor the completion event.
    EventBus.getDefault().register(this);
    setTitleText("发国景志");
    setRightButtonText("下一步", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saveData();
      }
    });

    adapter = new AddSceneryAdapter(this, photos);
    mListView.setAdapter(adapter);
    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @OnClick(R.id.add_scenery_new_btn)
  public void newPhoto() {
    // New rows go in at position 0. The list's height is then set again explicitly, because
    // setListViewHeight sizes it from its rows.
    adapter.addItem(new CommitPhoto(), 0);
    setListViewHeight(false);
  }

  @OnClick(R.id.add_scenery_setting_cover)
  public void settingCover() {
    // Passing -1 sends the chosen image to the cover in onselectMain.
    photoClick(-1);
  }

  @OnClick(R.id.add_scenery_save_draft)
  public void saveDraft() {
    // This local list shadows the photos field and reads the rows straight from the adapter.
    List<CommitPhoto> photos = adapter.getPhotoData();

    if (StringUtils.isBlank(title.getText().toString())) {
      ToastUtils.showShort("请输入国景志标题");
      return;
    }
    // The adapter's upload map gets the cover file keyed by the collection uuid, so the response
    // map can be searched with that same key afterwards.
    if (photos != null&&photos.size()>0){
      Map<String, File> filePath = adapter.getUploadPhoto();

      if (!StringUtils.isEmpty(coverImg)) {
        filePath.put(collection.getUuid(), new File(coverImg));
      }
      startProgressDialog("图片上传中...");
      PhotoService.uploadPhoto(filePath, getStringSp("userId"), new ServiceCallBack<Map<String,Object>>() {
        @Override
        public void onError() {
          super.onError();
          stopProgressDialog();
          ToastUtils.showShort("网络错误，请稍后重试");
        }

        @Override
        public void onSuccess(String result, Map<String,Object> map) {
          super.onSuccess(result,map);
          stopProgressDialog();
          // On success the adapter swaps local paths for the server paths in map. The cover entry,
          // if present, is a nested map whose domainPath becomes the collection cover.
          if (AppConstant.SUCCESS_STATUS_CODE.equals(result)) {
            adapter.upateDomainPhotoPath(map);
            Map cover=(Map) map.get(collection.getUuid());
            if (cover!=null){
              collection.setCover((String) cover.get("domainPath"));
            }
            collection.setCollectionTitle(title.getText().toString());
            collection.setCreateUserId(getIntSp("userId"));
            collection.setType(AppConstant.PhotoCollectionType.NS_TYPE);
            // The draft is stored as a map of collection, photos JSON and uuid. editSetting uses
            // the uuid to replace an older copy of the same draft.
            collection.setIsDraft(1);
            String photosJson=adapter.getJsonData();
            Map draftMap=new HashMap();
            draftMap.put("collection",collection);
            draftMap.put("photos",photosJson);
            draftMap.put("uuid",collection.getUuid());
            editSetting(draftMap);
          }
        }


      });

    }else{
      ToastUtils.showShort("请至少添加一项");
    }

  }
  /**
   * Reads the user's setting list, drops any entry whose uuid matches the uuid in map, puts map
   * first and writes the list back. For example, stored entries A, B, C with map carrying B's uuid
   * become the new B followed by A and C. An empty setting string starts a one-item list.
   */
  private void editSetting(Map<String,Object>map){
    UserService.findUserSetting(this, getLoginUserId(), new ServiceCallBack<String>() {
      @Override
      public void onError() {
        super.onError();
        showToast("网络错误，请稍后重试");
      }

      @Override
      public void onSuccess(String result, String userSettingJsonStr) {
        super.onSuccess(result, userSettingJsonStr);
        if (result.equals(AppConstant.SUCCESS_STATUS_CODE)) {
          String maps = "";
          if (!isNull(userSettingJsonStr)) {
            List<Map> list = JsonUtils.toList(userSettingJsonStr, Map.class);
            List<Map> newList = new ArrayList<>();
            for (Map bean : list) {

              // uuids are compared as strings, so numeric and textual uuids with the same text
              // count as equal.
              if (!bean.get("uuid").toString().equals(map.get("uuid").toString())) {
                newList.add(bean);
              }

            }
            newList.add(0,map);
            maps=JsonUtils.toJson(newList);
          }else {
            List<Map> newList = new ArrayList<>();
            newList.add(0,map);
            maps=JsonUtils.toJson(newList);
          }

          UserService.editUserSetting(AddSceneryActivity.this, getLoginUserId(), maps, new ServiceCallBack<String>() {
            @Override
            public void onError() {
              super.onError();
              showToast("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
              super.onSuccess(result);
              showToast(AppConstant.SUCCESS_STATUS_CODE.equals(result) ? "成功保存草稿" : "数据错误，请稍后重试");
            }
          });

        } else {
          showToast("数据错误，请稍后重试");
        }
      }
    });
  }

  /**
   * takeIndex is read only when the chosen media comes back through onActivityResult and EventBus,
   * so setting it after selectPhoto is enough.
   */
  public void photoClick(Integer index) {
    selectPhoto(true);
    takeIndex = index;

  }

  @Override
  protected int setLayoutResourceID() {

    return R.layout.activity_add_scenery;
  }

  @Override
  public void finish() {
    // When completed, the screen closes with result 999 and close=true. Otherwise a dialog
    // decides, and confirming closes with result 555 and close=false.
    if (completed) {
      Intent intent = new Intent();
      intent.putExtra("close", true);
      setResult(999, intent);
      super.finish();
    } else {

      new CircleDialog.Builder(this).setCanceledOnTouchOutside(false).setCancelable(false).setTitle("确定返回?")
          .setText("选择返回,内容将不会保存!").setNegative("再想想", null).setPositive("确定放弃", new View.OnClickListener() {
            @Override public void onClick(View view) {
              Intent intent = new Intent();
              intent.putExtra("close", false);
              setResult(555, intent);
              // AddSceneryActivity.super.finish() is needed here, because calling finish() would
              // re-enter this override and show the dialog again.
              AddSceneryActivity.super.finish();
            }
          }).show();
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code, not the request code, tells which text came back: 999 is a row description
    // and 998 a row title, matching the codes AddSceneryDescActivity returns.
    if (resultCode == 999) {
      int position = data.getIntExtra("position", 0);
      String text = data.getStringExtra("desc");
      CommitPhoto commitPhoto = (CommitPhoto) adapter.getItem(position);
      if (commitPhoto != null) {
        commitPhoto.setPhotoDesc(text);
        adapter.notifyDataSetChanged();
      }
    } else if (resultCode == 998) {
      int position = data.getIntExtra("position", 0);
      String text = data.getStringExtra("desc");
      CommitPhoto commitPhoto = (CommitPhoto) adapter.getItem(position);
      if (commitPhoto != null) {
        commitPhoto.setTitle(text);
        adapter.notifyDataSetChanged();
      }
    }

    // Chosen media is not applied here. It is posted over EventBus keyed by TAG, and onselectMain
    // applies it on the main thread.
    if (resultCode == RESULT_OK&&requestCode==PictureConfig.CHOOSE_REQUEST) {
      selectList =  PictureSelector.obtainMultipleResult(data);
      EventBus.getDefault().post(new MessageEvent(TAG,selectList));
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onselectMain(MessageEvent event) {
    // Only the first chosen item is used. Its compressed path becomes the cover when takeIndex is
    // -1, or else the file name of that row.
    if (TAG.equals(event.getKey())) {
      List<LocalMedia> selectList = (List<LocalMedia>) event.eventObject;
      if (takeIndex==-1){
        coverImg = selectList.get(0).getCompressPath();
        BaseImage.getInstance().displayNormalImage(this, selectList.get(0).getCompressPath(), imgCover);
        colorCover.setVisibility(View.GONE);
      }else{
        ((CommitPhoto)adapter.getItem(takeIndex)).setFileName(selectList.get(0).getCompressPath());
        adapter.notifyDataSetChanged();
      }


    } else if (event.getKey().equals("AddSceneryActivityFinsh")) {
      completed = true;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Builds each row with no recycled view and measures it with unspecified sizes (0, 0), then adds
   * 20 to every row's height. For example, three rows of 100 give a list height of 360.
   */
  public void setListViewHeight(boolean isBottom) {
    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View listItem = adapter.getView(i, null, mListView);
      // 计算子项View 的宽高
      listItem.measure(0, 0);
      // 统计所有子项的总高度
      totalHeight += listItem.getMeasuredHeight() + 20;
    }
    ViewGroup.LayoutParams params = mListView.getLayoutParams();
    params.height = totalHeight;
    mListView.setLayoutParams(params);
    if (isBottom) {
      upScrollView();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideKeyboard(v, ev)) {
        hideInput();
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  private boolean isShouldHideKeyboard(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      int[] l = { 0, 0 };
      v.getLocationInWindow(l);
      // Both the view bounds and the touch point are in window coordinates. The test uses strict
      // inequalities, so a touch exactly on an edge counts as outside and hides the keyboard.
      int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
      if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
        // 点击EditText的事件，忽略它。
        return false;
      } else {
        return true;
      }
    }

    // With no focused view, or a focused view that is not an EditText, the keyboard is left alone.
    return false;
  }

  public void upScrollView() {
    scrollView.fullScroll(View.FOCUS_DOWN);
  }

  /**
   * Checks the title and rows the same way saveDraft does, but uploads nothing. The cover goes on
   * as a local file path, and the collection and photos JSON go to AddSceneryNextActivity as
   * extras.
   */
  public void saveData() {
    List<CommitPhoto> photos = adapter.getPhotoData();

    if (StringUtils.isBlank(title.getText().toString())) {
      ToastUtils.showShort("请输入国景志标题");
      return;
    }
    if (photos != null&&photos.size()>0){
      collection.setCollectionTitle(title.getText().toString());
      collection.setCreateUserId(getIntSp("userId"));
      collection.setType(AppConstant.PhotoCollectionType.NS_TYPE);
      collection.setCoverFile(coverImg);
      String photosJson=adapter.getJsonData();
      Intent intent = new Intent(AddSceneryActivity.this, AddSceneryNextActivity.class);
      intent.putExtra("collection",JsonUtils.toJson(collection));
      intent.putExtra("photos",photosJson);
      startActivity(intent);
    }else{
      ToastUtils.showShort("请至少添加一项");
    }
  }
}
