/*
 * Shows one circle's detail page. onCreate reads circleId from the intent, wires the adapters and
 * click handlers, then initView loads the circle detail, the member strip, the first photos and
 * the first activity through CircleService. The CallBack class writes membership, role, lock and
 * pending-status fields that most click handlers, openMenu and selectApplyCount read later, so
 * those actions only behave fully after one detail load has succeeded. Joining, quitting, toggling
 * the lock and changing the description all talk to the server, and the first three end by calling
 * getCircleData to redraw. A new cover travels from the picture selector result, through an
 * EventBus post keyed by TAG, to onselectMain, then to a file upload and modifyCircleImg.
 */
package com.renrania.app.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.activity.add.AddActivity;
import com.renrania.app.activity.my.UserPageActivity;
import com.renrania.app.activity.photo.AddSceneryDescActivity;
import com.renrania.app.activity.photo.OpusListActivity;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.adapter.ActivityListAdapter;
import com.renrania.app.adapter.CircleMemberAdapter;
import com.renrania.app.adapter.OpusPhotoAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.Activity;
import com.renrania.app.model.Circle;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.model.UserInfo;
import com.renrania.app.service.CircleService;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.ShareUtil;
import com.renrania.app.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class CircleDetailActivity extends BaseActivity {
    /**
     * Used as the EventBus key for picked images; onselectMain ignores any MessageEvent whose key
     * differs, so posts from other screens never reach updateBg.
     */
    private static final String TAG = CircleDetailActivity.class.getName();

    @BindView(R.id.circle_detail_circle_name)
    TextView circleName;
    @BindView(R.id.circle_detail_opus_count)
    TextView opusCount;
    @BindView(R.id.circle_detail_activity_count)
    TextView activityCount;
    @BindView(R.id.circle_detail_member_count)
    TextView memberCount;
    @BindView(R.id.circle_detail_desc)
    TextView desc;
    @BindView(R.id.circle_detail_view_count)
    TextView viewCount;
    @BindView(R.id.circle_detail_address)
    TextView address;
    @BindView(R.id.circle_detail_head_photo)
    ImageView headPhoto;
    @BindView(R.id.circle_detail_cover)
    ImageView cover;
    @BindView(R.id.circle_detail_create_activity_btn)
    TextView createActivityBtn;
    @BindView(R.id.circle_detail_join_circle_btn)
    TextView joinCircleBtn;
    @BindView(R.id.circle_detail_add_photo_btn)
    TextView addPhotoBtn;
    @BindView(R.id.circle_detail_lock_status)
    RelativeLayout lockStatus;

    @BindView(R.id.circle_detail_edit_name)
    ImageView editNameBtn;
    @BindView(R.id.circle_detail_edit_desc)
    ImageView editDescBtn;
    @BindView(R.id.circle_detail_menu)
    ImageView menu;

    @BindView(R.id.circle_detail_member_list)
    RecyclerView memberListView;
    @BindView(R.id.circle_detail_photo_list)
    RecyclerView photoListView;
    @BindView(R.id.circle_detail_activity_list)
    ListView activityListView;

    //活动
    @BindView(R.id.activity_detail_activity_all_btn)
    LinearLayout activityLayout;
    /**
     * The adapter is created in onCreate; initView clears its datas and fills it with at most one
     * activity.
     */
    ActivityListAdapter activityListAdapter;

    //查看所有机构
    @BindView(R.id.activity_detail_member_all_btn)
    LinearLayout memberAllBtn;
    //管理机构
    @BindView(R.id.activity_detail_manager_member_btn)
    LinearLayout managerMemberBtn;
    /**
     * Member strip adapter; getCircleMember clears and refills it on every detail reload.
     */
    CircleMemberAdapter adapter;

    //查看所有作品
    @BindView(R.id.activity_detail_opus_all_flag)
    RelativeLayout opusListTitle;

    //入群申请数量
    @BindView(R.id.activity_detail_apply_count_btn)
    TextView applyCount;

    /**
     * Photo strip adapter; it is filled only when the photo request returns a non-empty list.
     */
    OpusPhotoAdapter photoAdapter;
    /**
     * shareImg and shareTitle are copied from the last successful detail load and stay null until
     * then, so sharing earlier sends null values.
     */
    private String shareImg;
    private String shareTitle;
    /**
     * Copied from the circle detail. The value 1 shows the lock banner, hides the new-photo menu
     * entry, swaps the permission label, and blocks add-photo for role null or 3. It is null
     * before the first load.
     */
    private Integer privilegeStatus;
    private String circleDesc;
    private String circleNameStr;
    /**
     * False until a detail load reports membership. It gates the view-all handlers, which prompt
     * non-members to join instead of navigating.
     */
    private boolean isMember;
    private Integer circleId;

    private Integer userId;
    /**
     * Starts at 1 and is assigned only when a non-member's status is 0. From then on, joinCircle()
     * does nothing for the rest of this activity's life.
     */
    private Integer memberStatus = 1;
    /**
     * Role 1 alone can change the cover, create activities, edit the description and see apply
     * counts. Roles 1 and 2 share the admin menu and member management. The add-photo lock check
     * treats null and 3 together.
     */
    private Integer circleRoleType;

    /**
     * 列表类型
     */
    private Integer listType;

    @OnClick(R.id.common_back_btn)
    public void back() {
        // Goes through the overridden finish, so the caller still receives listType as the result
        // code.
        finish();
    }

    @OnClick(R.id.activity_detail_member_all_btn)
    public void toAllMember() {
        // Non-members see the join confirmation dialog rather than the member list.
        if (isMember) {
            openActivity(CircleMemberListActivity.class, "circleId", this.circleId);
        } else {
            joinCircle(true);
        }
    }

    @OnClick(R.id.activity_detail_manager_member_btn)
    public void managerMember() {
        // The button for this handler is made visible only for roles 1 and 2 by the detail
        // callback.
        openActivity(CircleMemberManageActivity.class, "circleId", this.circleId);
    }

    @OnClick(R.id.activity_detail_opus_all_btn)
    public void toAllOpus() {
        // Type 1 asks OpusListActivity for this circle's photos. The admin menu sends the same
        // type and also adds the role.
        if (isMember) {
            Intent intent = new Intent(this, OpusListActivity.class);
            intent.putExtra("objectId", this.circleId);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            joinCircle(true);
        }
    }

    @OnClick(R.id.circle_detail_cover)
    public void changeBg() {
        // The null check matters because the role is unknown until the detail load succeeds. Only
        // role 1 may open the background popup.
        if (circleRoleType != null && circleRoleType == 1) {
            CircleBgChangePopup changePopup = new CircleBgChangePopup(this);
            changePopup.showPopupWindow();
        }
    }

    @OnClick(R.id.activity_detail_activity_all_btn)
    public void toAllActivity() {
        // Type 2 with the circle id as objectId opens the circle's activity list; non-members are
        // prompted to join instead.
        if (isMember) {
            Intent intent = new Intent(this, ActivityListActivity.class);
            intent.putExtra("objectId", this.circleId);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else {
            joinCircle(true);
        }
    }

    @OnClick(R.id.circle_detail_create_activity_btn)
    public void toCreateActivity() {
        // The button is shown only for members with role 1.
        this.openActivity(CreateActivityActivity.class, "circleId", this.circleId);
    }

    @OnClick(R.id.circle_detail_join_circle_btn)
    public void joinCircle() {
        // Skips the request when the user is already a member or has a pending application.
        // Example: a pending user sees the button read 审核中, taps it, and nothing is sent.
        if (!isMember && memberStatus != 0) {
            join();
        }
    }

    public void joinCircle(boolean showPrompt) {
        // The dialog cannot be dismissed by touching outside or pressing back. Only the positive
        // button sends the join request; the negative button has a null listener and just closes
        // the dialog.
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("提示")
                .setText("您不是国景号成员，加入后可以查看更多内容。").setNegative("取消", null)
                .setPositive("加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        join();
                    }
                })
                .show();
    }

    public void join() {
        // Sends an empty string as the fourth argument. The current user id comes from
        // getLoginUserId, not from the stored preference.
        CircleService.joinCircle(this, circleId, getLoginUserId(), "", new ServiceCallBack<String>() {
            @Override
            public void onError() {
                super.onError();
                showToast("系统错误");
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                // On success the whole detail is reloaded, so isMember, the menu and the buttons
                // switch to the member layout. Any other code shows the same generic error as
                // onError.
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                    showToast("感谢您的加入并成为我们的一员，期待您的精彩作品！");
                    getCircleData();
                } else {
                    showToast("系统错误");
                }
            }
        });
    }

    @OnClick(R.id.circle_detail_head_photo)
    public void toUserInfo() {
        // userId holds the circle owner's id from the last detail load; it is null before that.
        Intent intent = new Intent(this, UserPageActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @OnClick(R.id.circle_detail_edit_desc)
    public void editDesc() {
        Intent intent = new Intent(this, AddSceneryDescActivity.class);
        // Opens the editor with the last loaded description. onActivityResult branches on a result
        // code of 999, so the editor must finish with that code for the change to be saved.
        intent.putExtra("desc", circleDesc);
        intent.putExtra("requestCode", 999);
        this.startActivityForResult(intent, 999);
    }

    @OnClick(R.id.circle_detail_menu)
    public void openMenu() {
        // BOTTOM and LEFT share no bits, so XOR gives the same combined gravity as OR.
        QuickPopupConfig config = new QuickPopupConfig().gravity(Gravity.BOTTOM ^ Gravity.LEFT);
        QuickPopup popup;
        // Roles 1 and 2 get the admin layout with photos, activity management, lock toggle, new
        // and share. Every other role gets quit, new and share. The menu button is visible only to
        // members, so non-members never open it.
        if (circleRoleType == 1 || circleRoleType == 2) {
            config = config.withClick(R.id.circle_detail_popup_opus, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CircleDetailActivity.this, OpusListActivity.class);
                    intent.putExtra("objectId", circleId);
                    intent.putExtra("type", 1);
                    // Unlike toAllOpus, this also passes the role to the photo list.
                    intent.putExtra("circleRoleType", circleRoleType);
                    startActivity(intent);
                }
            }, true).withClick(R.id.circle_detail_popup_activity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(ActivityManageActivity.class, "circleId", circleId);
                }
            }, true).withClick(R.id.circle_detail_popup_permission, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCirclePrivilege();
                }
            }, true).withClick(R.id.circle_detail_popup_new, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CircleDetailActivity.this, AddActivity.class);
                    intent.putExtra("circleId", circleId);
                    intent.putExtra("circleName", circleNameStr);
                    startActivity(intent);
                    // Called right after startActivity so the fade animations apply to this
                    // transition.
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            }, true).withClick(R.id.circle_detail_popup_share, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share();
                }
            }, true);

            popup = QuickPopupBuilder.with(CircleDetailActivity.this)
                    .contentView(R.layout.circle_detail_admin_popup)
                    .config(config).show(menu);
            // When the circle is locked, the same permission item reads as an unlock action.
            // modifyCirclePrivilege sends no target state either way.
            if (privilegeStatus == 1) {
                TextView permissionTv = popup.getContentView().findViewById(R.id.circle_detail_popup_permission);
                permissionTv.setText("解锁国景号");
            }

        } else {
            config = config.withClick(R.id.circle_detail_popup_quit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new CircleDialog.Builder(CircleDetailActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setText("确定要退出国景号？")
                            .setNegative("取消", null)
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    quitCircle();
                                }
                            })
                            .show();
                }
            }, true).withClick(R.id.circle_detail_popup_new, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CircleDetailActivity.this, AddActivity.class);
                    intent.putExtra("circleId", circleId);
                    intent.putExtra("circleName", circleNameStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            }, true).withClick(R.id.circle_detail_popup_share, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share();
                }
            }, true);

            popup = QuickPopupBuilder.with(CircleDetailActivity.this)
                    .contentView(R.layout.circle_detail_popup)
                    .config(config).show(menu);
        }
        // Runs after show in both branches because the content view exists only once the popup is
        // built. While locked, the new-photo entry is hidden for every role.
        if (privilegeStatus == 1) {
            popup.getContentView().findViewById(R.id.circle_detail_popup_new).setVisibility(View.GONE);
        }
    }

    public void share() {
        // The link is the share base URL with the circle id appended. Title and image come from
        // the last detail load.
        ShareUtil.sharePage(CircleDetailActivity.this, ShareUtil.shareCircleUrl + circleId, shareTitle, shareImg);
    }

    public void modifyCirclePrivilege() {
        CircleService.modifyCirclePrivilege(this, circleId, getLoginUserId(), new ServiceCallBack<String>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                if (!AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                    showToast("操作失败");
                } else if (privilegeStatus == 1) {
                    showToast("成功解锁国景号!");
                } else {
                    showToast("成功锁定国景号!");
                }
                // Reloads even after a failure code so the lock banner and labels match what the
                // server now reports.
                getCircleData();
            }
        });
    }

    public void quitCircle() {
        CircleService.quitCircle(this, circleId, getLoginUserId(), new ServiceCallBack<String>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode) {
                super.onSuccess(statusCode);
                // The reload runs whatever the code is. After a successful quit it sets isMember
                // to false, which hides the menu and shows the join button.
                showToast(AppConstant.SUCCESS_STATUS_CODE.equals(statusCode) ? "成功退出国景号!" : "操作失败");
                getCircleData();
            }
        });
    }

    public void getCircleData() {
        // The detail request identifies the user by the stored "userId" preference, empty when
        // absent, while join, quit and lock use getLoginUserId. Photo and activity strips are
        // loaded only from initView, not here.
        CircleService.findCircleDetail(this, getStringSp("userId", ""), circleId, new CallBack());
        getCircleMember();
    }

    /**
     * Applies one Circle response to the views and to the state fields the handlers read. It calls
     * selectApplyCount even after a failure code, and in that case the role from the previous load
     * decides the outcome.
     */
    class CallBack extends ServiceCallBack<Circle> {
        @Override
        public void onSuccess(String code, Circle circle) {
            super.onSuccess(code, circle);
            if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                circleNameStr = circle.getCircleName();
                shareTitle = circle.getCircleName();
                shareImg = circle.getCircleImg();
                circleName.setText(circle.getCircleName());
                opusCount.setText(" " + circle.getPhotoCount());
                // A null activity count is shown as " 0". The leading space in each count keeps it
                // apart from the neighbouring label.
                if (circle.getActivityCount() == null) {
                    activityCount.setText(" 0");
                } else {
                    activityCount.setText(" " + circle.getActivityCount());
                }
                memberCount.setText(" " + circle.getMemberCount());
                desc.setText(circle.getDescInfo());
                circleDesc = circle.getDescInfo();
                viewCount.setText(circle.getPageView() + "人访问");
                address.setText(circle.getAddress());
                isMember = circle.getMember();
                userId = circle.getOwnerUserId();


                Boolean canEditName = circle.getCanEditName();
                privilegeStatus = circle.getPrivilegeStatus();
                // The lock banner is shown only when privilegeStatus is 1; any other value hides
                // it.
                if (privilegeStatus == 1) {
                    lockStatus.setVisibility(View.VISIBLE);
                } else {
                    lockStatus.setVisibility(View.GONE);
                }
                // A null flag is treated as false, so the rename button is shown only when the
                // server explicitly allows it.
                if (canEditName == null || !canEditName) {
                    editNameBtn.setVisibility(View.GONE);
                } else {
                    editNameBtn.setVisibility(View.VISIBLE);
                }
                circleRoleType = circle.getCircleRoleType();
                BaseImage.getInstance().displayNormalImage(CircleDetailActivity.this, circle.getOwnerUserHeadImg(), headPhoto);
                BaseImage.getInstance().displayNormalImage(CircleDetailActivity.this, circle.getCircleImg(), cover);
                // Member layout. Role 1 also gets create-activity and edit-description. Roles 1
                // and 2 get manage instead of view-all. Other roles get view-all plus add-photo.
                // Example: role 2 shows manage and hides view-all, and add-photo is left in
                // whatever state it already had.
                if (circle.getMember()) {
                    if (circle.getCircleRoleType() == 1) {
                        createActivityBtn.setVisibility(View.VISIBLE);
                        editDescBtn.setVisibility(View.VISIBLE);
                    }
                    if (circle.getCircleRoleType() == 1 || circle.getCircleRoleType() == 2) {
                        managerMemberBtn.setVisibility(View.VISIBLE);
                        memberAllBtn.setVisibility(View.GONE);

                    } else {
                        managerMemberBtn.setVisibility(View.GONE);
                        memberAllBtn.setVisibility(View.VISIBLE);
                        addPhotoBtn.setVisibility(View.VISIBLE);
                    }

                    joinCircleBtn.setVisibility(View.GONE);

                    menu.setVisibility(View.VISIBLE);
                } else {
                    // A pending application (status 0) relabels the join button and records the
                    // status, so later taps on it are ignored by joinCircle().
                    if (circle.getMemberStatus() != null && circle.getMemberStatus() == 0) {
                        memberStatus = circle.getMemberStatus();
                        joinCircleBtn.setText("审核中");
                    }
                    menu.setVisibility(View.GONE);
                    joinCircleBtn.setVisibility(View.VISIBLE);
                    memberAllBtn.setVisibility(View.VISIBLE);
                    addPhotoBtn.setVisibility(View.GONE);
                }
            } else {
                showToast("系统错误!");
            }
            selectApplyCount();
        }

        @Override
        public void onError() {
            super.onError();
            showToast("系统错误!");
        }
    }

    @Override
    protected int setLayoutResourceID() {
        // BaseActivity inflates this layout; the ButterKnife fields above must match ids in it.
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives circle id 0, which is still sent to every request.
        circleId = intent.getIntExtra("circleId", 0);
        listType = intent.getIntExtra("listType", 0);
        // Registered before any picker result can arrive, because the chosen image is delivered
        // back to this instance through EventBus.
        EventBus.getDefault().register(this);
        adapter = new CircleMemberAdapter(this);
        photoAdapter = new OpusPhotoAdapter(this);
        activityListAdapter = new ActivityListAdapter(this);
        activityListView.setAdapter(activityListAdapter);
        photoListView.setAdapter(photoAdapter);
        memberListView.setAdapter(adapter);
        // Both RecyclerViews scroll horizontally, so members and photos appear as single-row
        // strips.
        LinearLayoutManager memberManager = new LinearLayoutManager(this);
        memberManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberListView.setLayoutManager(memberManager);

        LinearLayoutManager photoManager = new LinearLayoutManager(this);
        photoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoListView.setLayoutManager(photoManager);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserInfo user = adapter.getItem(position);
                // Only a tap on the member's head photo is handled; it opens that member's user
                // page.
                switch (view.getId()) {
                    case R.id.item_circle_member_head_photo:
                        Intent intent = new Intent(CircleDetailActivity.this, UserPageActivity.class);
                        intent.putExtra("userId", user.getId());
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IndexPhoto photo = photoAdapter.getItem(position);
                switch (view.getId()) {
                    // Routing: photo type, or a set holding exactly one photo, opens the
                    // single-photo detail. A set of the NS type opens its own detail. Any other
                    // set opens the collection detail. Example: a collection with photoCount 1
                    // goes to PhotoDetailActivity. The first UserPageActivity intent is always
                    // replaced.
                    case R.id.opus_photo_item_image:
                        Intent intent = new Intent(CircleDetailActivity.this, UserPageActivity.class);
                        if (AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(photo.getType())
                                || photo.getPhotoCount() == 1) {
                            intent = new Intent(CircleDetailActivity.this, PhotoDetailActivity.class);
                            intent.putExtra("photoId", photo.getId());
                            startActivity(intent);
                        } else {
                            if (AppConstant.PhotoCollectionType.NS_TYPE.equals(photo.getType())) {
                                intent = new Intent(CircleDetailActivity.this, PhotoNSDetailActivity.class);
                                intent.putExtra("photoId", photo.getId());
                                startActivity(intent);
                            } else {
                                intent = new Intent(CircleDetailActivity.this, PhotoCollectionDetailActivity.class);
                                intent.putExtra("photoId", photo.getId());
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });

        activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Activity here is the app's model class, not the Android component; the adapter
                // item is cast to it.
                Activity activity = (Activity) activityListAdapter.getItem(position);
                openActivity(ActivityDetailActivity.class, "activityId", activity.getId());
            }
        });

        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the full description in a confirm popup with empty button texts, since the
                // inline text view may not show all of it.
                new XPopup.Builder(CircleDetailActivity.this)
                        .asConfirm("国景号简介", desc.getText().toString(), "", "", null, null, true)
                        .show();
            }
        });

        addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocked only for a locked circle when the role is null or 3. Example:
                // privilegeStatus 1 with role 2 still opens AddActivity.
                if (privilegeStatus == 1 && (circleRoleType == null || circleRoleType == 3)) {
                    showToast("抱歉，该国景号已锁定。");
                } else {
                    Intent intent = new Intent(CircleDetailActivity.this, AddActivity.class);
                    intent.putExtra("circleId", circleId);
                    intent.putExtra("circleName", circleNameStr);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                }
            }
        });

        editNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CircleDetailActivity.this, UpdateCircleNameActivity.class);
                intent.putExtra("circleId", circleId);
                intent.putExtra("circleName", circleNameStr);
                // Request 300; the new name comes back through onActivityResult when the result
                // code is 300.
                startActivityForResult(intent, 300);
            }
        });

        initView();

    }

    private void initView() {
        // Loads detail and members first; the photo and activity requests below run alongside them
        // without waiting.
        getCircleData();

        ServiceCallBack callBack = new ServiceCallBack<IndexPhoto>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode, List<IndexPhoto> photos, Integer total, Integer pageNo, Integer flag) {
                // The four-argument super call drops the flag value.
                super.onSuccess(statusCode, photos, total, pageNo);
                // An empty or null result leaves the photo title and strip in their layout state.
                // A non-empty one replaces the old items and shows both.
                if (photos != null && photos.size() > 0) {
                    photoAdapter.datas.clear();
                    photoAdapter.addItems(photos);
                    photoAdapter.notifyDataSetChanged();
                    opusListTitle.setVisibility(View.VISIBLE);
                    photoListView.setVisibility(View.VISIBLE);
                }
            }
        };
        // Requests the first page with five items, using the refresh type.
        CircleService.findCirclePhoto(this, AppConstant.REFRESH_TYPE, circleId, getStringSp("userId", ""),
                1, 5, null, callBack);

        CircleService.findCircleActivity(this, AppConstant.REFRESH_TYPE, circleId, getStringSp("userId", ""), 1, 5, new ServiceCallBack<Activity>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode, List<Activity> activities, Integer total, Integer pageNo, Integer flag) {
                super.onSuccess(statusCode, activities, total, pageNo);
                // Up to five activities are requested, but only the first is shown. The section
                // stays hidden when the list is empty.
                if (activities != null && activities.size() > 0) {
                    activityListAdapter.datas.clear();
                    activityLayout.setVisibility(View.VISIBLE);
                    activityListAdapter.addItem(activities.get(0));
                    activityListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Called on every getCircleData. Unlike the photo and activity callbacks, it clears and
     * refills the adapter without checking for an empty list.
     */
    private void getCircleMember() {
        CircleService.findCircleMember(this, AppConstant.REFRESH_TYPE, circleId, getStringSp("userId", ""),
                2, 1, 10, new ServiceCallBack<UserInfo>() {
                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(String statusCode, List<UserInfo> userInfos, Integer total, Integer pageNo, Integer flag) {
                        super.onSuccess(statusCode, userInfos, total, pageNo);
                        adapter.datas.clear();
                        adapter.addItems(userInfos);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void selectApplyCount() {
        // Only role 1 queries pending applications. The role comes from the detail callback that
        // calls this method.
        if (circleRoleType != null && circleRoleType == 1) {
            CircleService.findCircleMemberApplyCount(this, circleId, new ServiceCallBack<String>() {
                @Override
                public void onError() {
                    super.onError();
                }

                @Override
                public void onSuccess(String statusCode, String count) {
                    super.onSuccess(statusCode, count);
                    // A non-empty count string shows a tappable label that opens the application
                    // review screen. The label is not hidden again by this code.
                    if (!StringUtils.isEmpty(count)) {
                        applyCount.setText("(" + count + "人待审核)");
                        applyCount.setVisibility(View.VISIBLE);
                        applyCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openActivity(CircleMemberApplyActivity.class, "circleId", circleId);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first two branches test the result code, not the request code, so editors must
        // finish with 999 or 300 for their data to be applied.
        if (resultCode == 999) {
            String descStr = data.getStringExtra("desc");
            //修改简介
            CircleService.modifyCircleDesc(this, circleId, descStr, getStringSp("userId"), new ServiceCallBack<String>() {
                @Override
                public void onError() {
                    super.onError();
                }

                @Override
                public void onSuccess(String statusCode) {
                    super.onSuccess(statusCode);
                    if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                        showToast("成功操作");
                        desc.setText(descStr);
                    }
                }
            });
        } else if (resultCode == 300) {
            // The rename is applied locally without reloading, and the rename button is hidden
            // afterwards.
            String name = data.getStringExtra("circleName");
            circleName.setText(name);
            circleNameStr = name;
            editNameBtn.setVisibility(View.GONE);
        } else {
            // Only a successful picture-selector choose request is posted. It goes to onselectMain
            // on the main thread, keyed by TAG.
            if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                EventBus.getDefault().post(new MessageEvent(TAG, selectList));
            }
        }

    }

    /**
     * Uses only the first selected item's compressed path, so the picker must return a compressed
     * image for the upload to find a file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent event) {

        if (TAG.equals(event.getKey())) {
            List<LocalMedia> localMedias = (List<LocalMedia>) event.eventObject;
            updateBg(localMedias.get(0).getCompressPath());
        }
    }

    /**
     * 更换背景
     */
    public void updateBg(String imagePath) {
        // The random key names the file in the upload map, and the response map uses the same key
        // to hold that image's info. That is how the uploaded path is found in the success
        // callback.
        String key = UUID.randomUUID().toString();
        Map<String, File> map = new HashMap<>();
        map.put(key, new File(imagePath));
        PhotoService.uploadPhoto(map, getStringSp("userId"), new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String statusCode, Map<String, Object> res) {
                super.onSuccess(statusCode, res);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                    Map<String, String> imageInfo = (Map<String, String>) res.get(key);
                    // Uploading is only the first step; the returned path must then be saved as
                    // the circle image through updateCircleImg.
                    updateCircleImg(imageInfo.get("path"));
                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });
    }

    private void updateCircleImg(String imagePath) {
        CircleService.modifyCircleImg(this, circleId, getStringSp("userId"), imagePath, new ServiceCallBack<Map<String, String>>() {
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onSuccess(String statusCode, Map<String, String> data) {
                super.onSuccess(statusCode);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(statusCode)) {
                    showToast("更新成功!");
                    // On success the cover is redrawn from the server's "circleImg" value rather
                    // than from the local file.
                    BaseImage.getInstance().displayNormalImage(CircleDetailActivity.this, data.get("circleImg"), cover);
                } else {
                    showToast("更新失败!");
                }
            }
        });
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The caller receives listType as the result code; the default 0 equals RESULT_CANCELED.
        setResult(listType, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }
}
