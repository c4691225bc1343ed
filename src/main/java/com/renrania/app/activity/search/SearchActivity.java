/*
 * Search screen with four categories (scenery, activity, circle and user), held in searchType as 1
 * to 4. Each category button sets the hint, highlights its own icon and greys the other three,
 * then searches at once. Pressing the keyboard's search key also searches. search hands the input
 * text to a list screen for the current category, so no results are shown here. An incoming
 * searchType extra of 3 switches straight to the circle category.
 */
package com.renrania.app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrania.app.R;
import com.renrania.app.activity.circle.ActivityListActivity;
import com.renrania.app.activity.circle.CircleListActivity;
import com.renrania.app.activity.circle.CircleMemberListActivity;
import com.renrania.app.activity.photo.OpusListActivity;
import com.renrania.app.base.BaseActivity;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_scenery_img) ImageView searchSceneryImg; //图标
    @BindView(R.id.search_activity_img) ImageView searchActivityImg; //图标
    @BindView(R.id.search_circle_img) ImageView searchCircleImg; //图标
    @BindView(R.id.search_user_img) ImageView searchUserImg; //图标
    @BindView(R.id.search_input_edit) EditText searchInput; //搜索输入框

    /**
     * Values outside 1 to 4 make search do nothing, because the switch has no matching case.
     */
    Integer searchType = 1;//搜索类型 1.风景;2.活动;3.圈子4. 用户
    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hint is set for the default scenery type before the extra is read. Only type 3 then
        // updates the hint and icons.
        searchInput.setHint("找风景");
        Intent currentIntent = getIntent();
        searchType = currentIntent.getIntExtra("searchType",1);
        if (searchType == 3 ){
            toSearchCircle();
        }

        // Only IME_ACTION_SEARCH triggers a search. Returning false leaves the action unconsumed,
        // so the framework may still apply its default handling afterwards.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
    }

    /**
     * Hides the soft keyboard before finishing, so it is dismissed while this screen still owns
     * the input.
     */
    @OnClick(R.id.search_back)
    public void back(){
        //返回
        hideInput();
        finish();
    }

    @OnClick(R.id.search_clear)
    public void clear(){
        //清空输入框
        searchInput.setText("");
    }

    /**
     * Every category switch triggers search immediately, so changing category with text already
     * typed opens the matching list screen. If the input fails the isNull check, nothing is
     * opened.
     */
    @OnClick(R.id.search_scenery_btn)
    public void toSearchScenery(){
        //类型选择风景
          searchInput.setHint("找风景");
          searchType = 1;
          searchSceneryImg.setImageResource(R.mipmap.zhaofengjing_red);
          searchActivityImg.setImageResource(R.mipmap.zhaohuodong_gray);
          searchCircleImg.setImageResource(R.mipmap.zhaoquanzi_gray);
          searchUserImg.setImageResource(R.mipmap.zhaoyonghu_gray);
          search();
    }

    @OnClick(R.id.search_activity_btn)
    public  void toSearchActivity(){
        //类型选择活动
          searchInput.setHint("找活动");
          searchType = 2;
          searchSceneryImg.setImageResource(R.mipmap.zhaofengjing_gray);
          searchActivityImg.setImageResource(R.mipmap.zhaohuodong_red);
          searchCircleImg.setImageResource(R.mipmap.zhaoquanzi_gray);
          searchUserImg.setImageResource(R.mipmap.zhaoyonghu_gray);
          search();
    }

    @OnClick(R.id.search_circle_btn)
    public  void toSearchCircle(){
        //类型选择圈子
        searchInput.setHint("找国景号");
        searchType = 3;
        searchSceneryImg.setImageResource(R.mipmap.zhaofengjing_gray);
        searchActivityImg.setImageResource(R.mipmap.zhaohuodong_gray);
        searchCircleImg.setImageResource(R.mipmap.zhaoquanzi_red);
        searchUserImg.setImageResource(R.mipmap.zhaoyonghu_gray);
        search();
    }

    @OnClick(R.id.search_user_btn)
    public void toSearchUser(){
        searchInput.setHint("找用户");
        searchType = 4;
        searchSceneryImg.setImageResource(R.mipmap.zhaofengjing_gray);
        searchActivityImg.setImageResource(R.mipmap.zhaohuodong_gray);
        searchCircleImg.setImageResource(R.mipmap.zhaoquanzi_gray);
        searchUserImg.setImageResource(R.mipmap.zhaoyonghu_red);
        search();
    }

    /**
     * Does nothing when the inherited isNull check rejects the input. Otherwise the text goes
     * under "searchContent". Types 1, 2 and 4 also pass "type" 3 to their list screens, while type
     * 3 goes through openActivity with only the search text. Example: searchType 4 with text "abc"
     * starts CircleMemberListActivity with searchContent "abc" and type 3.
     */
    public void search(){
        if(isNull(searchInput)){
            return ;
        }
        String searchContent = searchInput.getText().toString();
        switch (searchType){
            case 1 :
                Intent intentPhoto = new Intent(this, OpusListActivity.class);
                intentPhoto.putExtra("searchContent",searchContent);
                intentPhoto.putExtra("type",3);
                startActivity(intentPhoto);
                break;
            case 2 :
                Intent intentActivity = new Intent(this, ActivityListActivity.class);
                intentActivity.putExtra("searchContent",searchContent);
                intentActivity.putExtra("type",3);
                startActivity(intentActivity);
                break;
            case 3:
                openActivity(CircleListActivity.class,"searchContent",searchContent);
                break;
            case 4:
                Intent intentUser = new Intent(this,CircleMemberListActivity.class);
                intentUser.putExtra("searchContent",searchContent);
                intentUser.putExtra("type",3);
                startActivity(intentUser);
                break;
            default:
                break;
        }
        return ;
    }


}
