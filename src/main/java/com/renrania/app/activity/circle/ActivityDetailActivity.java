/*
 * Shows one event's detail page. onCreate reads the activityId extra, and initView asks
 * ActivityService for the detail. The success callback fills the bound views, builds photo and tag
 * views on the fly, and stores the fields that later clicks rely on: share title and image,
 * modeId, circleId, result id and type, and status. The submit handler branches on that stored
 * status. Status 1 only shows a toast. Status 3 opens AddActivity at once when the event has no
 * circle; otherwise it checks circle membership first, and a non-member gets a join dialog whose
 * confirm calls joinCircle before AddActivity opens. Every route into AddActivity passes
 * activityId plus isSingle, which is true only when modeId is 1.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.renrania.app.R;
import com.renrania.app.activity.add.AddActivity;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.ActivityDetail;
import com.renrania.app.model.Circle;
import com.renrania.app.service.ActivityService;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.ShareUtil;
import com.renrania.app.utils.StringUtils;

import java.util.Map;

public class ActivityDetailActivity extends BaseActivity {

    /**
     * Gets, for each photo entry, an optional title view, image view and description view in that
     * order; the detail callback only appends to it.
     */
    @BindView(R.id.activity_detail_photos)
    LinearLayout photosLayout;

    /**
     * Wrapper rows for host and co-organiser; each is set to GONE when its text in the detail is
     * empty and stays visible otherwise.
     */
    @BindView(R.id.activity_detail_host_layout)
    LinearLayout hostLayout;

    @BindView(R.id.activity_detail_re_layout)
    LinearLayout reLayout;

    /**
     * Hidden for status 2 and restyled grey for status 1; its clicks go to commitPhoto.
     */
    @BindView(R.id.activity_detail_commit_opus)
    Button commitButton;


    @BindView(R.id.activity_detail_host)
    TextView activityHost;

    @BindView(R.id.activity_detail_re)
    TextView activityRe;

    @BindView(R.id.activity_detail_start_time)
    TextView startTimeTextView;

    @BindView(R.id.activity_detail_end_time)
    TextView endTimeTextView;

    @BindView(R.id.activity_detail_desc)
    TextView descTextView;

    /**
     * 活动id
     */
    private Integer activityId;
    /**
     * 活动封面
     */
    @BindView(R.id.activity_detail_cover)
    ImageView cover;
    /**
     * 分享图片地址
     */
    private String shareImg;
    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 活动标签展示layout
     */
    @BindView(R.id.activity_detail_tag_layout)
    LinearLayout tagsLayout;

    /**
     * 活动标题
     */
    @BindView(R.id.activity_detail_title)
    TextView title;

    /**
     * 活动作品数展示
     */
    @BindView(R.id.activity_detail_photo_count)
    TextView opusCount;

    /**
     * 0 until the detail request succeeds, so a tap on submit before then does nothing.
     */
    private Integer activityStatus = 0;

    /**
     * Defaults to 1 and is replaced by the detail's mode; 1 makes every route into AddActivity
     * pass isSingle true, and any other value passes false.
     */
    private Integer modeId = 1;
    /**
     * Null after loading means the event has no circle, so commitPhoto skips the membership check.
     */
    private Integer circleId;
    /**
     * Set from the membership response and used only in the join dialog text.
     */
    private String circleName;

    /**
     * Passed unchanged to the works list screen; both stay null until the detail loads.
     */
    private Integer activityResultId;
    private Integer activityResultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing; the value goes to the detail request and is
        // reused for the works list, submit and the share URL.
        this.activityId = getIntent().getIntExtra("activityId", 0);

        initView();
    }

    private void initView() {
        // Fields that clicks depend on keep their defaults until onSuccess fills them; on error
        // only a toast is shown.
        ActivityService.findActivityById(this,this.activityId, getLoginUserId(), new ServiceCallBack<ActivityDetail>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String statusCode, ActivityDetail data) {
                super.onSuccess(statusCode, data);
                // A non-success status or null data leaves every view and field unchanged.
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode) && data != null) {
                    title.setText(data.getTitle());
                    shareTitle = data.getTitle();
                    shareImg = data.getCover();
                    modeId = data.getModeId();
                    circleId = data.getCircleId();

                    activityResultId = data.getActivityResultId();
                    activityResultType = data.getActivityResultType();

                    // For an opus count of 12 this shows 作品12.
                    opusCount.setText("作品" + data.getOpusCount());

                    if (!StringUtils.isEmpty(data.getHost())){
                        activityHost.setText(data.getHost());
                    }else {
                        hostLayout.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(data.getCoOrganized())){
                        activityRe.setText(data.getCoOrganized());
                    }else {
                        reLayout.setVisibility(View.GONE);
                    }
                    // Status 2 hides submit; status 1 keeps it visible but grey, and commitPhoto
                    // then answers with a not-started toast.
                    if (data.getActivityStatus() == 2){
                        commitButton.setVisibility(View.GONE);
                    }else if (data.getActivityStatus() == 1){
                        commitButton.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.shape_login_out_button));
                        commitButton.setTextColor(Color.parseColor("#666666"));
                    }

                    // Stored so commitPhoto branches on the same value that styled the button.
                    activityStatus = data.getActivityStatus();

                    startTimeTextView.setText(data.getStartTime());
                    endTimeTextView.setText(data.getEndTime());

                    String descInfo = data.getDescInfo();
                    // Newlines become <br /> so Html.fromHtml turns them back into line breaks;
                    // the HTML parser would otherwise fold raw newlines into spaces.
                    descInfo = descInfo.replace("\n","<br />");
                    // Only a leading space triggers the six &nbsp; indent. toString() drops all
                    // markup, so the entities come out as plain non-breaking spaces.
                    if (descInfo.indexOf(" ")==0){
                        descInfo = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+descInfo;
                    }
                    descTextView.setText(Html.fromHtml(descInfo).toString());

                    //渲染照片
                    Integer index = 1;
                    // Each photo is a map whose title, photoMiniPath and desc keys are each
                    // optional; a missing or blank value adds no view.
                    if (data.getPhotos() != null && data.getPhotos().size() > 0){
                        for (Map<String, Object> map : data.getPhotos()) {
                            Object photoTitle = map.get("title");
                            Object photoDesc = map.get("desc");
                            Object photoPath = map.get("photoMiniPath");
                            if (photoTitle != null && photoTitle.toString().trim().length() > 0) {
                                TextView textView = getDescView(photoTitle.toString());
                                textView.setTextSize(18);
                                photosLayout.addView(textView);
                            }

                            if (photoPath != null && photoPath.toString().trim().length() > 0) {
                                ImageView imageView = new ImageView(ActivityDetailActivity.this);
                                // Full width with the height taken from the image;
                                // setAdjustViewBounds keeps the aspect ratio, and the 5dp top
                                // margin separates stacked items.
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                linearParams.setMargins(0, StringUtils.dp2px(ActivityDetailActivity.this, 5), 0, 0);
                                imageView.setLayoutParams(linearParams);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.setAdjustViewBounds(true);
                                // Loads map.get("photoMiniPath") + "", the same value already
                                // checked as photoPath.
                                BaseImage.getInstance().displayNormalImage(ActivityDetailActivity.this, map.get("photoMiniPath") + "", imageView);
                                index++;
                                photosLayout.addView(imageView);
                            }

                            if (photoDesc != null && photoDesc.toString().trim().length() > 0) {
                                TextView textView = getDescView(photoDesc.toString());
                                photosLayout.addView(textView);
                            }
                        }
                    }


                    if (!StringUtils.isEmpty(data.getTags())) {
                        String[] tags = null;
                        String tagsStr = data.getTags();
                        // The separators are checked in the order space, full-width comma, ASCII
                        // comma, and the first one found wins: "a,b c" splits on the space into
                        // "a,b" and "c". With none of them, the whole string becomes one tag.
                        if (tagsStr.indexOf(" ") != -1) {
                            tags = tagsStr.split(" ");
                        } else if (tagsStr.indexOf("，") != -1) {
                            tags = tagsStr.split("，");
                        } else if (tagsStr.indexOf(",") != -1) {
                            tags = tagsStr.split(",");
                        }
                        if (tags == null || tags.length <= 0) {
                            TextView textView = getView(tagsStr);
                            tagsLayout.addView(textView);
                        } else if (tags.length > 0) {
                            // 最多展示5个标签
                            Integer len = tags.length - 1;
                            if (tags.length >= 5) {
                                len = 4;
                            }
                            for (int i = 0; i <= len; i++) {
                                TextView textView = getView(tags[i]);
                                tagsLayout.addView(textView);
                            }
                        }
                    }

                    // The cover URL is the same value stored as shareImg for sharing.
                    BaseImage.getInstance().displayNormalImage(ActivityDetailActivity.this, data.getCover(), cover);
                }
            }
        });
    }

    /**
     * Builds one tag chip: white 16sp text on a translucent black background, with a 10dp left
     * margin so chips in tagsLayout sit apart, and 10dp by 3dp padding.
     */
    private TextView getView(String text) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(StringUtils.dp2px(this, 10), 0, 0, 0);
        textView.setLayoutParams(linearParams);
        textView.setPadding(StringUtils.dp2px(this, 10), StringUtils.dp2px(this, 3), StringUtils.dp2px(this, 10), StringUtils.dp2px(this, 3));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(16);
        textView.setText(text);
        textView.setBackgroundColor(Color.parseColor("#50000000"));
        return textView;
    }

    /**
     * Builds a full-width black text block with 20dp side margins; photo titles (enlarged to 18sp
     * by the caller) and photo descriptions both use it.
     */
    private TextView getDescView(String text) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(StringUtils.dp2px(this, 20), StringUtils.dp2px(this, 10), StringUtils.dp2px(this, 20), StringUtils.dp2px(this, 5));
        textView.setLayoutParams(linearParams);
        textView.setPadding(0, StringUtils.dp2px(this, 5), 0, StringUtils.dp2px(this, 10));
        textView.setTextColor(Color.parseColor("#000000"));
        // Adds 3dp between lines and keeps the normal line-height multiplier of 1.
        textView.setLineSpacing(StringUtils.dp2px(this, 3), 1);
        textView.setText(text);
        return textView;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_circle_activity_detail;
    }

    @OnClick(value = {R.id.activity_detail_opus_btn})
    public void toOpusList() {
        // Sends the stored result id and type, which are still null if the detail has not loaded.
        Intent intent = new Intent(this, ActivityOpusActivity.class);
        intent.putExtra("activityId", this.activityId);
        intent.putExtra("activityResultId",this.activityResultId);
        intent.putExtra("activityResultType",this.activityResultType);
        startActivity(intent);
    }

    @OnClick(value = {R.id.activity_detail_commit_opus})
    public void commitPhoto() {
        // Status 0 (not loaded yet), 2 (button hidden), and any value other than 1 or 3 fall
        // through with no action.
        if (this.activityStatus == 1){
            showToast("活动尚未开始!");
        }else if (this.activityStatus == 3){
            // With no circle the add screen opens right away, and the return skips the membership
            // check below.
            if (this.circleId == null){
                Intent intent = new Intent(ActivityDetailActivity.this, AddActivity.class);
                intent.putExtra("activityId", this.activityId);
                if (this.modeId == 1)
                    intent.putExtra("isSingle",true);
                else
                    intent.putExtra("isSingle",false);
                startActivity(intent);
                return;
            }
            // This uses the raw "userId" preference, while the other calls use getLoginUserId(). If
            // the user is not a member, join() shows a confirm dialog instead of opening the add
            // screen.
            CircleService.findCircleMemberStatus(this, getStringSp("userId", ""), this.circleId, new ServiceCallBack<Circle>() {
                @Override
                public void onSuccess(String statusCode, Circle data) {
                    super.onSuccess(statusCode, data);
                    // Any other status code gets a generic system-error toast.
                    if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)){
                        Boolean circleIsMember = data.getMember();
                        // circleName is stored before the member test because join() builds its
                        // dialog text from it.
                        circleName = data.getCircleName();
                        if (circleIsMember){
                            Intent intent = new Intent(ActivityDetailActivity.this, AddActivity.class);
                            intent.putExtra("activityId", activityId);
                            if (modeId == 1)
                                intent.putExtra("isSingle",true);
                            else
                                intent.putExtra("isSingle",false);
                            startActivity(intent);
                        }else {
                            join();
                        }
                    }else {
                        showToast("系统错误!");
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    showToast("系统错误!");
                }
            });
        }
    }

    /**
     * Shows a confirm dialog with 取消 and 加入 buttons; only confirm triggers joinCircle, and cancel
     * has no listener, so it just dismisses the dialog.
     */
    public void join(){
        new XPopup.Builder(this).asConfirm("提示", "本活动隶属于"+ this.circleName +"国景号，您加入后才可以发表作品，确定加入吗？",
                "取消", "加入",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        joinCircle();
                    }
                }, null, false)
                .show();
    }

    public void joinCircle() {
        // Only the success status code counts as joined. After that it opens the add screen with
        // the same isSingle rule as above.
        CircleService.joinCircle(this, this.circleId, getLoginUserId(), "", new ServiceCallBack<String>() {
            @Override
            public void onError() {
                super.onError();
                showToast("系统错误");
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                    showToast("感谢您的加入并成为我们的一员，期待您的精彩作品！");
                    Intent intent = new Intent(ActivityDetailActivity.this, AddActivity.class);
                    intent.putExtra("activityId", activityId);
                    if (modeId == 1)
                        intent.putExtra("isSingle",true);
                    else
                        intent.putExtra("isSingle",false);
                    startActivity(intent);
                } else {
                    showToast("系统错误");
                }
            }
        });
    }


    @OnClick(value = {R.id.activity_detail_back})
    public void back() {
        finish();
    }


    @OnClick(value = {R.id.activity_detail_share})
    public void share() {
        // The URL is ShareUtil.shareActivityUrl followed by the id, so id 42 gives that prefix
        // plus "42"; the title and image stay null if the detail never loaded.
        ShareUtil.sharePage(this,ShareUtil.shareActivityUrl+this.activityId,this.shareTitle,this.shareImg);
    }
}
