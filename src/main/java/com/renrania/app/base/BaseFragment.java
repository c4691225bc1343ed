/*
 * Base fragment that inflates a layout chosen by the subclass, binds its views with ButterKnife
 * and runs the subclass's init() once the view exists and the fragment is visible, then offers
 * shared helpers for dialogs, toasts, reading text, navigation, SharedPreferences and picking
 * images. Lazy loading rests on two flags: onCreateView and setUserVisibleHint both call
 * isCanLoadData, which needs isInit set by the view and isLoad still false, and onDestroyView
 * clears both so a rebuilt view loads again. Photo and banner detail pages are started with
 * request code 245, and a result returned with result code 245 reaches the onPhotoLikeResult hook.
 */
package com.renrania.app.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrania.app.R;
import com.renrania.app.activity.circle.ActivityDetailActivity;
import com.renrania.app.activity.circle.CircleDetailActivity;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.FocusImg;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.utils.SpUtils;
import com.renrania.app.utils.StringUtils;
import com.renrania.app.utils.XPermission;
import com.renrania.app.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    protected abstract int setLayoutResourceID();//绑定布局
    protected abstract void init();//初始化
    /**
     * Set once the view is inflated and bound; until then isCanLoadData returns at once, since
     * setUserVisibleHint can be called before onCreateView.
     */
    protected boolean isInit=false;
    /**
     * True after init() has run for the current view, so repeated visibility changes do not load
     * twice.
     */
    protected  boolean isLoad=false;
    private View mContentView;
    private Context mContext;
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself.
        mContentView=inflater.inflate(setLayoutResourceID(),container,false);
        // Binding comes before isCanLoadData below so that init() already sees the bound views;
        // the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);
        mContext=getContext();
        isInit=true;
        /**初始化的时候去加载数据**/
        isCanLoadData();
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called on each visibility change; if the view is ready and nothing is loaded yet, this
        // is where init() runs for a fragment that becomes visible after its view was created.
        isCanLoadData();
    }

    /**
     * 视图已创建且对用户可见时只加载一次数据
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // Both conditions are needed: a fragment whose view exists but is not visible waits until
        // setUserVisibleHint(true) arrives.
        if (getUserVisibleHint()) {
            if (!isLoad) {
                init();
                isLoad = true;
            }
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clearing both flags means a view created again later goes through init() once more.
        isInit = false;
        isLoad = false;
        unbinder.unbind();
    }
    public void startGifProgressDialog() {
    }


    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(getActivity());
    }

    public void startProgressDialog(String msg) {
        LoadingDialog.showDialogForLoading(getActivity(), msg, true);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Trims surrounding whitespace, unlike the TextView overload below, which returns the text
     * unchanged.
     */
    public String getStr(EditText editText) {
        return editText.getText().toString().trim();
    }
    public String getStr(TextView textView) {
        return textView.getText().toString();
    }

    public String getStr(int stringID) {
        return getResources().getString(stringID);
    }

    /**
     * True for null, the empty string or the text "null" in any case, e.g. "NULL"; a string of
     * only spaces is not null here, whereas the EditText and TextView overloads trim before the
     * empty check.
     */
    public boolean isNull(String str) {
        if (str == null || "".equals(str) || "null".equalsIgnoreCase(str)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNull(EditText editText) {
        if (editText.getText().toString() == null || "".equals(editText.getText().toString().trim()) || "null".equalsIgnoreCase(editText.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }
    public boolean isNull(TextView textView) {
        if (textView.getText().toString() == null || "".equals(textView.getText().toString().trim()) || "null".equalsIgnoreCase(textView.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }
    public void openActivity(Class<?> pClass) {

        startActivity(new Intent(getActivity(), pClass));
    }
    public void openActivity(Class<?> pClass,String key,Integer extras) {

        Intent intent=new Intent(getActivity(),pClass);
        intent.putExtra(key,extras);
        startActivity(intent);
    }

    /**
     * 按作品类型打开详情页, 带上列表位置; 详情页以245返回点赞状态和位置
     */
    public void openPhotoDetail(IndexPhoto photo, int position) {
        // Defaults to the collection page; the single-photo test runs first, so a collection-type
        // item with getPhotoCount() == 1 still opens PhotoDetailActivity.
        Class<?> detail = PhotoCollectionDetailActivity.class;
        if (AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(photo.getType()) || photo.getPhotoCount() == 1) {
            detail = PhotoDetailActivity.class;
        } else if (AppConstant.PhotoCollectionType.NS_TYPE.equals(photo.getType())) {
            detail = PhotoNSDetailActivity.class;
        }
        Intent intent = new Intent(getActivity(), detail);
        intent.putExtra("photoId", photo.getId());
        // The list position goes to the detail page so it can hand it back with the like state;
        // onActivityResult reads it as "position".
        intent.putExtra("position", position);
        startActivityForResult(intent, 245);
    }

    /**
     * 广告图点击: 链接、圈子、活动或作品详情; 作品详情以245打开
     */
    public void openFocusImg(FocusImg focusImg) {
        //如果有链接地址，优先执行链接地址
        if (!StringUtils.isEmpty(focusImg.getLinkAddress()) && focusImg.getType().intValue() == 1) {
            // Branches are tried in order and the first match wins: type 1 with a non-empty link
            // opens the web page with sharing on, types 2 and 3 with an object id open a circle or
            // an activity, and the photo types open their detail pages; a type-1 banner with an
            // empty link falls through to the later checks, and if none matches nothing opens.
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            intent.putExtra("url", focusImg.getLinkAddress());
            intent.putExtra("isShowShare", true);
            // The banner picture itself is passed as the image to share.
            intent.putExtra("shareImg", focusImg.getPhotoPath());
            startActivity(intent);
        } else if (focusImg.getObjectId() != null && focusImg.getType().intValue() == 2) {
            Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
            intent.putExtra("circleId", focusImg.getObjectId());
            startActivity(intent);
        } else if (focusImg.getObjectId() != null && focusImg.getType().intValue() == 3) {
            Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
            intent.putExtra("activityId", focusImg.getObjectId());
            startActivity(intent);
        } else if (focusImg.getObjectId() != null && AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(focusImg.getType())) {
            Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
            intent.putExtra("photoId", focusImg.getObjectId());
            startActivityForResult(intent, 245);
            // Only this branch changes the transition animation, and the call must follow
            // startActivityForResult to apply to that launch.
            getActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        } else if (focusImg.getObjectId() != null && AppConstant.PhotoCollectionType.NS_TYPE.equals(focusImg.getType())) {
            Intent intent = new Intent(getActivity(), PhotoNSDetailActivity.class);
            intent.putExtra("photoId", focusImg.getObjectId());
            startActivityForResult(intent, 245);
        } else if (focusImg.getObjectId() != null && AppConstant.PhotoCollectionType.PHOTO_COLLECTION_TYPE.equals(focusImg.getType())) {
            Intent intent = new Intent(getActivity(), PhotoCollectionDetailActivity.class);
            intent.putExtra("photoId", focusImg.getObjectId());
            startActivityForResult(intent, 245);
        }
    }

    /**
     * 详情页以245返回点赞状态和列表位置, 交给onPhotoLikeResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not requestCode, so any started page that returns 245 with
        // data reaches onPhotoLikeResult; missing extras arrive as position -1 and isLike false.
        if (resultCode == 245 && data != null) {
            onPhotoLikeResult(data.getIntExtra("position", -1), data.getBooleanExtra("isLike", false));
        }
    }

    /**
     * 详情页返回的点赞状态, 默认不处理; 位置可能为-1或越界, 由子类检查
     */
    protected void onPhotoLikeResult(int position, boolean isLike) {
    }

    public void openPopupWindow(Class<?> pClass) {
        startActivity(new Intent(getActivity(), pClass));

    }

    public void closePopupWindow() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public void putSp(String key, Object value) {
        SpUtils.put(getActivity(), key, value);
    }

    public void clearSp() {
        SpUtils.clear(getActivity());
    }

    public Object getSp(String key, Object defaultObject) {
        return SpUtils.get(getActivity(), key, defaultObject);
    }

    public String getStringSp(String key, Object defaultObject) {
        // String concatenation turns any stored value into text, so a null result becomes "null",
        // which isNull(String) also treats as empty.
        return "" + SpUtils.get(getActivity(), key, defaultObject);
    }

    public void removeSp(String key) {
        SpUtils.remove(getActivity(), key);
    }

    public String getStringSp(String key) {
        return "" + SpUtils.get(getActivity(), key, "");
    }

    public Integer getIntSp(String key) {
        // Parses the text of the stored value; if that text is not a decimal integer, for example
        // empty, Integer.valueOf throws NumberFormatException.
        return Integer.valueOf(SpUtils.get(getActivity(), key, "").toString());

    }

    public Integer getIntSp(String key, Integer defaultObject) {
        // Only toString() of the value is parsed, so a stored 42 and a stored "42" both yield 42.
        return Integer.valueOf(SpUtils.get(getActivity(), key, defaultObject).toString());

    }
    /**
     * Shared with the picker: multi-select passes it back in as the preselected images, while
     * single-select first replaces it with an empty list.
     */
    public List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 该段代码用于图片选择
     */
    public void selectPhoto(final boolean is_single){
        // && binds tighter than ||, so the picker opens directly below API 23 or when both storage
        // permissions are already granted; otherwise XPermission asks for them with request code
        // 222.
        if (Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            toSelectPhoto(is_single);
        } else {
            // 申请权限
            XPermission.requestPermissions(getActivity(), 222   , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            toSelectPhoto(is_single);
                        }

                        @Override
                        public void onPermissionDenied() {
                            // A denial shows XPermission's tips dialog and no picker opens.
                            XPermission.showTipsDialog(getContext());
                        }
                    });
        }
    }

    private void toSelectPhoto(boolean is_single) {
        int maxSelectNum = 30;
        int minSelectNum = 2;
        int selectMode = PictureConfig.MULTIPLE;
        // Multi mode keeps the defaults of 2 to 30 images and the existing selectList; single mode
        // allows 1 to 2 with SINGLE selection and starts from an empty list.
        if (!is_single) {

            maxSelectNum = 30;
            minSelectNum = 2;
            selectMode = PictureConfig.MULTIPLE;

        } else {
            selectList = new ArrayList<>();
            maxSelectNum = 2;
            minSelectNum = 1;
            selectMode = PictureConfig.SINGLE;

        }

        // Results arrive through onActivityResult under PictureConfig.CHOOSE_REQUEST; the override
        // above acts only on result code 245, so the picked images are handled wherever that
        // method is overridden.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)// 主题样式
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(minSelectNum)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectMode)// 多选 or 单选
                .previewImage(false)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressSavePath(getCompressPath())//压缩图片保存地址
                .selectionMedia(selectList)// 是否传入已选图片
                .cropCompressQuality(80)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * Builds the Luban/image folder path under external storage and creates the folders; the same
     * string is returned whether mkdirs created them or they already existed.
     */
    private String getCompressPath() {
        //图片压缩存放路径
        String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Luban/image/";
        File file = new File(compressPath);
        if (file.mkdirs()) {

        }
        return compressPath;
    }

}
