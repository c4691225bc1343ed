/*
 * Shared base for screens. onCreate sets the common frame, inflates the subclass layout into its
 * content area, looks up the title bar views, makes the back button call finish and then runs
 * ButterKnife. Title bar setters switch parts of the bar on or off. Other helpers cover toasts,
 * emptiness checks, the keyboard, navigation and preference access. Photo picking first requests
 * storage permission through XPermission, then opens PictureSelector, which returns its result
 * with PictureConfig.CHOOSE_REQUEST.
 */
package com.renrania.app.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrania.app.R;
import com.renrania.app.utils.SpUtils;
import com.renrania.app.utils.XActivityStack;
import com.renrania.app.utils.XPermission;
import com.renrania.app.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens: wraps the screen's layout under a title bar (hidden until a title, logo,
 * button or right image is set), binds views with ButterKnife and offers the shared helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The layout returned here goes inside ly_base_content, not in place of the frame.
     */
    protected abstract int setLayoutResourceID();//绑定布局

    /**
     * This list is handed to the picker as its already-chosen items, so in multi-select mode
     * earlier choices show as selected again.
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    /**
     * This flag is read only once, in onCreate.
     */
    private boolean noRequestedOrientation = false;
    private View titleBar;
    private View backBtn;
    private View leftBtn;
    private View titleLogo;
    private View splitLine;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明/弹出式页面不固定方向
        if (!noRequestedOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_base);
        // Attaching to ly_base_content puts the subclass layout under the same title bar in every
        // screen.
        getLayoutInflater().inflate(setLayoutResourceID(), findViewById(R.id.ly_base_content), true);
        titleBar = findViewById(R.id.ly_base_bar);
        backBtn = findViewById(R.id.ly_base_back);
        leftBtn = findViewById(R.id.ly_base_left_btn);
        titleText = findViewById(R.id.ly_base_title);
        titleLogo = findViewById(R.id.ly_base_logo);
        rightText = findViewById(R.id.ly_base_right_text);
        rightImg = findViewById(R.id.ly_base_right_img);
        splitLine = findViewById(R.id.ly_base_split);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through finish, so any override in a subclass, such as one that hides
                // the keyboard, also runs on the back button.
                finish();
            }
        });
        // Binding comes last, so the @BindView fields can find views from the subclass layout that
        // was inflated above.
        ButterKnife.bind(this);
    }

    /**
     * 在super.onCreate之前调用
     */
    public void setNoRequestedOrientation() {
        noRequestedOrientation = true;
    }

    /**
     * 加入流程栈，XActivityStack.finishAllActivity()时一起关闭
     */
    public void setStack() {
        XActivityStack.getInstance().addActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets XPermission receive the results of the requests it started, such as the
        // storage request in checkPhotoPermission.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showbar(boolean show) {
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        titleBar.setVisibility(View.VISIBLE);
        titleLogo.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    /**
     * 标签页标题：点击标题（搜索），并清掉上一个标签页的右侧按钮
     */
    public void setTitleText(String title, View.OnClickListener listener) {
        setTitleText(title);
        titleText.setOnClickListener(listener);
        rightText.setVisibility(View.GONE);
    }

    /**
     * 标签页标题：显示logo代替文字，不显示返回，并清掉上一个标签页的按钮
     */
    public void setTitleLogo() {
        titleBar.setVisibility(View.VISIBLE);
        // Logo mode removes the back, title text, left button and right text. The right image
        // keeps whatever state it had.
        backBtn.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        leftBtn.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        titleLogo.setVisibility(View.VISIBLE);
    }

    public void setLeftButton() {
        // The left button takes the place of the back button.
        titleBar.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
        leftBtn.setVisibility(View.VISIBLE);
    }

    public void hideBack() {
        backBtn.setVisibility(View.GONE);
    }

    public void setRightButtonText(String text, View.OnClickListener listener) {
        titleBar.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightText.setOnClickListener(listener);
    }

    public void setRightImg(int drawableRes, View.OnClickListener listener) {
        titleBar.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(drawableRes);
        rightImg.setOnClickListener(listener);
    }

    public void showSplit(boolean show) {
        splitLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }

    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(this, msg, true);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isNull(String str) {
        // Matches null, "" or the word null in any case: "NULL" is true, but " " is false because
        // this check does not trim.
        return str == null || "".equals(str) || "null".equalsIgnoreCase(str);
    }

    public boolean isNull(EditText editText) {
        // The empty check trims and the "null" check does not, so "  " is true and " null " is
        // false.
        return "".equals(editText.getText().toString().trim()) || "null".equalsIgnoreCase(editText.getText().toString());
    }

    public boolean isNull(TextView textView) {
        return "".equals(textView.getText().toString().trim()) || "null".equalsIgnoreCase(textView.getText().toString());
    }

    public void hideInput() {
        // When no view has focus there is no window token to use, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * EditText内容是否还能上下滚动
     */
    public boolean canVerticalScroll(EditText editText) {
        // Direction 1 checks whether the text can scroll further down and -1 whether it can scroll
        // up. True if either way is still possible.
        return editText.canScrollVertically(1) || editText.canScrollVertically(-1);
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    public void openActivity(Class<?> pClass, String key, Integer extras) {
        Intent intent = new Intent(this, pClass);
        intent.putExtra(key, extras);
        startActivity(intent);
    }

    public void openActivity(Class<?> pClass, String key, String extras) {
        Intent intent = new Intent(this, pClass);
        intent.putExtra(key, extras);
        startActivity(intent);
    }

    public void openPopupWindow(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
        // The popup opens with fade animations, and closePopupWindow closes it with them as well.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    /**
     * 由子类重写的finish()调用，所以这里用super.finish()
     */
    public void closePopupWindow() {
        super.finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    public void putSp(String key, Object value) {
        SpUtils.put(this, key, value);
    }

    public Object getSp(String key, Object defaultObject) {
        return SpUtils.get(this, key, defaultObject);
    }

    public String getStringSp(String key) {
        // The concatenation turns any stored value into a string, so a stored 42 reads as "42".
        return "" + SpUtils.get(this, key, "");
    }

    public String getStringSp(String key, Object defaultObject) {
        return "" + SpUtils.get(this, key, defaultObject);
    }

    public Integer getIntSp(String key) {
        return Integer.valueOf(SpUtils.get(this, key, "").toString());
    }

    public void removeSp(String key) {
        SpUtils.remove(this, key);
    }

    /**
     * 登录用户id，未登录为null
     */
    public Integer getLoginUserId() {
        String userId = getStringSp("userId");
        // Both "" and "null" give null. A stored "17" gives 17, and a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        return isNull(userId) ? null : Integer.valueOf(userId);
    }

    /**
     * 该段代码用于图片选择
     */
    public void selectPhoto(boolean is_single) {
        // Single mode needs at least 1 picture and multi mode at least 2.
        selectPhoto(is_single, is_single ? 1 : 2);
    }

    public void selectPhoto(boolean is_single, int minSelectNum) {
        checkPhotoPermission(is_single, minSelectNum, false);
    }

    /**
     * 单选并裁剪（头像）
     */
    public void selectCropPhoto() {
        checkPhotoPermission(true, 1, true);
    }

    private void checkPhotoPermission(final boolean is_single, final int minSelectNum, final boolean crop) {
        // 已有权限时XPermission直接回调onPermissionGranted; 23以下清单中的权限安装时即已授予
        XPermission.requestPermissions(this, 222, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        toSelectPhoto(is_single, minSelectNum, crop);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(BaseActivity.this);
                    }
                });
    }

    private void toSelectPhoto(boolean is_single, int minSelectNum, boolean crop) {
        // Multi-select keeps the existing list, so earlier picks are passed back into the picker.
        if (is_single) {
            // 单选不带入之前选过的图片
            selectList = new ArrayList<>();
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)// 主题样式
                .maxSelectNum(is_single ? 1 : 30)// 最大图片选择数量
                .minSelectNum(minSelectNum)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(is_single ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(crop)// 是否裁剪
                .compress(true)// 是否压缩
                .compressSavePath(getCompressPath())//压缩图片保存地址
                .selectionMedia(selectList)// 是否传入已选图片
                .cropCompressQuality(80)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private String getCompressPath() {
        //图片压缩存放路径
        String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Luban/image/";
        // mkdirs also creates missing parent folders and does nothing when the folder already
        // exists. The path is returned either way.
        new File(compressPath).mkdirs();
        return compressPath;
    }
}
