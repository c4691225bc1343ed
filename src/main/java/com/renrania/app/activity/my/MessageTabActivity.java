/*
 * Shows a two-tab screen of message lists whose titles and content depend on a numeric type passed
 * in the launching intent. onCreate reads the type, the starting tab and the viewed user id from
 * the extras, then picks the matching pair of tab titles and the screen title. initView then
 * builds two MessageTabFragment pages that share the type and differ only in tab index. A
 * MagicIndicator tab strip is wired to the ViewPager in both directions: clicking a title moves
 * the pager, and bind sends pager scroll and selection events back to the strip.
 */
package com.renrania.app.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.adapter.SectionsPagerAdapter;
import com.renrania.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 消息内容Activity
 */
public class MessageTabActivity extends BaseActivity {

    @BindView(R.id.ms_tab_magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Each channel array holds two titles, at positions 0 and 1, matching the fragments built with
     * tab index 0 and 1 in initView. The array length becomes the tab strip's count, while the
     * pager always has two pages, so the two must agree.
     */
    private static final String[] LIKE_CHANNELS = new String[]{"赞我的", "我赞过的"};
    private static final String[] COMMENT_CHANNELS = new String[]{"评论我的", "我的评论"};
    private static final String[] FOLLOW_CHANNELS = new String[]{"我的粉丝", "我的关注"};
    /**
     * Used instead of FOLLOW_CHANNELS when the follow screen shows a user other than the logged-in
     * one.
     */
    private static final  String[] OTHER_FOLLOW_CHANNELS=new String[]{"Ta的粉丝", "Ta的关注"};
    private static final String[] CIRCLE_CHANNELS = new String[]{"我加入的", "我创建的"};
    private static final String[] ACTIVITY_CHANNELS = new String[]{"官方活动", "国景号活动"};
    @BindView(R.id.ms_tab_view_pager)
    ViewPager viewPager;

    //数据列表
    private List<String> mDataList;

    //点赞:1 ,评论:2,关注:3,国景号:4,活动:5
    private Integer type;
    /**
     * Taken from the intent extra, where -1 means the extra was absent. It is passed unchanged to
     * both fragments, which turn -1 into the stored login id.
     */
    private Integer userId;//当前查看的userId

    //初始化选中索引
    private Integer selectIndex;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_message_tab_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to type 1 (likes), the first tab and userId -1. A type outside
        // 1 to 5 matches no branch below and leaves mDataList and the title unset.
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        selectIndex = intent.getIntExtra("selectIndex", 0);
        userId = intent.getIntExtra("userId", -1);
        //点赞:1 ,评论:2,关注:3,国景号:4,活动:5
        if (type == 1) {
            mDataList = Arrays.asList(LIKE_CHANNELS);
            setTitleText("点赞");
        } else if (type == 2) {
            mDataList = Arrays.asList(COMMENT_CHANNELS);
            setTitleText("评论");
        } else if (type == 3) {
            // Integer.equals is used instead of == so boxed ids above the small-integer cache
            // still compare by value; a missing userId (-1) is the logged-in user, as in the
            // fragment.
            if(userId == -1 || userId.equals(getLoginUserId())){
                mDataList = Arrays.asList(FOLLOW_CHANNELS);
            }else{
                mDataList = Arrays.asList(OTHER_FOLLOW_CHANNELS);
            }
            setTitleText("关注");
        } else if (type == 4) {
            mDataList = Arrays.asList(CIRCLE_CHANNELS);
            setTitleText("国景号");
        } else if (type == 5) {
            mDataList = Arrays.asList(ACTIVITY_CHANNELS);
            setTitleText("活动");
        }
        // Runs after mDataList is chosen, because the tab strip adapter reads it for its count and
        // its titles.
        initView();
    }


    private List<Fragment> fragments;

    //初始化
    private void initView() {
        // Both pages get the same type and user id. Only tabIndex differs, and it selects which of
        // the two lists each fragment requests.
        fragments = new ArrayList<>();
        MessageTabFragment firstTabFragment = new MessageTabFragment();
        firstTabFragment.setType(type);
        firstTabFragment.setTabIndex(0);
        firstTabFragment.setCurrentUserId(userId);
        fragments.add(firstTabFragment);
        MessageTabFragment secondTabFragment = new MessageTabFragment();
        secondTabFragment.setType(type);
        secondTabFragment.setTabIndex(1);
        secondTabFragment.setCurrentUserId(userId);
        fragments.add(secondTabFragment);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(sectionsPagerAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each title is a custom layout with a text and an underline view. The selection
                // is shown by recoloring the text and toggling the underline, which is why
                // getIndicator returns null and no separate indicator is drawn.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.discovery_tab_layout, null);
                final TextView titleText = customLayout.findViewById(R.id.title_text);
                final View titleLine = customLayout.findViewById(R.id.title_line);
                titleText.setText(mDataList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.buttom_red));
                        titleLine.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.text_black));
                        titleLine.setVisibility(View.INVISIBLE);
                    }

                    // There are no per-frame effects during a swipe; the titles change only on
                    // select and deselect.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The listener is registered before setCurrentItem, so the jump to selectIndex also
        // reaches the tab strip.
        bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(selectIndex);

    }

    /**
     * Sends each ViewPager callback on to the MagicIndicator so the strip follows swipes as well
     * as clicks. Without it, swiping pages would leave the highlighted title unchanged.
     */
    public void bind(final MagicIndicator magicIndicator, final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
