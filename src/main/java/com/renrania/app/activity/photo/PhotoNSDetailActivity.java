/*
 * Shows one photo collection in detail. onCreate reads a photo id and a list position from the
 * intent, and initView fetches the collection through PhotoService. The reply fills the header
 * views, builds a column of titles, images, descriptions and divider lines in photosLayout, and
 * adds up to five tag chips. Image URLs collected during that build feed the full-screen viewer
 * opened by imageClickEvent. The loaded liked state and count are kept in fields that addLike
 * flips after each successful request, and finish returns that state with the position to the
 * caller.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.renrania.app.R;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.PhotoCollection;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.UserLikeService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.ShareUtil;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.XpopupImageLoader;

import java.util.ArrayList;
import java.util.Map;

public class PhotoNSDetailActivity extends BaseActivity {

    @BindView(R.id.photo_ns_detail_reward)
    LinearLayout rewardBtn;
    @BindView(R.id.photo_ns_detail_title)
    TextView title;
    @BindView(R.id.photo_ns_detail_create_time)
    TextView createTime;
    @BindView(R.id.photo_ns_detail_head_photo)
    ImageView headPhoto;
    @BindView(R.id.photo_ns_detail_user_name)
    TextView userName;
    @BindView(R.id.photo_ns_detail_opus_count)
    TextView opusCount;
    @BindView(R.id.photo_ns_detail_page_view)
    TextView pageView;
    @BindView(R.id.photo_ns_detail_like_count)
    TextView likeCount;
    @BindView(R.id.photo_ns_detail_cover)
    ImageView cover;
    @BindView(R.id.photo_ns_detail_comment_count)
    TextView commentCount;
    @BindView(R.id.photo_ns_detail_tag_layout)
    LinearLayout tagsLayout;

    @BindView(R.id.photo_ns_detail_photos_layout)
    LinearLayout photosLayout;

    @BindView(R.id.photo_ns_detail_like_btn)
    ImageView likeBtn;

    private Integer photoId;

    /**
     * Null until the detail has loaded; toComment and toUserInfo forward whatever it holds at the
     * time.
     */
    private Integer authorId;

    /**
     * Position of this item in the caller's list, -1 when the intent gives none; it is only echoed
     * back in finish.
     */
    private Integer position;

    /**
     * Copied from the loaded collection and used only as an extra for CommentActivity.
     */
    private Integer isLock;

    /**
     * Null until a successful load; addLike returns early while it is null.
     */
    private Integer likeCountVal;

    /**
     * Tracks the liked state. It is set by the load, flipped on each successful like request, and
     * returned by finish; it is false if nothing loaded.
     */
    private boolean isLike;

    /**
     * Set from the loaded collection and read by share; both stay null if share runs before the
     * load completes.
     */
    private String shareTitle;

    private String shareImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("国景志");
        Intent intent = getIntent();
        // A missing photoId extra becomes 0, and a missing position becomes -1.
        photoId = intent.getIntExtra("photoId",0);
        position = intent.getIntExtra("position",-1);
        initView();
    }

    /**
     * Sends one asynchronous detail request. Every view below is filled inside the callback, so
     * until it returns only the layout's defaults are shown behind the progress dialog.
     */
    private void initView() {
        // The user id comes from shared preferences and is an empty string when none is stored.
        String userId = getStringSp("userId","");
        startProgressDialog();
        PhotoService.findPhotoDetail(PhotoNSDetailActivity.this, photoId, userId, new ServiceCallBack<PhotoCollection>() {
            @Override
            public void onError() {
                super.onError();
                // The dialog is stopped in both callbacks so it cannot stay on screen after a
                // failed request.
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String code, PhotoCollection photoCollection) {
                super.onSuccess(code, photoCollection);
                stopProgressDialog();
                // Any other status code leaves the screen unfilled and shows no message.
                if(AppConstant.SUCCESS_STATUS_CODE.equals(code)){
                    if(photoCollection != null){
                        isLock = photoCollection.getIsLock();
                        title.setText(photoCollection.getTitle());
                        authorId = photoCollection.getUserId();
                        userName.setText(photoCollection.getUserName());
                        opusCount.setText("作品 " + photoCollection.getOpusCount());
                        pageView.setText(photoCollection.getPageView() + "人访问");
                        createTime.setText(photoCollection.getDetailCreateTime());
                        shareTitle = photoCollection.getTitle();
                        shareImg = photoCollection.getCover();
                        commentCount.setText(""+photoCollection.getCommentCount());
                        likeCount.setText(""+photoCollection.getLikeCount());
                        likeCountVal = photoCollection.getLikeCount();
                        // Stored together with likeCountVal so that addLike's flip starts from the
                        // loaded state.
                        isLike = photoCollection.isLike();
                        if(photoCollection.isLike()){
                            likeBtn.setImageResource(R.mipmap.xin1);
                        }else {
                            likeBtn.setImageResource(R.mipmap.xin);
                        }
                        // The author sees no reward button. Any other user instead gets a
                        // right-hand more image that opens PhotoTipOffPopup for this photo.
                        if(photoCollection.getUserId().equals(getLoginUserId())){
                            rewardBtn.setVisibility(View.GONE);
                        }else {
                            setRightImg(R.mipmap.more1, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PhotoTipOffPopup popup=new PhotoTipOffPopup(PhotoNSDetailActivity.this,photoId,getLoginUserId());
                                    popup.showPopupWindow();
                                }
                            });
                        }


                        BaseImage.getInstance().displayNormalImage(PhotoNSDetailActivity.this,photoCollection.getCover(),cover);

                        // Each photo entry is a map. It may add a title, an image and a
                        // description, and it always adds a divider, in that order.
                        if(photoCollection.getPhotos() != null && photoCollection.getPhotos().size()>0){
                            // Counts only the images actually added, so each image's tag equals
                            // its position in mThumbViewInfoList. If the first entry has no path
                            // and the second has one, the second image gets 0.
                            Integer index= 0;
                            for(Map<String,Object> map:photoCollection.getPhotos()){
                                 // This local title shadows the header field, so inside the loop
                                 // title means the entry's map value, not the TextView.
                                 Object title = map.get("title");
                                 Object desc = map.get("desc");
                                 Object path = map.get("photoMiniPath");
                                 if(title != null && title.toString().trim().length()>0){
                                     TextView titleView = getDescView(title.toString());
                                     titleView.setTextSize(18);
                                     photosLayout.addView(titleView);
                                 }


                                  // A missing or blank path adds no image and does not advance
                                  // index.
                                  if(path != null && path.toString().trim().length()>0){
                                      ImageView photo = new ImageView(PhotoNSDetailActivity.this);
                                      LinearLayout.LayoutParams layoutParams =
                                              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                      layoutParams.setMargins(0, StringUtils.dp2px(PhotoNSDetailActivity.this,5f),0,0);
                                      photo.setLayoutParams(layoutParams);
                                      photo.setScaleType(ImageView.ScaleType.FIT_XY);
                                      photo.setAdjustViewBounds(true);
                                      photo.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              imageClickEvent(view);
                                          }
                                      });
                                      BaseImage.getInstance().displayNormalImage(PhotoNSDetailActivity.this
                                              ,""+map.get("photoMiniPath"),photo);
                                      // The tag and the URL are recorded together so the viewer's
                                      // list and each image's index stay in step.
                                      photo.setTag(R.id.imagePosition,index);
                                      mThumbViewInfoList.add(""+map.get("photoMiniPath"));
                                      photosLayout.addView(photo);
                                      index = index + 1;
                                  }
                                 if(desc != null && desc.toString().trim().length()>0){
                                     photosLayout.addView(getDescView(desc.toString()));
                                 }
                                 // A divider follows every entry, even one that added no title,
                                 // image or description.
                                 photosLayout.addView(getSplitView());
                            }
                        }

                        // Tags are split on the first separator kind found, checked in this order:
                        // space, full-width comma, then ASCII comma. For "a b,c" the space wins,
                        // giving "a" and "b,c".
                        if(!StringUtils.isEmpty(photoCollection.getTags())){
                            String tagStr = photoCollection.getTags();
                            String[] split = null;
                          if(tagStr.indexOf(" ") != -1){
                            split = tagStr.split(" ");
                          }else if(tagStr.indexOf("，") != -1){
                            split = tagStr.split("，");
                          }else if(tagStr.indexOf(",") != -1){
                            split = tagStr.split(",");
                          }

                            // When no separator matched, or splitting left no parts (a string of
                            // only spaces, for example), the whole tag string is shown as one
                            // chip.
                            if(split != null && split.length > 0){
                                // At most five tags are shown: lastIndex is the last index used.
                                // For 3 parts lastIndex = 2, giving indexes 0 to 2; for 8 parts
                                // lastIndex = 4, giving indexes 0 to 4.
                                Integer lastIndex = 4;
                                if(split.length < 5){
                                   lastIndex = split.length - 1;
                                }
                                for (int i = 0; i <= lastIndex; i++) {
                                    tagsLayout.addView(getView(split[i]));
                                }
                            }else {
                                tagsLayout.addView(getView(tagStr));
                            }
                        }
                    }

                    // The author's head photo is loaded after the rest, and only when a collection
                    // came back.
                    if(photoCollection != null){
                        BaseImage.getInstance().displayNormalImage(PhotoNSDetailActivity.this,photoCollection.getHeadPhoto(),headPhoto);
                    }
                }
            }
        });
    }

    /**
     * Builds one tag chip sized to its text: white text on a translucent black background, with a
     * 10dp left margin and 10dp by 3dp padding.
     */
    private  TextView getView(String tag){
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(StringUtils.dp2px(this,10f),0,0,0);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(StringUtils.dp2px(this,10f),StringUtils.dp2px(this,3f),StringUtils.dp2px(this,10f),StringUtils.dp2px(this,3f));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setText(tag);
        textView.setBackgroundColor(Color.parseColor("#50000000"));
        return textView;
    }

    /**
     * Opens the comment screen with request code 568. onActivityResult does not check the request
     * code, so any returning activity updates the comment count.
     */
    @OnClick(R.id.photo_ns_detail_comment_btn)
    public void toComment(){
        Intent intent = new Intent(PhotoNSDetailActivity.this,CommentActivity.class);
        intent.putExtra("photoId", photoId);
        intent.putExtra("authorId", authorId);
        intent.putExtra("isLock", isLock);
        startActivityForResult(intent,568);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a commentCount extra shows -1.
        commentCount.setText(""+data.getIntExtra("commentCount",-1));
    }

    @OnClick(R.id.photo_ns_detail_head_photo)
    public void toUserInfo() {
        Intent intent = new Intent(PhotoNSDetailActivity.this, UserPageActivity.class);
        intent.putExtra("userId",authorId);
        startActivity(intent);
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_photo_ns_detail;
    }


    /**
     * Builds a full-width, 1dp light grey line placed after each photo entry. Its zero margins and
     * padding keep it flush with the layout edges.
     */
    private TextView getSplitView(){
        TextView splitView = new TextView(this);
        LinearLayout.LayoutParams splitLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dp2px(PhotoNSDetailActivity.this, 1f));
        splitLayoutParams.setMargins(StringUtils.dp2px(PhotoNSDetailActivity.this, 0f),0,0,0);
        splitView.setLayoutParams(splitLayoutParams);
        splitView.setPadding(StringUtils.dp2px(PhotoNSDetailActivity.this,0f),StringUtils.dp2px(PhotoNSDetailActivity.this,0f),StringUtils.dp2px(PhotoNSDetailActivity.this,0f),StringUtils.dp2px(PhotoNSDetailActivity.this,0f));
        splitView.setBackgroundColor(Color.parseColor("#E8E8E9"));
        return splitView;
    }

    /**
     * Used for both titles and descriptions: full-width black text with 20dp side margins and 3dp
     * extra line spacing. The caller enlarges titles to 18sp.
     */
    private TextView getDescView(String text){
        TextView descView = new TextView(PhotoNSDetailActivity.this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(StringUtils.dp2px(PhotoNSDetailActivity.this,20f),StringUtils.dp2px(PhotoNSDetailActivity.this,10f),StringUtils.dp2px(PhotoNSDetailActivity.this,20f),StringUtils.dp2px(PhotoNSDetailActivity.this,5f));
        descView.setLayoutParams(layoutParams);
        descView.setPadding(0,StringUtils.dp2px(PhotoNSDetailActivity.this,5f),0,StringUtils.dp2px(PhotoNSDetailActivity.this,10f));
        descView.setTextColor(Color.parseColor("#000000"));
        descView.setLineSpacing(StringUtils.dp2px(PhotoNSDetailActivity.this,3f),1f);
        descView.setText(text);
        return descView;
    }

    @OnClick(R.id.photo_ns_detail_like_btn)
    public void addLike(){
        // Until the detail has loaded, the liked state and count are unknown.
        if (likeCountVal == null) return;
        // The request has no like or unlike flag. On success the local state is simply flipped and
        // the count moved by one, so isLike and likeCountVal must already match the server.
        UserLikeService.addUserLike(this,getIntSp("userId"),photoId,new ServiceCallBack<Map<String,Object>>(){
            @Override
            public void onError() {
                // A failed request changes nothing locally, so the icon and count keep their last
                // state.
                super.onError();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Example: liked with a count of 12 becomes unliked with 11, and a further success
                // turns it back to liked with 12.
                if(isLike){
                    likeBtn.setImageResource(R.mipmap.xin);
                    likeCountVal = likeCountVal - 1;
                    likeCount.setText(""+String.valueOf(likeCountVal));
                    isLike = false;
                }else {
                    likeBtn.setImageResource(R.mipmap.xin1);
                    likeCountVal = likeCountVal + 1;
                    likeCount.setText(""+String.valueOf(likeCountVal));
                    isLike = true;
                }
            }
        });
    }

    /**
     * Holds image URLs in display order, filled while photosLayout is built; the index stored in
     * each image's tag points into this list.
     */
    private ArrayList<Object> mThumbViewInfoList = new ArrayList<>();
    /**
     * Opens the viewer on the clicked image, starting at the index from its tag and given the
     * whole URL list. The source-view update callback is empty, so paging in the viewer does
     * nothing to the thumbnails behind it.
     */
    public void imageClickEvent(View view){
        Integer index  = (Integer) view.getTag(R.id.imagePosition);
        new XPopup.Builder(this)
                .asImageViewer((ImageView) view,index,mThumbViewInfoList,
                        new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                            }
                        },
                new XpopupImageLoader())
                .show();
    }

    @OnClick(R.id.photo_ns_detail_reward)
    public void toReward(){
        // Sends only photoId to RewardActivity.
        openActivity(RewardActivity.class,"photoId",photoId);
    }

    @OnClick(R.id.photo_ns_detail_share)
    public void share(){
        // The share link is shareNSUrl with photoId appended. The title and image come from the
        // load and are null if it has not finished.
        ShareUtil.sharePage(this,ShareUtil.shareNSUrl + photoId,shareTitle,shareImg);
    }

    //在返回前回传点赞的状态
    @Override
    public void finish() {
        // Every close that goes through finish sets result code 245 with the current isLike and
        // the list position. When nothing loaded, these are false and the intent's position.
        Intent intent = new Intent();
        intent.putExtra("isLike",isLike);
        intent.putExtra("position",position);
        setResult(245,intent);
        super.finish();
    }
}
