/*
 * Hosts the five-tab main screen, but only for a user whose "userId" is stored in preferences;
 * anyone else is sent to LoginIndexActivity and this activity finishes. For a logged-in user,
 * onCreate starts two network requests (message notifications and a login ad), builds the bottom
 * tab bar and the fragment pager, and shows the first coaching tip. The tab-selection listener
 * resets the title bar for each tab and opens that tab's coaching tip. Each tip is shown at most
 * once, because openTipActivity checks the "tipFlag_<n>" preference that TipActivity writes when
 * it is dismissed. Back pressed twice within two seconds exits the app.
 */
package com.renrania.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.renrania.app.activity.add.AddActivity;
import com.renrania.app.activity.add.AddFragment;
import com.renrania.app.activity.circle.AddCircleAuthorized;
import com.renrania.app.activity.circle.CircleFragment;
import com.renrania.app.activity.discovery.DiscoveryFragment;
import com.renrania.app.activity.index.IndexFragment;
import com.renrania.app.activity.login.LoginADActivity;
import com.renrania.app.activity.login.LoginIndexActivity;
import com.renrania.app.activity.my.MyFragment;
import com.renrania.app.activity.search.SearchActivity;
import com.renrania.app.adapter.SectionsPagerAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.FragmentSelectEvent;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.FocusImg;
import com.renrania.app.service.IndexService;
import com.renrania.app.service.MsService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.NotificationUtil;
import com.renrania.app.utils.OkGoUpdateHttpUtil;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.XActivityStack;
import com.renrania.app.widget.CustomNormalButtomItem;
import com.renrania.app.widget.CustomScrollViewPager;
import com.umeng.socialize.UMShareAPI;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.utils.AppUpdateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Compared against MessageEvent keys in onselectMain to pick out events meant for this
     * activity.
     */
    private static final String TAG = MainActivity.class.getName();

    //导航栏ViewPager
    @BindView(R.id.view_pager)
    CustomScrollViewPager viewPager;
    //底部Nav
    @BindView(R.id.tab)
    PageNavigationView pageNavigationView;

    @BindView(R.id.activity_main)
    LinearLayout mainPanel;

    /**
     * Created in initView, so it stays null on the logged-out path, which finishes before initView
     * runs.
     */
    private NavigationController navigationController;

    /**
     * Order matters: the fragment at position i is the page shown for tab i, so this list must
     * match the order of the tab items added in initView.
     */
    private List<Fragment> fragments;

    /**
     * Attached to the title on tab 3; opens SearchActivity with searchType 3.
     */
    View.OnClickListener searchBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            intent.putExtra("searchType", 3);
            MainActivity.this.startActivity(intent);
        }
    };

    /**
     * Attached to the title on tab 1; same search screen, but with searchType 1.
     */
    View.OnClickListener searchIndexBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            intent.putExtra("searchType", 1);
            MainActivity.this.startActivity(intent);
        }
    };

    //更新app key
    private static final String UPDATE_APP_KEY = "UPDATE_APP_KEY";

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置当前活动栈
        XActivityStack.getInstance().setTopStack(this);
        // 消息启动监听
        EventBus.getDefault().register(this);
        /*获取userId，判断用户是否登入 */
        setTitleLogo();
        // A missing value (null) and an empty string both count as logged out.
        Object userid = getSp("userId", "");
        if (userid != null && !"".equals(userid)) {
            // The two requests run asynchronously; their callbacks may arrive after initView has
            // built the tabs.
            getMsNotify();
            getLoginAd();
            initView();
            // Tip type 1 is the home-tab tip; it opens only if "tipFlag_1" has not been stored
            // yet.
            openTipActivity(1);
        } else {
            // Finishing here means Back from the login screen cannot return to a main screen that
            // has no tabs built.
            openActivity(LoginIndexActivity.class);
            finish();
        }
    }

    /**
     * 重新进入时，已登入用户切换到首页
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Appending "" turns the stored Object into a String for the blank check.
        String userid = getSp("userId", "") + "";
        //判断用户当前是否登入
        if (StringUtils.isNotBlank(userid)) {
            // Index 0 is the home tab; the event goes to whichever subscriber handles
            // FragmentSelectEvent.
            FragmentSelectEvent fragmentSelectEvent = new FragmentSelectEvent();
            fragmentSelectEvent.setIndex(0);
            EventBus.getDefault().post(fragmentSelectEvent);
        }
    }

    /**
     * 启动更新应用
     */
    private void updateApp() {
        // The download goes to the root of external storage; the appKey (read from the manifest
        // under UPDATE_APP_KEY) and the current version name are sent so the server can decide
        // whether an update exists.
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        params.put("appKey", AppUpdateUtils.getManifestString(this, UPDATE_APP_KEY));
        params.put("version", AppUpdateUtils.getVersionName(this));
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl("https://update.example/api/updateVersion")
                .hideDialogOnDownloading()
                .setParams(params)
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setTargetPath(targetPath)
                .dismissNotificationProgress()
                .build()
                //启动更新检查
                .update();
    }

    /**
     * 初始化导航栏
     */
    private void initView() {
        // The five items are added in the same order as the fragments in initViewPager; only the
        // third uses the sized overload, with the same icon for both states and a size of 63 by 33
        // dp.
        navigationController = pageNavigationView.custom()
                //首页
                .addItem(newItem(R.mipmap.shouye0, R.mipmap.shouye1, "首页"))
                //发现
                .addItem(newItem(R.mipmap.faxian_new_0, R.mipmap.faxian_new_1, "发现"))
                //发布
                .addItem(newItem(R.mipmap.fatu1, R.mipmap.fatu1, "发布",63, 33))
                //国景号
                .addItem(newItem(R.mipmap.guojinghao0, R.mipmap.guojinghao1, "国景号"))
                //我的
                .addItem(newItem(R.mipmap.wode0, R.mipmap.wode1, "我的"))
                .build();
        //建立每个tab页
        initViewPager();
        //导航栏和导航内容建立联系
        navigationController.setupWithViewPager(viewPager);
        //设置item被选中监听/重复被点击监听
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // The bar is shown again on every selection, because tab 4 hides it and no other
                // branch restores it.
                showbar(true);
                // Indexes follow the item order: 0 home, 1 discovery, 2 the publish action, 3
                // circles, 4 mine. Index 2 is not a real page: its branch reselects the previous
                // tab (old) and opens AddActivity as a popup, so the pager does not stay on
                // AddFragment.
                if (index == 0) {
                    //显示国景搜索和背景隐藏
                    setTitleLogo();
                    hideBack();
                } else if (index == 1) {//发现页
                    //设置图景搜索
                    setTitleText("发现", searchIndexBtnClick);
                    //设置左边图景号图标
                    setLeftButton();
                    //显示分割线
                    showSplit(true);
                    openTipActivity(2);
                } else if (index == 2) {
                    //设置title文字
                    setTitleText("发现");
                    //选中项恢复为之前的页面
                    navigationController.setSelect(old);
                    //弹出添加操作
                    openPopupWindow(AddActivity.class);
                } else if (index == 3) {
                    //显示文字搜索
                    setTitleText("国景号", searchBtnClick);
                    //设置左边图景号图标
                    setLeftButton();
                    //隐藏线
                    showSplit(false);
                    //非国景号创建者，则可以创建国景号
                    if (!getStringSp("isCircleCreateor").equals("1")) {
                        //设置右侧创建图景号按钮
                        setRightButtonText("创建国景号", new View.OnClickListener() {
                            // Shown only when the stored "isCircleCreateor" flag is not "1".
                            @Override
                            public void onClick(View v) {//创建国景号
                                openActivity(AddCircleAuthorized.class);
                            }
                        });
                    }
                    openTipActivity(3);
                } else if (index == 4) {
                    setTitleText("我的");
                    showbar(false);
                    openTipActivity(4);
                }
            }

            // Tapping the tab that is already selected has no effect.
            @Override
            public void onRepeat(int i) {
            }
        });
    }

    /**
     * 建立底部标签
     *
     * @param drawable
     * @param checkeddrawable
     * @param text
     * @return
     */
    private BaseTabItem newItem(int drawable, int checkeddrawable, String text) {
        // Builds a bottom tab item with gray default text and red checked text; the icon keeps its
        // own size.
        CustomNormalButtomItem normalItemView = new CustomNormalButtomItem(this);
        //设置图像和标签
        normalItemView.initialize(drawable, checkeddrawable, text);
        //设置文字默认颜色
        normalItemView.setTextDefaultColor(Color.parseColor("#666666"));
        //设置选中文字颜色
        normalItemView.setTextCheckedColor(getResources().getColor(R.color.red));
        return normalItemView;
    }

    /**
     * 建立底部标签
     *
     * @param drawable
     * @param checkeddrawable
     * @param text
     * @return
     */
    private BaseTabItem newItem(int drawable, int checkeddrawable, String text, float x, float y) {
        // Same as the three-argument version, except that x and y go through StringUtils.dp2px
        // before they are passed to initialize as the icon size.
        CustomNormalButtomItem normalItemView = new CustomNormalButtomItem(this);
        //设置图像和标签
        normalItemView.initialize(drawable, checkeddrawable, text, StringUtils.dp2px(this, x), StringUtils.dp2px(this, y));
        //设置文字默认颜色
        normalItemView.setTextDefaultColor(Color.parseColor("#666666"));
        //设置选中文字颜色
        normalItemView.setTextCheckedColor(getResources().getColor(R.color.red));
        return normalItemView;
    }


    /**
     * 初始化五个Fragment切换
     */
    private void initViewPager() {
        // Rebuilt on every call; positions 0 to 4 must match the tab order.
        fragments = new ArrayList<>();
        fragments.add(new IndexFragment());

        fragments.add(new DiscoveryFragment());
        fragments.add(new AddFragment());

        fragments.add(new CircleFragment());
        fragments.add(new MyFragment());
        //设置预加载页面数量
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragments));
        //设置默认选中第一页
        viewPager.setCurrentItem(0);
        //设置禁止滑屏
        viewPager.setScrollable(false);
    }


    /**
     * 两秒内连按两次返回键退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 ms stores exitTime=10000 and shows the toast; a press at
        // 11500 (diff 1500 ≤ 2000) exits the app; a press at 12500 (diff 2500) shows the toast
        // again. Returning true consumes the key, so Back never finishes the activity through the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppUtils.exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts at 0, so the first press is always more than 2000 ms later and only shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 消息中心
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent messageEvent) {
        // Runs on the main thread; events carrying any other key are ignored.
        if (TAG.equals(messageEvent.getKey())) {

        }
    }

    /**
     * 获取当前用户系统消息
     */
    public void getMsNotify() {
        // Requests message counts for the logged-in user; a network failure only shows a toast.
        MsService.getMsNotify(MainActivity.this, getLoginUserId(), new ServiceCallBack<Map<String, Object>>() {

            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String code, Map<String, Object> data, Integer num) {
                super.onSuccess(code, data);
                //状态码正确返回
                if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                    // When num > 0, data must contain "activity" and "system" maps, each with a
                    // "size" and a "record". The sizes are stored as strings (a size of 3 becomes
                    // "3" under "sysMsSize" or "activityMsSize"), and each record is passed to
                    // NotificationUtil.
                    if (num > 0) {//有消息需要提醒
                        Map<String, Object> activityMap = (Map<String, Object>) data.get("activity");
                        Map<String, Object> systemMap = (Map<String, Object>) data.get("system");
                        // The value is turned into a string and then parsed, so it must read as an
                        // integer.
                        Integer systemSize = Integer.valueOf(systemMap.get("size") + "");

                        Integer activitySize = Integer.valueOf(activityMap.get("size") + "");

                        putSp("sysMsSize", systemSize + "");
                        putSp("activityMsSize", activitySize + "");
                        NotificationUtil.showNotification(MainActivity.this, activityMap.get("record"));
                        NotificationUtil.showNotification(MainActivity.this, systemMap.get("record"));
                    }
                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });
    }


    public void getLoginAd() {
        // Requests the ad list of type FOCUSIMG_LOGIN_TYPE. LoginADActivity opens only when the
        // JSON parses to at least one FocusImg, and it receives the raw JSON string as "imgs"; a
        // null or empty list shows nothing.
        IndexService.adListStr(this, new ServiceCallBack<String>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String code, String data) {
                super.onSuccess(code, data);
                if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                    List<FocusImg> focusImgList = JSONArray.parseArray(data,
                            FocusImg.class);
                    if (focusImgList != null && focusImgList.size() > 0) {
                        MainActivity.this.openActivity(LoginADActivity.class, "imgs", data);
                    }
                } else {
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        }, AppConstant.FOCUSIMG_LOGIN_TYPE);
    }

    /**
     * 授权页面登入回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9999 sends the user back to the login screen and finishes this activity;
        // every other code is forwarded to UMShareAPI for third-party login results.
        if (requestCode == 9999) {
            openActivity(LoginIndexActivity.class);
            finish();
        } else {
            //第三方登入回调
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void openTipActivity(Integer tipType) {
        // The key is "tipFlag_" plus the type (tip 3 uses "tipFlag_3"); an empty flag means this
        // tip has not been dismissed yet.
        String tipFlag = getStringSp("tipFlag_" + tipType);
        if (StringUtils.isEmpty(tipFlag)) {
            openActivity(TipActivity.class, "tipType", tipType);
        }
    }
}
