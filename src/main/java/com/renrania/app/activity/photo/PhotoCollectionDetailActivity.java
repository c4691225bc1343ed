/*
 * Shows one photo collection and handles the reader's actions on it. onCreate reads photoId and
 * position from the intent, then initView loads the detail through PhotoService and fills the
 * bound views. It adds one ImageView per photo to photosLayout, each followed by an optional
 * caption. The liked state lives in likeCountVal and isLike, which addLike toggles after a
 * successful request, and finish returns it to the caller with position. Tapping a photo opens an
 * image viewer over mThumbViewInfoList, starting at the index stored in that view's tag.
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

public class PhotoCollectionDetailActivity extends BaseActivity {

    @BindView(R.id.photo_collection_detail_cover)
    ImageView cover;
    @BindView(R.id.photo_collection_detail_reward)
    LinearLayout rewardBtn;
    @BindView(R.id.photo_collection_detail_title)
    TextView title;
    @BindView(R.id.photo_collection_detail_photo_count)
    TextView photoCount;
    @BindView(R.id.photo_collection_detail_opus_count)
    TextView opusCount;
    @BindView(R.id.photo_collection_detail_user_name)
    TextView userName;
    @BindView(R.id.photo_collection_detail_page_view)
    TextView pageView;
    @BindView(R.id.photo_collection_detail_create_time)
    TextView createTime;
    @BindView(R.id.photo_collection_detail_head_photo)
    ImageView headPhoto;

    @BindView(R.id.photo_collection_detail_like_btn)
    ImageView likeBtn;
    @BindView(R.id.photo_collection_detail_like_count)
    TextView likeCount;
    @BindView(R.id.photo_collection_detail_comment_count)
    TextView commentCount;

    @BindView(R.id.photo_collection_detail_photo_desc)
    TextView photoDesc;
    @BindView(R.id.photo_collection_detail_photos)
    LinearLayout photosLayout;

    /**
     * Read from the intent, defaulting to 0 when the extra is absent; it is used for the detail
     * request, liking, commenting, reward and the share URL.
     */
    private Integer photoId;
    /**
     * Defaults to -1 when absent; it is not used here and is only handed back unchanged in
     * finish().
     */
    private Integer position;
    /**
     * Null until the detail loads; it is then passed to UserPageActivity and CommentActivity.
     */
    private Integer authorId;
    /**
     * Copied from the detail and only forwarded to CommentActivity.
     */
    private Integer isLock;
    /**
     * Both share values stay null until the detail loads, so share() before that passes nulls.
     */
    private String shareTitle;
    private String shareImg;

    private Integer likeCountVal;
    private boolean isLike;
    /**
     * Holds each photo's mini path in the same order as the image views; the imagePosition tag on
     * each view is an index into this list, so the two must be appended together.
     */
    private ArrayList<Object> mThumbViewInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        photoId = intent.getIntExtra("photoId", 0);
        position = intent.getIntExtra("position", -1);
        setTitleText("查看图集");
        initView();
    }


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_photo_collection_detail;
    }


    private void initView() {
        String userId = getStringSp("userId", "");
        // Both callbacks dismiss this dialog, whether the request fails or succeeds.
        startProgressDialog();
        PhotoService.findPhotoDetail(this, photoId, userId, new ServiceCallBack<PhotoCollection>() {
            @Override
            public void onError() {
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String status, PhotoCollection data) {
                super.onSuccess(status, data);
                stopProgressDialog();
                // Needs both a success status and non-null data; otherwise the dialog closes and
                // the views keep their layout defaults.
                if (AppConstant.SUCCESS_STATUS_CODE.equals(status) && data != null) {
                    isLock = data.getIsLock();
                    title.setText(data.getTitle());
                    authorId = data.getUserId();
                    // The empty-string concatenation turns the number into text; setText with a
                    // bare int would look up a string resource id instead.
                    photoCount.setText(""+data.getPhotoCount());

                    userName.setText(data.getUserName());
                    opusCount.setText("作品" + data.getOpusCount());
                    pageView.setText(data.getPageView() + " 次浏览");
                    createTime.setText(data.getCreateTime());

                    photoDesc.setText(data.getPhotoDesc());

                    shareTitle = data.getTitle();
                    shareImg = data.getCover();

                    // The text is set first and the view is then hidden when it is empty, so no
                    // blank gap is left.
                    if (StringUtils.isEmpty(data.getPhotoDesc())) {
                        photoDesc.setVisibility(View.GONE);
                    }

                    commentCount.setText(""+data.getCommentCount());
                    likeCount.setText("" + data.getLikeCount());
                    // likeCountVal and isLike keep the liked state locally, so addLike() can flip
                    // the icon and count without fetching the detail again.
                    likeCountVal = data.getLikeCount();
                    isLike = data.isLike();
                    if (data.isLike()) {
                        likeBtn.setImageResource(R.mipmap.xin1);
                    } else {
                        likeBtn.setImageResource(R.mipmap.xin);
                    }

                    // When the viewer owns the collection, the reward button is hidden and no
                    // report menu is added. Otherwise the title bar's more icon opens
                    // PhotoTipOffPopup for this collection.
                    if (data.getUserId().equals(getLoginUserId())){
                        rewardBtn.setVisibility(View.GONE);
                    }else{
                        setRightImg(R.mipmap.more1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new PhotoTipOffPopup(PhotoCollectionDetailActivity.this,photoId,getLoginUserId()).showPopupWindow();
                            }
                        });
                    }

                    if (null != data.getPhotos() && data.getPhotos().size() > 0) {
                        // Counts photos, not children of photosLayout, because captions sit
                        // between images. For example, photos A (with a caption) and B give
                        // children A, caption, B, with tags 0 and 1 that match list entries 0 and
                        // 1.
                        Integer index = 0;
                        for (Map photo : data.getPhotos()) {
                            ImageView imageView = new ImageView(PhotoCollectionDetailActivity.this);
                            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Sets a 5dp margin on the left, top and right, and none at the
                            // bottom.
                            lp.setMargins(StringUtils.dp2px(PhotoCollectionDetailActivity.this,5),StringUtils.dp2px(PhotoCollectionDetailActivity.this,5),StringUtils.dp2px(PhotoCollectionDetailActivity.this,5),0);
                            imageView.setLayoutParams(lp);
                            // With width MATCH_PARENT and height WRAP_CONTENT, adjustViewBounds
                            // lets the height follow the image's aspect ratio while it fills the
                            // width.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setAdjustViewBounds(true);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    imageClickEvent((ImageView) view);
                                }
                            });
                            // A missing key becomes the text "null" through string concatenation
                            // and is still added to the viewer list.
                            BaseImage.getInstance().displayNormalImage(PhotoCollectionDetailActivity.this, photo.get("photoMiniPath") + "", imageView);
                            imageView.setTag(R.id.imagePosition, index);
                            mThumbViewInfoList.add(photo.get("photoMiniPath") + "");
                            photosLayout.addView(imageView);

                            // The caption view is added right after its image, so it appears
                            // directly below that photo.
                            String desc = photo.get("desc") + "";
                            if (!StringUtils.isEmpty(desc)) {
                                //设置图片备注
                                photosLayout.addView(getDescView(desc));
                            }
                            index++;
                        }
                    }
                    // The avatar and cover load last, after all photos are laid out.
                    BaseImage.getInstance().displayNormalImage(PhotoCollectionDetailActivity.this, data.getHeadPhoto(), headPhoto);
                    BaseImage.getInstance().displayNormalImage(PhotoCollectionDetailActivity.this, data.getCover(), cover);
                }
            }
        });
    }

    /**
     * 点击头像，跳转个人主页
     */
    @OnClick(R.id.photo_collection_detail_head_photo)
    public void toUserInfo(){
        Intent intent = new Intent(this,UserPageActivity.class);
        intent.putExtra("userId",authorId);
        startActivity(intent);
    }

    /**
     * 点赞
     */
    @OnClick(R.id.photo_collection_detail_like_btn)
    public void addLike() {
        // A single call serves both like and unlike. The local state flips only on success, so a
        // failed request leaves the icon and count unchanged. Until the detail has loaded, the
        // liked state and count are unknown.
        if (likeCountVal == null) return;
        UserLikeService.addUserLike(this, getIntSp("userId"), photoId, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                // The branch depends on isLike as it was before the request. For example, liked
                // with a count of 3 becomes unliked with 2, and unliked with 3 becomes liked with
                // 4.
                if (isLike) {
                    likeBtn.setImageResource(R.mipmap.xin);
                    likeCountVal--;
                    likeCount.setText("" + String.valueOf(likeCountVal));
                    isLike = false;
                } else {
                    likeBtn.setImageResource(R.mipmap.xin1);
                    likeCountVal++;
                    likeCount.setText("" + String.valueOf(likeCountVal));
                    isLike = true;
                }

            }
        });
    }

    /**
     * Builds a caption view with 20dp side margins, a 10dp bottom margin, 5dp top and 10dp bottom
     * padding, black text and 3dp extra spacing between lines.
     */
    private TextView getDescView(String text) {

        TextView descView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(StringUtils.dp2px(this, 20), StringUtils.dp2px(this, 0), StringUtils.dp2px(this, 20), StringUtils.dp2px(this, 10));
        descView.setLayoutParams(lp);
        descView.setPadding(0, StringUtils.dp2px(this, 5), 0, StringUtils.dp2px(this, 10));
        descView.setTextColor(Color.parseColor("#000000"));
        descView.setLineSpacing(StringUtils.dp2px(this, 3), (float) 1.0);
        descView.setText(text);
        return descView;
    }

    /**
     * 评论
     */
    @OnClick(R.id.photo_collection_detail_comment_btn)
    public void toComment() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("photoId", photoId);
        intent.putExtra("authorId", authorId);
        intent.putExtra("isLock",isLock);
        // Request code 568, though onActivityResult does not check the request code.
        startActivityForResult(intent, 568);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every returned result updates the count, whatever its request or result code; -1 is
        // shown when the extra is absent.
        commentCount.setText(""+data.getIntExtra("commentCount",-1));
    }

    public void imageClickEvent(ImageView imageView) {
        // This index was set in initView and points into mThumbViewInfoList.
        Integer pos = (Integer) imageView.getTag(R.id.imagePosition);
        // The viewer pages through all mini paths from pos. The empty listener leaves the source
        // view unchanged when the user swipes to another image.
        new XPopup.Builder(this).asImageViewer(imageView, pos, mThumbViewInfoList, new OnSrcViewUpdateListener() {
            @Override
            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
            }
        }, new XpopupImageLoader()).show();
    }


    @OnClick(R.id.photo_collection_detail_reward)
    public void toReward() {
        openActivity(RewardActivity.class, "photoId", photoId);
    }

    @OnClick(R.id.photo_collection_detail_share)
    public void share() {
        // The link is the collection share URL followed by photoId.
        ShareUtil.sharePage(this, ShareUtil.shareCollectionUrl + photoId, shareTitle, shareImg);
    }

    @Override
    public void finish() {
        // Returns result code 245 with the final like state and the original position. isLike is
        // false if the detail never loaded.
        Intent intent = new Intent();
        intent.putExtra("isLike", isLike);
        intent.putExtra("position", position);
        setResult(245, intent);
        super.finish();
    }

}
