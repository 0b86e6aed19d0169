/*
 * Shows two contribution rankings, total and today's, as swipeable pages under a tab strip.
 * initView reads the user ID, wires the back button and then builds the pager and its tabs. The
 * tab strip, the fragment count and the tab labels all come from the same titles list, so they
 * stay the same length. Each page is a ChatContributionFragment built from its tab index and the
 * user ID. ViewPagerHelper keeps the selected tab and the visible page in step in both directions.
 */
package com.zenvalor.module.chat.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.base.widget.view.CustomIndicator;
import com.zenvalor.base.widget.view.ScaleTransitionPagerTitleView;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.fragment.ChatContributionFragment;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Route path used by ARouter to open this screen.
 */
@Route(path = "/chat_/page_chat_contribution_list")
public final class ContributionListActivity extends AppActivity {

    public static final int PAGE_SIZE = 30;

    public RelativeLayout backLayout;
    public ViewPager viewPager;
    public FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    public List<String> titles;
    /**
     * Passed unchanged to every page fragment.
     */
    public int userId;
    public int listType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.chat_contribution_list_activity;
    }

    @Override
    public void initView() {
        // The order here sets the page order: index 0 is the total ranking and index 1 is today's,
        // and each fragment receives the same index.
        titles = Arrays.asList("总贡献榜", "今日贡献榜");
        // Must be read before initMagicIndicator, because the fragments are created there with
        // this value.
        userId = getInt("ID");
        viewPager = findViewById(R.id.view_pager);
        backLayout = findViewById(R.id.backRL);
        setOnClickListener(backLayout);
        initMagicIndicator();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // Only backLayout is registered for clicks, so any other view falls through with no
        // effect.
        if (view == backLayout) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The adapter must be filled and attached before the navigator is bound, so that tab count and
     * page count match when ViewPagerHelper links them.
     */
    public final void initMagicIndicator() {
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // With two titles this creates fragments for indices 0 and 1, in the same positions as
        // their tabs.
        for (int i = 0; i < titles.size(); i++) {
            mPagerAdapter.addFragment(ChatContributionFragment.Companion.newInstance(i, userId));
        }
        viewPager.setAdapter(mPagerAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero if titles is null, so the navigator builds no tabs instead of
                // failing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomIndicator indicator = new CustomIndicator(context);
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.color_636BFF)); // 设置指示器颜色
                indicator.setLineWidth(DensityUtil.dp2px(context, 18)); // 设置横线宽度
                indicator.setLineHeight(DensityUtil.dp2px(context, 2));  // 设置横线的高度
                indicator.setYOffset(DensityUtil.dp2px(context, 4));  // 设置横线的向下偏移距离
                // 3f / 2 gives a 1.5 dp radius, which rounds the ends of the 2 dp high line.
                indicator.setRoundRadius(DensityUtil.dp2px(context, 3f / 2)); // 设置圆角半径

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#777777"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // The captured index makes a tap on a tab jump the pager to the page at that same
                // position.
                simplePagerTitleView.setOnClickListener(v -> onTabClicked(index, v));
                return simplePagerTitleView;
            }

            private void onTabClicked(final int index, View tab) {
                viewPager.setCurrentItem(index);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Binding makes swipes move the indicator and selected title, while the tab click handler
        // above covers the opposite direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
