/*
 * Hosts two category pages in a `ViewPager` under a `MagicIndicator` tab strip, together with a
 * search button. `setupTabs` builds the pager adapter and the navigator, and it relies on
 * `initView` having already found `indicator` and `viewPager`. The static `initialTab` and
 * `firstLoad` are shared by every instance: `selectTab` applies a 1-based tab number once and then
 * turns `firstLoad` off. EventBus messages with codes 23 and 40 move the pager to a page chosen
 * from the user's gender type or an event's channel type.
 */
package com.zenvalor.read.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.base.widget.view.CustomIndicator;
import com.zenvalor.read.ui.view.HomeScaleTransitionPagerTitleView;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.read.R;
import com.zenvalor.read.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.user.UserSession;

import tracker.EventTracker;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import event.MessageEvent;

import router.RouteNavigator;

@Route(path = "/home/page_classify")
public final class FindFragment extends AppFragment<HomeActivity> {

    /**
     * A 1-based tab number, where the default 1 means the first page. `selectTab`'s parameter has
     * the same name and hides this field inside that method.
     */
    public static int initialTab = 1;
    /**
     * Once `selectTab` clears this, every instance ignores later `selectTab` calls for as long as
     * the static value stays false.
     */
    public static boolean firstLoad = true;

    public MagicIndicator indicator;
    public ViewPager viewPager;
    public ImageView searchIcon;
    public CommonNavigator navigator;
    public FragmentPagerAdapter<AppFragment<?>> pagerAdapter;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    public final void setupTabs() {
        // The size of this list sets both the number of pages and the navigator's count, which
        // keeps tabs and pages aligned. Page i gets `CategoryLabelFragment.newInstance(i)`, so the
        // first tab is 0 and the second is 1.
        List<String> titles = new ArrayList<String>();
        titles.add("男生");
        titles.add("女生");

        pagerAdapter = new FragmentPagerAdapter<AppFragment<?>>(this);
        for (int i = 0; i < titles.size(); i++) {
            pagerAdapter.addFragment(CategoryLabelFragment.newInstance(i));
        }
        viewPager.setAdapter(pagerAdapter);

        navigator = new CommonNavigator(getAttachActivity());
        // With adjust mode off, titles keep their own widths instead of splitting the strip
        // evenly.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeScaleTransitionPagerTitleView title = new HomeScaleTransitionPagerTitleView(context);
                title.setText(titles.get(index));
                title.setNormalColor(Color.parseColor("#999999"));
                title.setSelectedColor(Color.parseColor("#050506"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                // Tapping a title only moves the pager. The binding made at the end of `setupTabs`
                // then moves the indicator to follow.
                title.setOnClickListener(view -> onTitleClick(index, view));
                return title;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomIndicator indicator = new CustomIndicator(context);
                indicator.setMode(2);
                // The line sizes are given in dp and converted to pixels for the current screen:
                // 30 wide, 3 tall, raised 5, with corner radius 2.
                indicator.setLineWidth(DensityUtil.dip2px(context, 30));
                indicator.setLineHeight(DensityUtil.dip2px(context, 3));
                indicator.setYOffset(DensityUtil.dip2px(context, 5));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 2));
                return indicator;
            }

            private void onTitleClick(int position, View view) {
                viewPager.setCurrentItem(position);
            }

        });

        indicator.setNavigator(navigator);

        LinearLayout titleContainer = navigator.getTitleContainer();
        // Dividers are drawn only between titles, not before the first or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Binding makes page scrolls and selections drive the indicator, so swipes and title taps
        // stay in step.
        ViewPagerHelper.bind(indicator,viewPager);
    }

    public void selectTab(int initialTab) {
        // Before `setupTabs` runs, the adapter and navigator are null. The call is then skipped
        // with `firstLoad` still true, so a later call can still apply the tab. For example,
        // `initialTab` 2 selects page index 1.
        if (firstLoad && pagerAdapter != null && navigator != null) {
            pagerAdapter.notifyDataSetChanged();
            navigator.onPageSelected(initialTab - 1);
            viewPager.setCurrentItem(initialTab - 1);
            firstLoad = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public void initData() {
        setupTabs();
    }

    @Override
    public void initView() {
        indicator = findViewById(R.id.tabStrip);
        viewPager = findViewById(R.id.vp_home_pager);

        searchIcon = findViewById(R.id.iv_search);

        ImmersionBar.setTitleBar(getAttachActivity(), findViewById(R.id.rl_titlebar));
        setOnClickListener(searchIcon);
    }

    @Override
    public void onClick(View v) {
        if (v == searchIcon) {
            RouteNavigator.navigate(getAttachActivity(), "/home/page_search", null);

            // The tap is recorded after navigating, with the button and page names passed as
            // parameters.
            EventTracker.track(getApplication(), "clk_basicButton_slyd",
                    EventTracker.params()
                            .put("button_name", "搜索")
                            .put("page_name", "分类页")
                            .build()
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // `viewPager` is checked before each move because an event can arrive before `initView`
        // has set it.
        switch (event.code) {
            case 23:
                // A gender type of 2 selects the second page. Any other value selects the first.
                if (UserSession.getInstance().getUserDetailsVo().getGenderType() == 2) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                } else {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(0);
                    }
                }
                break;
            case 40:
                // Only channel type 2 moves the pager, to the second page. Other values leave the
                // current page unchanged.
                int preChannelType = (int) event.data.get("channelType");
                if (preChannelType == 2) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(1);
                    }
                }
                break;
        }
    }

    @Override
    public String pageName() {
        return getString(R.string.home_nav_sort);
    }
}
