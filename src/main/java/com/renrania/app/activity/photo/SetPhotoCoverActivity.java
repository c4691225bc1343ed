/*
 * Shows one photo, lets the user mark it as the cover and edit its description, then hands the
 * choice back to the caller. onCreate reads the extras, restores the cover mark and description
 * text, and picks which image to display. settingCover flips the isCover flag along with its icon
 * and text colour. save packs the image path, position, description and flag into a result Intent
 * with code 1 and finishes, while close finishes without setting a result.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.utils.StringUtils;

public class SetPhotoCoverActivity extends BaseActivity {

    /**
     * Preferred image source, and the value save returns as "cover"; photoPath is only used as a
     * display fallback.
     */
    private String imagePath;
    private String photoPath;
    /**
     * Passed back unchanged in the result so the caller knows which item was edited; it is -1 when
     * the extra is absent.
     */
    private Integer position;
    private boolean isSingle;
    private static final String TAG = SetPhotoCoverActivity.class.getName();
    private  boolean isCover = false;

    @BindView(R.id.set_photo_cover_img) ImageView showImage;
    @BindView(R.id.set_photo_cover_save) TextView settingBtn;
    @BindView(R.id.set_photo_cover_icon) ImageView settingIcon;
    @BindView(R.id.set_photo_cover_text) TextView settingText;
    @BindView(R.id.set_photo_cover_layout) RelativeLayout coverSettingLayout;
    @BindView(R.id.set_photo_desc_layout) LinearLayout descLayout;
    @BindView(R.id.set_photo_cover_desc)  EditText photoDescText;



    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_set_photo_cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imgPath");
        photoPath = intent.getStringExtra("photoPath");
        String desc = intent.getStringExtra("desc");
        position = intent.getIntExtra("position", -1);
        isSingle = intent.getBooleanExtra("isSingle", false);
        Integer isCoverImg = intent.getIntExtra("isCover", -1);
        // isCover starts false, so this single settingCover call marks the photo as cover. Any
        // other value, including the -1 default, leaves it unmarked.
        if (isCoverImg == 1){
            settingCover();
        }
        if (!StringUtils.isEmpty(desc)){
            photoDescText.setText(desc);
        }
        // In single mode the save button and the description area are hidden, so save can no
        // longer be tapped and the description cannot be edited.
        if (isSingle){
            settingBtn.setVisibility(View.GONE); //隐藏保存设置
            descLayout.setVisibility(View.GONE);
        }
        // Example: with imagePath empty and photoPath set, photoPath is shown; with both empty,
        // the bg01 drawable is shown.
        if (!StringUtils.isEmpty(imagePath)){
            BaseImage.getInstance().displayNormalImage(SetPhotoCoverActivity.this, imagePath, showImage);
        }else if (!StringUtils.isEmpty(photoPath)){
            BaseImage.getInstance().displayNormalImage(SetPhotoCoverActivity.this, photoPath, showImage);
        } else{
            showImage.setImageResource(R.drawable.bg01);
        }


    }

    @OnClick(R.id.set_photo_cover_close)
    public void close(){
        finish();
    }

    @OnClick(R.id.set_photo_cover_save)
    public void save(){

        Intent intent = new Intent();
        intent.putExtra("cover", imagePath);
        intent.putExtra("position", position);
        intent.putExtra("photoDesc",photoDescText.getText().toString());
        intent.putExtra("isCover", isCover);
        // The result code is 1, not RESULT_OK (which is -1), so the caller has to test for 1 to
        // read this data.
        setResult(1,intent);
        finish();
    }

    @OnClick(R.id.set_photo_cover_layout)
    public void settingCover(){
        if(isCover ==  false){
            settingIcon.setImageResource(R.mipmap.duihao1);
            settingText.setTextColor(ContextCompat.getColor(this, R.color.red));
            isCover = true;
        }else{
            settingIcon.setImageResource(R.mipmap.duigou_white);
            settingText.setTextColor(ContextCompat.getColor(this,R.color.white));
            isCover = false;
        }
    }
}
