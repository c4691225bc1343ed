/*
 * Shows an activity's works in two tabs. Each tab is an ActivityOpusListFragment given the same
 * activity id and result extras, with query type 1 for the "all" tab and 2 for the "selected" tab.
 * A ViewPager holds both fragments. A MagicIndicator CommonNavigator builds the tab titles from
 * CHANNELS, recolours them on selection and moves the pager when a title is tapped. bind sends the
 * pager's scroll and selection events to the indicator so the highlighted tab follows swipes.
 */
package com.renrania.app.activity.circle;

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

import org.greenrobot.eventbus.EventBus;

public class ActivityOpusActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The order must match the fragments list: title index 0 goes with the query type 1 fragment,
     * and index 1 with query type 2.
     */
    private static final String[] CHANNELS = new String[]{"全部作品", "入选作品"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    private Integer activityId;
    private Integer activityResultId;
    private Integer activityResultType;
    private List<Fragment> fragments;
    private int select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // All three extras fall back to 0 when absent. Both fragments get the same values.
        activityId = intent.getIntExtra("activityId", 0);
        activityResultId = intent.getIntExtra("activityResultId", 0);
        activityResultType = intent.getIntExtra("activityResultType", 0);

        setTitleText("作品展厅");
        initView();
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_a_opus_list;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        fragments = new ArrayList<>();
        ActivityOpusListFragment allOpusFragment = new ActivityOpusListFragment();
        allOpusFragment.setActivityId(activityId);
        allOpusFragment.setQueryType(1);
        allOpusFragment.setActivityResultId(activityResultId);
        allOpusFragment.setActivityResultType(activityResultType);

        fragments.add(allOpusFragment);
        ActivityOpusListFragment selectedOpusFragment = new ActivityOpusListFragment();
        selectedOpusFragment.setActivityId(activityId);
        selectedOpusFragment.setQueryType(2);
        selectedOpusFragment.setActivityResultId(activityResultId);
        selectedOpusFragment.setActivityResultType(activityResultType);
        fragments.add(selectedOpusFragment);

        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 keeps both pages alive when switching, so neither fragment is destroyed and
        // rebuilt.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);


        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // load custom layout
                View customLayout = LayoutInflater.from(context).inflate(R.layout.discovery_tab_layout, null);
                // Made final so the selection listener below can recolour this tab's own title and
                // underline.
                final TextView titleText = customLayout.findViewById(R.id.title_text);
                final View line = customLayout.findViewById(R.id.title_line);

                titleText.setText(mDataList.get(index));
                commonPagerTitleView.setContentView(customLayout);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab gets red text and a visible underline.
                        titleText.setTextColor(getResources().getColor(R.color.buttom_red));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.text_black));
                        // INVISIBLE rather than GONE keeps the underline's space, so the title
                        // does not shift between states.
                        line.setVisibility(View.INVISIBLE);
                    }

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
                        // Moving the pager fires the listener added in bind, which then updates
                        // the indicator's selection.
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returns no sliding indicator, because each tab's title_line view serves as its
                // underline.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        bind(magicIndicator, viewPager);
    }

    /**
     * Without this forwarding, swiping the pager would not change which tab title is highlighted.
     */
    public void bind(final MagicIndicator magicIndicator, ViewPager mViewPager) {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
