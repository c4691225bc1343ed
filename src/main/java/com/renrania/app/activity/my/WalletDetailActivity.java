/*
 * Shows wallet records on two swipeable pages, income and payment, under a tab strip. onCreate
 * sets the title and calls initView, which fills the pager with the two fragments and builds one
 * title tab per entry of CHANNELS. It then links strip and pager both ways: a tap on a tab selects
 * its page, and bind forwards the pager's scroll and selection events to the strip. The order of
 * CHANNELS must match the order the fragments are added, because a tab index is used directly as a
 * page index.
 */
package com.renrania.app.activity.my;

import android.content.Context;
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

public class WalletDetailActivity extends BaseActivity {
    @BindView(R.id.wallet_magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.wallet_view_pager)
    ViewPager viewPager;
    /**
     * Tab titles in page order. Their count sets how many tabs the navigator asks for.
     */
    private static final String[] CHANNELS = new String[]{"收入", "支出"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragments;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_my_wallet_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("钱包明细");
        // initView uses magicIndicator and viewPager, so it runs only after super.onCreate.
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        WalletInComeFragment walletInComeFragment = new WalletInComeFragment();
        fragments.add(walletInComeFragment);
        WalletPayFragment walletPayFragment = new WalletPayFragment();
        fragments.add(walletPayFragment);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(sectionsPagerAdapter);
        //顶部tab
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Inflated with a null parent, so the layout params of the layout's root are not
                // applied.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.discovery_tab_layout, null);
                final TextView title_text = customLayout.findViewById(R.id.title_text);
                final View title_line = customLayout.findViewById(R.id.title_line);

                title_text.setText(mDataList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        title_text.setTextColor(getResources().getColor(R.color.buttom_red));
                        title_line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title_text.setTextColor(getResources().getColor(R.color.text_black));
                        title_line.setVisibility(View.INVISIBLE);
                    }

                    // Scroll progress is not animated. Only the selected and deselected states
                    // change a tab.
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab's position, used as the page to show.
                        viewPager.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn. The underline inside each tab marks the selection
                // instead.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        bind(magicIndicator, viewPager);
    }

    /**
     * Relays every pager callback to the strip unchanged, so the tab selection follows swipes as
     * well as taps.
     */
    public void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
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
