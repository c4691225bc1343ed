/*
 * Shows a rotating set of ad images that can be opened or closed. onCreate parses the FocusImg
 * list from the "imgs" JSON extra, gives it to the banner and starts it. Tapping a page passes
 * that image to toAd, which picks a web page or a detail screen from the image's type and link or
 * object id, then closes this screen. The close button only finishes.
 */
package com.renrania.app.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.renrania.app.R;
import com.renrania.app.activity.circle.ActivityDetailActivity;
import com.renrania.app.activity.circle.CircleDetailActivity;
import com.renrania.app.activity.photo.PhotoCollectionDetailActivity;
import com.renrania.app.activity.photo.PhotoDetailActivity;
import com.renrania.app.activity.photo.PhotoNSDetailActivity;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.base.BaseWebViewActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.FocusImg;
import com.renrania.app.utils.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 登录广告页
 */
public class LoginADActivity extends BaseActivity {

    @BindView(R.id.login_ad_banner)
    Banner banner;

    private List<FocusImg> focusImgs;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_login_ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner and the click handler read this same list, so click positions match list
        // indices.
        focusImgs = JSONArray.parseArray(getIntent().getStringExtra("imgs"), FocusImg.class);
        banner.setDelayTime(5000);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is the FocusImg supplied through setImages.
                BaseImage.getInstance().displayNoCropImage(LoginADActivity.this, ((FocusImg) path).getPhotoPath(), imageView);
            }
        });
        banner.setImages(focusImgs);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                toAd(focusImgs.get(position));
            }
        });
        banner.start();
    }

    /**
     * 与圈子页广告图的跳转一致
     */
    private void toAd(FocusImg focusImg) {
        Intent intent = null;
        // Branches are tried in order and the first match wins. Type 1 with a link opens the web
        // view with sharing, and types 2 and 3 with an object id open circle or activity detail.
        // The last three compare the type against the photo, ns and collection constants. Example:
        // type 2 with objectId set opens CircleDetailActivity; type 1 with an empty link falls
        // through to the later checks.
        if (!StringUtils.isEmpty(focusImg.getLinkAddress()) && focusImg.getType().intValue() == 1) {
            intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url", focusImg.getLinkAddress());
            intent.putExtra("isShowShare", true);
            intent.putExtra("shareImg", focusImg.getPhotoPath());
        } else if (focusImg.getObjectId() != null && focusImg.getType().intValue() == 2) {
            intent = new Intent(this, CircleDetailActivity.class);
            intent.putExtra("circleId", focusImg.getObjectId());
        } else if (focusImg.getObjectId() != null && focusImg.getType().intValue() == 3) {
            intent = new Intent(this, ActivityDetailActivity.class);
            intent.putExtra("activityId", focusImg.getObjectId());
        } else if (focusImg.getObjectId() != null && AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(focusImg.getType())) {
            intent = new Intent(this, PhotoDetailActivity.class);
            intent.putExtra("photoId", focusImg.getObjectId());
        } else if (focusImg.getObjectId() != null && AppConstant.PhotoCollectionType.NS_TYPE.equals(focusImg.getType())) {
            intent = new Intent(this, PhotoNSDetailActivity.class);
            intent.putExtra("photoId", focusImg.getObjectId());
        } else if (focusImg.getObjectId() != null && AppConstant.PhotoCollectionType.PHOTO_COLLECTION_TYPE.equals(focusImg.getType())) {
            intent = new Intent(this, PhotoCollectionDetailActivity.class);
            intent.putExtra("photoId", focusImg.getObjectId());
        }
        // Unmatched images do nothing and the screen stays open. A match finishes this screen, so
        // back does not return to the ad.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.login_ad_close)
    public void close() {
        finish();
    }
}
