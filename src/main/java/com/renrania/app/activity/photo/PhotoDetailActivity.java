/*
 * Shows the detail screen for one photo collection whose id arrives in the launching intent. On
 * creation it asks PhotoService for the detail and, on a success code, fills the title, author,
 * counts, address, tags and the first photo's camera data, hiding rows whose values are absent.
 * Buttons start the comment, author page, reward and share flows, follow the author or toggle the
 * like. A touch handler on the image area turns upward and downward swipes into expanding and
 * collapsing the info panel, and a short tap into showing or hiding it. On finish, the like state
 * and list position are returned with result code 245.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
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

import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class PhotoDetailActivity extends BaseActivity {

    @BindView(R.id.photo_detail_title)
    TextView title;
    @BindView(R.id.photo_detail_user_name)
    TextView userName;
    @BindView(R.id.photo_detail_opus_count)
    TextView opusCount;
    @BindView(R.id.photo_detail_page_view)
    TextView pageView;
    @BindView(R.id.photo_detail_create_time)
    TextView createTime;
    @BindView(R.id.photo_detail_address)
    TextView address;
    @BindView(R.id.photo_address_line)
    LinearLayout addressLine;
    @BindView(R.id.photo_detail_photo_desc)
    TextView photoDesc;

    @BindView(R.id.photo_detail_mode_name)
    TextView modeName;
    @BindView(R.id.photo_detail_exposure_name)
    TextView exposureName;
    @BindView(R.id.photo_detail_focal_name)
    TextView focalName;

    @BindView(R.id.photo_detail_focal_layout)
    LinearLayout focalLayout;
    @BindView(R.id.photo_detail_exposure_layout)
    LinearLayout exposureLayout;
    @BindView(R.id.photo_detail_mode_layout)
    LinearLayout modeLayout;

    @BindView(R.id.photo_detail_comment_count)
    TextView commentCount;
    @BindView(R.id.photo_detail_like_count)
    TextView likeCount;

    @BindView(R.id.photo_detail_more_btn)
    ImageView menu;
    @BindView(R.id.photo_detail_like_btn)
    ImageView likeBtn;

    @BindView(R.id.photo_detail_tags_layout)
    LinearLayout tagsLayout;

    @BindView(R.id.photo_detail_img)
    ImageView photoImg;
    @BindView(R.id.photo_detail_img_layout)
    LinearLayout photoImgLayout;

    @BindView(R.id.photo_detail_head_photo)
    ImageView headPhoto;

    @BindView(R.id.photo_detail_info_layout)
    RelativeLayout photoInfoLayout;

    @BindView(R.id.photo_detail_title_layout)
    RelativeLayout photoTitleLayout;

    @BindView(R.id.photo_detail_follow_btn)
    TextView followBtn;

    @BindView(R.id.photo_detail_reward)
    LinearLayout rewardBtn;

    /**
     * showInfo is true while the info and title layouts are visible. showAllDesc is true while an
     * upward swipe has expanded the panel, and while it is set a tap cannot hide the panel.
     */
    private boolean showInfo = true;
    private boolean showAllDesc = false;

    /**
     * Touch coordinates: mPosX/mPosY hold the ACTION_DOWN point and mCurPosX/mCurPosY the latest
     * point; only the Y values feed the swipe and tap decisions.
     */
    float mCurPosX = 0;
    float mCurPosY = 0;
    float mPosX = 0;
    float mPosY = 0;

    /**
     * photoId falls back to 0 and position to -1 when the intent lacks them; position is only
     * handed back to the caller in finish.
     */
    private Integer photoId,position;
    private Integer authorId;
    /**
     * isLock comes from the loaded detail and is forwarded unchanged to CommentActivity.
     */
    private Integer isLock;
    private boolean isLike;
    private String shareImg;
    private String shareTitle;
    /**
     * likeCountVal stays null until the detail loads, which is what the guard in addLike checks
     * before toggling.
     */
    private Integer likeCountVal;

    /**
     * photoInfoOpen flips on every togglePhotoInfoAnimator call and picks whether the panel grows
     * or shrinks; photoImageOpen plays the same role for togglePhotoImgAnimator.
     */
    private boolean photoInfoOpen = false;
    private boolean photoImageOpen = false;
    /**
     * imageHeight is saved by an upward swipe and restored by the next downward one. The downward
     * branch only runs while showAllDesc is true, and only the upward branch sets it, after
     * saving, so the restore never reads an unset value.
     */
    private Integer imageHeight;


    /**
     * Path of the first photo's mini image; it feeds both the full-screen viewer and the album
     * download.
     */
    private String photoPath;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_photo_detail;
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        photoId = intent.getIntExtra("photoId",0);
        position = intent.getIntExtra("position",-1);
        initView();
    }

    private void initView() {
        // The progress dialog is stopped in both the error and the success callback.
        startProgressDialog();
        // The logged-in user id is read as a string here for the menu check, while the follow and
        // reward checks below compare against the integer form from getIntSp.
        final String userId = getStringSp("userId","");
        PhotoService.findPhotoDetail(this, photoId, userId, new ServiceCallBack<PhotoCollection>() {
            @Override
            public void onError() {
                super.onError();
                stopProgressDialog();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String code, PhotoCollection collection) {
                super.onSuccess(code, collection);
                stopProgressDialog();
                // Views are filled only for the success status code; any other code just closes
                // the dialog and leaves the layout as inflated.
                if(AppConstant.SUCCESS_STATUS_CODE.equals(code)){
                    if(collection != null) {
                        title.setText(collection.getTitle());
                        // The title's line count decides the panel height below: titles of two or
                        // more lines get a taller panel.
                        Integer titleLine = title.getLayout().getLineCount();
                        isLock = collection.getIsLock();
                        userName.setText(collection.getUserName());
                        authorId = collection.getUserId();
                        opusCount.setText("作品 " + collection.getOpusCount());
                        pageView.setText(collection.getPageView() + "人访问");
                        createTime.setText(collection.getCreateTime());
                        shareTitle = collection.getTitle();
                        shareImg = collection.getCover();
                        photoDesc.setText(collection.getPhotoDesc());
                        // With no address the address row is hidden and the panel shrinks to
                        // 154dp, or 175dp for a multi-line title. The multi-line check after this
                        // then sets 196dp, so a two-line title without an address goes 175dp, then
                        // 196dp.
                        if(isNull(collection.getAddress())){
                            addressLine.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = photoInfoLayout.getLayoutParams();
                            layoutParams.height = titleLine > 1 ? StringUtils.dp2px(PhotoDetailActivity.this,175) : StringUtils.dp2px(PhotoDetailActivity.this,154);
                            photoInfoLayout.setLayoutParams(layoutParams);
                        }else{
                            address.setText(collection.getAddress());
                        }
                        // The author viewing their own photo gets no more menu, so no tip-off or
                        // download entry.
                        if(userId.equals(collection.getUserId()+"")){
                            menu.setVisibility(View.GONE);
                        }
                        System.out.println("lineCount  "+titleLine);
                        if(titleLine > 1){
                            ViewGroup.LayoutParams layoutParams = photoInfoLayout.getLayoutParams();
                            layoutParams.height = StringUtils.dp2px(PhotoDetailActivity.this,196);
                            photoInfoLayout.setLayoutParams(layoutParams);
                        }
                        if(StringUtils.isEmpty(collection.getPhotoDesc())){
                            photoDesc.setVisibility(View.GONE);
                        }
                        // The follow button hides when the user already follows the author or is
                        // the author; the reward button hides only for the author.
                        if(collection.isFollow() || collection.getUserId().equals(getIntSp("userId"))){
                            followBtn.setVisibility(View.GONE);
                        }
                        if(collection.getUserId().equals(getIntSp("userId"))){
                            rewardBtn.setVisibility(View.GONE);
                        }
                        commentCount.setText(collection.getCommentCount()+"");
                        likeCount.setText(collection.getLikeCount()+"");
                        // These seed the local like state that addLike flips after each server
                        // reply.
                        likeCountVal = collection.getLikeCount();
                        isLike = collection.isLike();
                        if(collection.isLike()){
                            likeBtn.setImageResource(R.mipmap.xin1);
                        }else{
                            likeBtn.setImageResource(R.mipmap.xin);
                        }
                        // Only the first entry of the photos list is displayed. Its map supplies
                        // photoMiniPath, modelNo, exposure and focal, and each of the last three
                        // hides its row when it is null.
                        if(collection.getPhotos() != null && collection.getPhotos().size() > 0 ){
                            Map<String,Object> firstPhoto = collection.getPhotos().get(0);
                            // String concatenation turns a missing photoMiniPath into the text
                            // "null" rather than a null reference.
                            PhotoDetailActivity.this.photoPath = firstPhoto.get("photoMiniPath")+"";
                            BaseImage.getInstance().displayNormalImage(PhotoDetailActivity.this,firstPhoto.get("photoMiniPath")+"",photoImg);
                            Object modelNo = firstPhoto.get("modelNo");
                            Object exposure = firstPhoto.get("exposure");
                            Object focal = firstPhoto.get("focal");
                            if(modelNo == null){
                                modeLayout.setVisibility(View.GONE);
                            }else{
                                modeName.setText(modelNo+"");
                            }
                            if(exposure == null){
                                exposureLayout.setVisibility(View.GONE);
                            }else{
                                exposureName.setText(exposure+"");
                            }
                            if(focal == null){
                                focalLayout.setVisibility(View.GONE);
                            }else{
                                focalName.setText(focal+"");
                            }
                        }
                        // The separator is the first one found among space, full-width comma and
                        // ASCII comma, and only that one is used: "a b,c" splits on the space into
                        // "a" and "b,c". A string containing none of them becomes a single tag.
                        if(!StringUtils.isEmpty(collection.getTags())){

                            String tag = collection.getTags();
                            String[] tagArray = null;

                            if(tag.indexOf(" ") != -1){
                                tagArray = tag.split(" ");
                            }else if(tag.indexOf("，") != -1){
                                tagArray = tag.split("，");
                            }else if(tag.indexOf(",") != -1){
                                tagArray = tag.split(",");
                            }
                            if(tagArray != null && tagArray.length > 0){
                                // show at most five tags
                                Integer lastIndex = 4;
                                // Example: three tags give lastIndex 2 and the loop adds indices 0
                                // to 2; seven tags keep lastIndex 4 and add five views.
                                if(tagArray.length < 5){
                                    lastIndex = tagArray.length - 1;
                                }
                                for (int i = 0; i <= lastIndex; i++) {
                                    tagsLayout.addView(getView(tagArray[i]));
                                }
                            }else{
                                tagsLayout.addView(getView(tag));
                            }
                        }
                    }
                    // The click listener is set even when collection is null; the avatar only with it.
                    photoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageClickEvent((ImageView) v);
                        }
                    });
                    if(collection != null) {
                        BaseImage.getInstance().displayNormalImage(PhotoDetailActivity.this,collection.getHeadPhoto(),headPhoto);
                    }
                }
            }
        });
    }

    /**
     * Builds one tag chip: wrap-content size, a 10dp right margin as spacing, 10dp by 4dp padding,
     * and light grey text on a dark grey background.
     */
    private TextView getView(String tag) {
        TextView tagView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0, StringUtils.dp2px(this,10),0);
        tagView.setLayoutParams(params);
        tagView.setPadding(StringUtils.dp2px(this,10), StringUtils.dp2px(this,4), StringUtils.dp2px(this,10), StringUtils.dp2px(this,4));
        tagView.setTextColor(Color.parseColor("#CECECE"));
        tagView.setText(tag);
        tagView.setBackgroundColor(Color.parseColor("#616161"));
        return tagView;
    }

    /**
     * Puts isLike and position into the result under code 245 so the opener can update that list
     * item; closing goes through closePopupWindow instead of super.finish.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("isLike",isLike);
        intent.putExtra("position",position);
        setResult(245,intent);
        closePopupWindow();
    }

    /**
     * Opens comments with request code 568, passing the photo id, author id and lock flag; the
     * last two are null if the detail has not loaded yet.
     */
    @OnClick(R.id.photo_detail_comment_btn)
    public void toComment(){
        Intent commentIntent = new Intent(this,CommentActivity.class);
        commentIntent.putExtra("photoId",photoId);
        commentIntent.putExtra("authorId",authorId);
        commentIntent.putExtra("isLock",isLock);
        startActivityForResult(commentIntent,568);
    }
    
    /**
     * Whatever the request code, the comment count is refreshed from the returned "commentCount"
     * extra, showing -1 when the extra is absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        commentCount.setText(data.getIntExtra("commentCount",-1)+"");
    }

    /**
     * Sends a follow from the logged-in user to the author. Only success hides the button; an
     * error leaves it visible so the user can retry.
     */
    @OnClick(R.id.photo_detail_follow_btn)
    public void followUser(){
        UserLikeService.addUserFollow(this, getIntSp("userId"), authorId, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                showToast("系统错误!");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                showToast("成功添加关注!");
                followBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the author's page by authorId, which is set once the detail has loaded.
     */
    @OnClick(R.id.photo_detail_user_name)
    public void toUserInfo(){
        Intent intent = new Intent(this,UserPageActivity.class);
        intent.putExtra("userId",authorId);
        startActivity(intent);
    }

    @OnClick(R.id.photo_detail_like_btn)
    public void addLike(){
        // Until the detail has loaded, the liked state and count are unknown.
        if (likeCountVal == null) return;
        // The same service call serves both like and unlike; an error does nothing past the base
        // callback, so the icon and count stay as they were.
        UserLikeService.addUserLike(this, getIntSp("userId"), photoId, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();

            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The icon and count flip locally from isLike after the server replies, so the
                // same endpoint is used for both like and unlike.
                if(isLike){
                    likeBtn.setImageResource(R.mipmap.xin);
                    // Example: a liked photo showing 10 becomes 9 and unliked; tapping again goes
                    // back to 11 minus 1, that is 10, and liked.
                    likeCountVal = likeCountVal - 1;
                    likeCount.setText(String.valueOf(likeCountVal)+"");
                    isLike = false;
                }else{
                    likeBtn.setImageResource(R.mipmap.xin1);
                    likeCountVal = likeCountVal + 1;
                    likeCount.setText(String.valueOf(likeCountVal)+"");
                    isLike = true;
                }
            }
        });
    }

    @OnClick(R.id.photo_detail_close_btn)
    public void close(){
        // Goes through the overridden finish, so the like result and position are set before
        // closing.
        finish();
    }

    @OnClick(R.id.photo_detail_share_btn)
    public void share(){
        // The shared link is ShareUtil.sharePhotoUrl followed by the photo id, with the title and
        // cover captured from the detail.
        ShareUtil.sharePage(this,ShareUtil.sharePhotoUrl+photoId,shareTitle,shareImg);
    }

    @OnClick(R.id.photo_detail_more_btn)
    public void more(){
        // The menu popup opens anchored at the more button, with bottom-left gravity. Tip-off
        // opens PhotoTipOffPopup for this photo and the login user, and download saves photoPath
        // to the album through XPopup's loader.
        QuickPopupConfig config = new QuickPopupConfig()
                .gravity(Gravity.BOTTOM|Gravity.LEFT)
                .withClick(R.id.photo_info_popup_tip_off, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoTipOffPopup tipOffPopup = new PhotoTipOffPopup(PhotoDetailActivity.this,photoId,getLoginUserId());
                        tipOffPopup.showPopupWindow();
                    }
                },true)
                .withClick(R.id.photo_info_popup_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XPopupUtils.saveBmpToAlbum(PhotoDetailActivity.this,new XpopupImageLoader(),photoPath);
                    }
                },true);
        QuickPopupBuilder.with(this)
                .contentView(R.layout.photo_info_popup)
                .config(config)
                .show(menu);
    }

    /**
     * Hides the info and title layouts only when they are shown and the panel is not expanded; in
     * every other state it shows them. So while expanded, a tap keeps them visible.
     */
    @OnClick(R.id.photo_detail_img_layout)
    public void clickImgInfo(){
        if(showInfo == true && showAllDesc == false){
            photoInfoLayout.setVisibility(View.INVISIBLE);
            photoTitleLayout.setVisibility(View.INVISIBLE);
            showInfo = false;
        }else{
            photoInfoLayout.setVisibility(View.VISIBLE);
            photoTitleLayout.setVisibility(View.VISIBLE);
            showInfo = true;
        }
    }

    @OnClick(R.id.photo_detail_close_btn)
    public void back(){
        finish();
    }

    @OnClick(R.id.photo_detail_reward)
    public void toReward(){
        // Starts the reward screen through BaseActivity's openActivity with photoId as its extra.
        openActivity(RewardActivity.class, "photoId",photoId);
    }

    /**
     * Returning true consumes every event, so the layout's own click handling does not run; taps
     * reach clickImgInfo through the ACTION_UP branch instead.
     */
    @OnTouch(R.id.photo_detail_img_layout)
    public boolean touchImgInfo(MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                // A tap with no MOVE then measures from its own DOWN, not from an earlier gesture.
                mCurPosX = mPosX;
                mCurPosY = mPosY;
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Vertical swipes only count past 25 px, and a finger lifted within 10 px counts
                // as a tap. The deltas are measured from the last MOVE position, or from the DOWN
                // when there was none.
                if (mCurPosY - mPosY > 0 && Math.abs(mCurPosY - mPosY) > 25) {
                    //向下滑动
                    Log.d("Main" , "hideAllDesc ");
                    // A downward swipe only acts while expanded. It shows both layouts, shrinks
                    // the panel, restores the saved image height and centres the image with FIT_XY
                    // scaling.
                    if(showAllDesc == true) {
                        photoInfoLayout.setVisibility(View.VISIBLE);
                        photoTitleLayout.setVisibility(View.VISIBLE);
                        showInfo = true;
                        togglePhotoInfoAnimator();
                        showAllDesc = false;
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(photoImg.getLayoutParams());
                        imgParams.height = imageHeight;
                        imgParams.gravity = Gravity.CENTER;
                        photoImg.setScaleType(ImageView.ScaleType.FIT_XY);
                        photoImg.setLayoutParams(imgParams);
                    }
                } else if(mCurPosY - mPosY < 0 && Math.abs(mCurPosY - mPosY) > 25) {
                    //向上滑动
                    Log.d("Main", "showAllDesc");
                    // An upward swipe only acts while collapsed. It shows both layouts, grows the
                    // panel, saves the image's current height, then pins the image to 800 px at
                    // the top with CENTER_CROP.
                    if(showAllDesc == false) {
                        photoInfoLayout.setVisibility(View.VISIBLE);
                        photoTitleLayout.setVisibility(View.VISIBLE);
                        showInfo = true;
                        togglePhotoInfoAnimator();
                        showAllDesc = true;
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(photoImg.getLayoutParams());
                        photoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The copy keeps the original height value, so if that is a WRAP_CONTENT
                        // or MATCH_PARENT constant, that constant is what gets saved and later
                        // restored.
                        imageHeight = imgParams.height;
                        imgParams.height = 800;
                        imgParams.gravity = Gravity.TOP;
                        photoImg.setLayoutParams(imgParams);
                    }
                }else if(Math.abs(mCurPosY - mPosY) < 10){
                    Log.d("Main" , "hideAllDesc");
                    clickImgInfo();
                }
            default:
                break;
        }
        return true;
    }

    /**
     * Animates the panel height over 400 ms, from its current value to 2.5 times or 1/2.5 of it,
     * depending on photoInfoOpen. The int cast truncates, so 401 px grows to 1002 px and shrinks
     * back to 400 px, not 401.
     */
    protected void togglePhotoInfoAnimator() {
        final ViewGroup.LayoutParams params = photoInfoLayout.getLayoutParams();
        Integer start = params.height;
        System.out.println("############ 当前 photoInfoLayout 高度:"+start);
        ValueAnimator va = null;
        if (photoInfoOpen) {
            photoInfoOpen = false;
            va = ValueAnimator.ofInt(start, (int) (start / 2.5));
        } else {
            photoInfoOpen = true;
            va = ValueAnimator.ofInt(start, (int) (start * 2.5));
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same params object is written back on each frame so the layout re-measures
                // at every animated height.
                params.height = (Integer) animation.getAnimatedValue();
                photoInfoLayout.setLayoutParams(params);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // At the end an opened panel turns black, and a closed one returns to the
                // photo_info_bg colour.
                if (photoInfoOpen) {
                    photoInfoLayout.setBackgroundColor(ContextCompat.getColor(PhotoDetailActivity.this, R.color.black));
                } else {
                    photoInfoLayout.setBackgroundColor(ContextCompat.getColor(PhotoDetailActivity.this, R.color.photo_info_bg));
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.setDuration(400);
        va.start();
    }

    /**
     * Animates the image height over 100 ms between its current value and a fixed 800 px. Opening
     * runs from the current value up to 800, and closing runs from 800 to the height read at the
     * time of that call.
     */
    protected void togglePhotoImgAnimator() {
        final LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(photoImg.getLayoutParams());
        Integer start = imgParams.height;
        ValueAnimator va = null;
        Integer stand = 800;
        if (photoImageOpen) {
            photoImageOpen = false;
            va = ValueAnimator.ofInt(stand, start);
        } else {
            photoImageOpen = true;
            va = ValueAnimator.ofInt(start, stand);
        }
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imgParams.height = (Integer) animation.getAnimatedValue();
                photoImg.setLayoutParams(imgParams);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.setDuration(100);
        va.start();
    }

    /**
     * Opens XPopup's full-screen image viewer for photoPath, with the tapped view as its source
     * and XpopupImageLoader loading the image.
     */
    public void imageClickEvent(ImageView imageView) {
        final Integer position = (Integer) imageView.getTag(R.id.imagePosition);
        new XPopup.Builder(this)
                .asImageViewer(imageView, photoPath, new XpopupImageLoader())
                .show();
    }

}
