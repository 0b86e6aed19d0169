/*
 * Hosts three message pages in a ViewPager under a tab strip whose titles carry unread counts.
 * initView builds the pager and a CommonNavigator whose title views read the shared unread array.
 * loadUnreadCounts is called from initData and from both update methods; it refills that array
 * from the server and has the navigator rebuild its titles. The pages must be added in the same
 * order as titles and unread, because a tab's index selects both its text and its page.
 */
package com.zenvalor.read.ui.activity;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.MsgCountBean;
import com.zenvalor.read.ui.fragment.CommentReplyFragment;
import com.zenvalor.read.ui.fragment.MessageFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import callback.HttpCallback;
import net.HttpHelper;

/**
 * The messages page the mine tab opens: notifications, replies received and likes received, each
 * tab's title with its unread count.
 */
@Route(path = "/mine/page_mine_message")
public final class MessageActivity extends AppActivity {

    /**
     * Index 0 is notifications, 1 is replies and 2 is likes, matching the order in which initView
     * adds the fragments.
     */
    private final int[] titles = {R.string.mine_notification, R.string.people_replies, R.string.people_likes};
    /**
     * Sized to match titles. All counts start at zero, so the tabs show bare titles until the
     * first answer arrives.
     */
    private final int[] unread = new int[3];
    private CommonNavigator navigator;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.message_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        FragmentPagerAdapter<AppFragment<?>> pagerAdapter = new FragmentPagerAdapter<>(this);
        pagerAdapter.addFragment(MessageFragment.Companion.newInstance());
        pagerAdapter.addFragment(CommentReplyFragment.Companion.newInstance(1));
        pagerAdapter.addFragment(CommentReplyFragment.Companion.newInstance(2));
        viewPager.setAdapter(pagerAdapter);
        MagicIndicator indicator = findViewById(R.id.tabStrip);
        navigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the width of the strip.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                String text = getString(titles[index]);
                // A count above zero is appended in brackets: with 3 unread replies, the tab reads
                // the replies title followed by (3). A count of zero shows the title alone.
                title.setText(unread[index] > 0 ? text + "(" + unread[index] + ")" : text);
                title.setNormalColor(Color.parseColor("#999999"));
                title.setSelectedColor(Color.parseColor("#333333"));
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the selected title.
                return null;
            }
        });
        indicator.setNavigator(navigator);
        // Binds the indicator to the pager so that swiping the pager moves the highlighted title.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void initData() {
        loadUnreadCounts();
    }

    /** A notification was read: the tab counts are asked for again. */
    public void updateUnreadCount(int count) {
        loadUnreadCounts();
    }

    /** A reply (target 1) or a like (target 2) was read: the tab counts are asked for again. */
    public void updateMessageTarget(Integer target) {
        loadUnreadCounts();
    }

    private void loadUnreadCounts() {
        HttpHelper.getMessageCount(0, this, new HttpCallback<HttpData<MsgCountBean>>() {
            @Override
            public void onSucceed(HttpData<MsgCountBean> data) {
                // Only a non-null body with code 0 updates the counts; any other answer keeps the
                // previous ones.
                if (data != null && data.getCode() == 0 && data.getData() != null) {
                    unread[0] = data.getData().getMsgCount();
                    unread[1] = data.getData().getCommentCount();
                    unread[2] = data.getData().getThumbCount();
                    // notifyDataSetChanged rebuilds the title views, and that is when getTitleView
                    // reads the new counts.
                    navigator.notifyDataSetChanged();
                }
            }
        });
    }
}
