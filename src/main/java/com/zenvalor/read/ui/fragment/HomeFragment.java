/*
 * Loads the channel list once in initData and, on the first non-null answer, builds a pager of
 * HotListFragment pages with the channel names as tab titles. The pager adapter doubles as a
 * built-once flag, so a later answer does not rebuild the pages. scrollToTop forwards to the shown
 * page's onAction and does nothing before the pages exist.
 */
package com.zenvalor.read.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.app.HomeBaseFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.HomePageBean;

import java.util.List;

import app.api.ApiEndpoints;
import callback.HttpCallback;

/**
 * The home tab: the channel pages the server lists (page/pageHead), each a {@link HotListFragment},
 * under a tab bar of their names. Its route is the one the home screen's "router" extra names to
 * pick this tab.
 */
@Route(path = "/home/page_recommend")
public class HomeFragment extends HomeBaseFragment<AppActivity> {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Null until the first channel list arrives; showPages sets it, and initData and scrollToTop
     * test it.
     */
    public FragmentPagerAdapter<HotListFragment> pagerAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.homeTabLayout);
        viewPager = findViewById(R.id.homeViewPager);
    }

    @Override
    public void initData() {
        HttpApi.with(this)
                .api(ApiEndpoints.URL_HOME_TAGS_V2)
                .request(new HttpCallback<HttpData<List<HomePageBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<HomePageBean>> data) {
                        // Ignores null data and any answer that arrives after the pages are built.
                        if (data != null && data.getData() != null && pagerAdapter == null) {
                            showPages(data.getData());
                        }
                    }
                });
    }

    private void showPages(List<HomePageBean> pages) {
        pagerAdapter = new FragmentPagerAdapter<>(this);
        for (HomePageBean page : pages) {
            pagerAdapter.addFragment(HotListFragment.newInstance(page));
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, which builds the tabs from the pager. The bound
        // keeps the index within both the channel list and the tab count.
        for (int i = 0; i < pages.size() && i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(pages.get(i).name);
        }
    }

    /** Takes the shown channel page back to its top and reloads it. */
    public void scrollToTop() {
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            // getCurrentItem indexes the page list built in showPages.
            pagerAdapter.getItem(viewPager.getCurrentItem()).onAction();
        }
    }
}
