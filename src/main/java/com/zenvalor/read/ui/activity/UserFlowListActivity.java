/*
 * Activity with a two-page tabbed screen: a ViewPager of fragments and a MagicIndicator tab strip
 * kept in step with it. initView looks up both views, then initMagicIndicator builds the pager
 * adapter and the tab navigator from one title list, so the number of tabs always equals the
 * number of pages. Tapping a tab moves the pager, and ViewPagerHelper.bind feeds the pager's
 * scroll and selection back into the strip so the indicator follows swipes. initData does nothing.
 */
package com.zenvalor.read.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.read.ui.fragment.UserConsumptionDetailsFragment;
import com.zenvalor.base.widget.view.CustomIndicator;
import com.zenvalor.base.widget.view.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Hosts two tabs, recharge and consumption records, each backed by a UserConsumptionDetailsFragment page in
 * one ViewPager.
 */
public final class UserFlowListActivity extends AppActivity{
    /**
     * Both are assigned in initView and used by initMagicIndicator and the tab click handlers.
     */
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;


    public FragmentPagerAdapter<AppFragment<?>> pagerAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.paymentdetails_activity;
    }



    @Override
    public void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.tabStrip);
        viewPager = (ViewPager) findViewById(R.id.vp_home_pager);

        // Must come after both lookups, since it sets the pager's adapter and the indicator's
        // navigator.
        initMagicIndicator();
    }

    @Override
    public void initData() {

    }

    private void initMagicIndicator()
    {
        // This one list drives both the page count and the tab count; the anonymous adapter
        // captures it, so it must stay effectively final.
        List<String> titles = new ArrayList<String>();
        titles.add("充值记录");
        titles.add("消费记录");

        pagerAdapter = new FragmentPagerAdapter<>(this);
        for (int i = 0; i < titles.size(); i++) {
            // Each page gets a 1-based argument: index 0 passes 1 and index 1 passes 2.
            pagerAdapter.addFragment(UserConsumptionDetailsFragment.newInstance(i + 1));
        }
        viewPager.setAdapter(pagerAdapter);

        // 初始化 tabLayout
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomIndicator customIndicator = new CustomIndicator(context);
                customIndicator.setMode(2);
                customIndicator.setLineWidth(UIUtil.dip2px(context, 30));
                customIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                customIndicator.setYOffset(UIUtil.dip2px(context, 5));
                customIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return customIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // The title's index matches the page index, so titles.get(index) labels the
                // fragment at the same pager position.
                titleView.setText(titles.get(index));
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Only moves the pager; the indicator updates through the binding made at the end
                // of this method.
                titleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Read after setNavigator so the navigator has been attached and its title container
        // exists.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between adjacent titles, not before the first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Without this binding the strip would not react to swipes, only to its own tab taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
