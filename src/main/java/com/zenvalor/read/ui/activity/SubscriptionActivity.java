/*
 * Shows a user's follow and fans lists as two swipeable pages under a tab strip. start packs the
 * user id, name and initial page into the intent; initView reads them back and titles the action
 * bar. initData then builds the pager and the tab indicator and binds them, so tab taps and swipes
 * stay in step. The pageType extra selects the opening page, 0 for the follow list and 1 for fans.
 */
package com.zenvalor.read.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.view.CustomIndicator;
import com.zenvalor.base.widget.view.ScaleTransitionPagerTitleView;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.read.R;
import com.zenvalor.read.ui.fragment.SubFansListFragment;
import com.zenvalor.read.ui.fragment.SubFollowFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SubscriptionActivity extends AppActivity {

    /**
     * Extra keys shared by start and initView; the pageType key is instead written as a literal in
     * both places.
     */
    public final static String USER_NAME = "userName";
    public final static String USER_ID = "userId";
    public long userId;
    /**
     * Index of the page shown first; it follows the order pages are added in initHotRequirent.
     */
    public int pageType = 0;
    public String userName;

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public PageActionBar actionBar;
    public FragmentPagerAdapter<AppFragment<?>> pagerAdapter;

    /**
     * Launches the screen for one user; pageType picks the opening page, 0 for follows and 1 for
     * fans.
     */
    public static void start(Context context, long userId, String userName, int pageType) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra(USER_NAME, userName);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscription;
    }

    @Override
    public void initView() {
        userId = getLong(USER_ID);
        pageType = getInt("pageType");
        userName = getStringExtra(USER_NAME);
        magicIndicator  = findViewById(R.id.tabStrip);
        viewPager  = findViewById(R.id.vp_home_pager);
        actionBar = findViewById(R.id.page_action_bar);
        // A null or empty name falls back to the generic subscription title.
        actionBar.setCenterTestView(TextUtils.isEmpty(userName) ? getString(R.string.subscription_title) : userName);
    }

    @Override
    public void initData() {
        initHotRequirent();
    }

    /**
     * Titles and fragments are added in the same order, so index i names the page at i; adding a
     * page means adding to both lists.
     */
    public final void initHotRequirent() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.common_attention));
        titles.add(getString(R.string.common_fans));
        pagerAdapter = new FragmentPagerAdapter<AppFragment<?>>(this);
        pagerAdapter.addFragment(SubFollowFragment.newInstance(userId));
        pagerAdapter.addFragment(SubFansListFragment.newInstance(userId));
        viewPager.setAdapter(pagerAdapter);

        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a fixed 30dp line, 3dp high, offset 5dp, with 2dp rounded
                // corners, each converted to pixels for this context.
                CustomIndicator indicator = new CustomIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(i));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // A title tap moves the pager to its page; the binding below then moves the
                // indicator to match.
                colorTransitionPagerTitleView.setOnClickListener(v -> selectPage(i, v));
                return colorTransitionPagerTitleView;
            }

            private void selectPage(int i, View v) {
                viewPager.setCurrentItem(i);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Shows dividers only between titles, not at the ends.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Binding before setCurrentItem lets the indicator receive the jump to the opening page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(pageType);
    }
}
