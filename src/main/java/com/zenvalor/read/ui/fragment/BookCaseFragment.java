/*
 * Builds the bookshelf screen: a ViewPager of four pages (shelf, read history, square and a chat
 * home) with a MagicIndicator tab strip. The tab titles come from a local TabBean list in the same
 * order. initView finds the views and wires the search button. initData uses the pager and
 * indicator found there, so it needs those views to exist, and it creates the pages and the
 * navigator and binds the indicator to the pager. selectTab lets callers jump to a page by router
 * path, and search clicks and the first resume send tracking events.
 */
package com.zenvalor.read.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.base.widget.view.CustomIndicator;
import com.zenvalor.read.ui.view.HomeScaleTransitionPagerTitleView;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.module.chat.fragment.ChatHomeFragment;
import com.zenvalor.module.square.fragment.SquareFragment;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.TabBean;
import com.zenvalor.read.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import router.RouteNavigator;

import app.user.UserSession;

import util.StringUtils;

import tracker.EventTracker;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Registered with ARouter under this path, so the fragment can be built through the router by
 * path.
 */
@Route(path = "/home/page_bookshelf")
public final class BookCaseFragment extends AppFragment<HomeActivity> {

    public static BookCaseFragment newInstance() {
        return new BookCaseFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bookcase_fragment;
    }

    private MagicIndicator tabIndicator;

    private ImageView searchButton;

    private ViewPager pager;

    private CommonNavigator navigator;

    private FragmentPagerAdapter<AppFragment<?>> pagerAdapter;

    @Override
    public void initView() {
        tabIndicator = (MagicIndicator) findViewById(R.id.tabStrip);
        searchButton = findViewById(R.id.book_case_search);
        pager = (ViewPager) findViewById(R.id.vp_home_pager);

        ImmersionBar.setTitleBar(getAttachActivity(), findViewById(R.id.llBookCase));
        setOnClickListener(searchButton);

    }

    /**
     * Resolves the path through ARouter only to learn the fragment class, then jumps without
     * animation to the page of that class. An empty path, a null result or a call before initData
     * has created the adapter does nothing.
     */
    public void selectTab(String path) {
        if(StringUtils.isEmpty(path)) return;
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).navigation();
        if(fragment == null || pagerAdapter==null) return;
        // The lookup is by class, so it finds the existing page of that type even though the
        // router built a fresh instance.
        int position = pagerAdapter.getFragmentIndex(fragment.getClass());
        pager.setCurrentItem(position, false);
    }


    @Override
    public void initData() {
        // Titles are matched to pages by index, so this list must keep the same order and length
        // as the addFragment calls below.
        List<TabBean> tabs = new ArrayList<>();

        tabs.add(new TabBean(1,"10","书架","8"));
        tabs.add(new TabBean(2,"10","历史","8"));
        tabs.add(new TabBean(3,"","广场",""));
        tabs.add(new TabBean(4,"","soul星球",""));

        pagerAdapter = new FragmentPagerAdapter<>(this);

        pagerAdapter.addFragment(UserBookCaseFragment.newInstance());
        // The history page is keyed by the current user's id, read once when the pager is built.
        pagerAdapter.addFragment(UserReadHistoryFragment.newInstance(UserSession.getInstance().getUserInfoId()+""));
        pagerAdapter.addFragment(SquareFragment.Companion.newInstance());
        pagerAdapter.addFragment(ChatHomeFragment.Companion.create());
        pager.setAdapter(pagerAdapter);

        navigator = new CommonNavigator(  getAttachActivity());
        navigator.setAdjustMode(false);

        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {

                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomIndicator indicator = new CustomIndicator(context);
                indicator.setMode(2);

                // Indicator sizes are given in dp and converted to pixels for the current screen
                // density.
                indicator.setLineWidth(DensityUtil.dpToPx(context, 30.0));
                indicator.setLineHeight(DensityUtil.dpToPx(context, 3.0));
                indicator.setYOffset(DensityUtil.dpToPx(context,5.0));
                indicator.setRoundRadius(DensityUtil.dpToPx(context,2.0));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeScaleTransitionPagerTitleView colorTransitionPagerTitleView = new HomeScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabs.get(index).getTitle());
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#050506"));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                // Tapping a title moves the pager to that index; the binding at the end of
                // initData keeps the strip in step when the user swipes instead.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    pager.setCurrentItem(index);
                });
                return colorTransitionPagerTitleView;
            }
        });
        tabIndicator.setNavigator(navigator);

        // Shows the container's dividers only between titles, not before the first or after the
        // last.
        navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // titles follow swipes.
        ViewPagerHelper.bind(tabIndicator, pager);
    }

    @Override
    public void onClick(View view) {
        // Only the search button is handled: it opens the search route and records the tap with
        // this page's name.
        if (view ==  searchButton) {
            RouteNavigator.open(getAttachActivity(), "/home/page_search", null);
            EventTracker.trackEvent(getApplication(),"clk_basicButton_slyd", EventTracker.newParams()
                            .put("button_name","搜索")
                            .put("page_name","书架页")
                    .build());

        }
    }

    @Override
    public void onFragmentResume(boolean first) {
        // The page view is tracked only on the first resume, not on later returns to this
        // fragment.
        if (first){
            EventTracker.trackEvent(getAttachActivity(),"pg_bookcase_slyd", EventTracker.newParams()
                    .put("page_name","书架页")
                    .build());

        }
    }

    @Override
    public String pageName() {
        return getString(R.string.home_nav_book);
    }

}
