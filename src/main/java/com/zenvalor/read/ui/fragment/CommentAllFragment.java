/*
 * Builds a tabbed page of a user's comments: four UserCommentsFragment pages in a NestedViewPager,
 * with a MagicIndicator tab strip bound to it. initView creates the pager adapter and finds the
 * views. initData reads the user id and then calls setupTabs, which needs both the views and the
 * id. The titles array sets both the page count and the tab labels, so adding a title adds a page
 * and a tab.
 */
package com.zenvalor.read.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenvalor.base.adapter.FragmentPagerAdapter;
import com.zenvalor.base.widget.layout.NestedViewPager;
import com.zenvalor.base.widget.view.CustomIndicator;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.read.R;
import com.zenvalor.read.ui.activity.InteractiveCommentsActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CommentAllFragment extends AppFragment<InteractiveCommentsActivity> {
    public static final String USER_ID_KEY = "userId";
    /**
     * The id is stored as a long under USER_ID_KEY and read back in initData.
     */
    public static CommentAllFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong(USER_ID_KEY, userId);
        CommentAllFragment fragment = new CommentAllFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public FragmentPagerAdapter<AppFragment<?>> pagerAdapter;
    public NestedViewPager viewPager;
    public MagicIndicator magicIndicator;
    public String[] titles = new String[]{"全部", "书评", "章评", "段评"};
    public int userId;

    @Override
    public int getLayoutId() {
        return R.layout.comment_all_fragment;
    }

    @Override
    public void initData() {
        // The narrowing cast keeps only the low 32 bits, so an id above Integer.MAX_VALUE does not
        // survive intact.
        userId = (int) getLong(USER_ID_KEY);

        setupTabs();
    }


    @Override
    public void initView() {
        pagerAdapter = new FragmentPagerAdapter<>(this);
        viewPager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);

    }


    public final void setupTabs() {

        for (int i = 0; i < titles.length; i++) {

            // Tab index to type: 0 gives 5, 1 gives 2, 2 gives 3 and 3 gives 4.
            int type = 5;
            if (i != 0) {
                type = (i + 1);
            }
            UserCommentsFragment fragment = UserCommentsFragment.newInstance(type, userId);
            pagerAdapter.addFragment(fragment);
        }
        // The adapter is attached only after every page has been added.
        viewPager.setAdapter(pagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomIndicator indicator = new CustomIndicator(context);
                indicator.setMode(2);
                // Sizes are given in dp and converted to pixels for the supplied context.
                indicator.setLineWidth(UIUtil.dip2px(context, 25)); // 设置线的宽度
                indicator.setLineHeight(UIUtil.dip2px(context, 4)); // 设置线的高度
                indicator.setYOffset(UIUtil.dip2px(context, 14)); // 设置线的位置
                indicator.setRoundRadius(UIUtil.dip2px(context, 58));
                indicator.setColors(Color.parseColor("#B6B1FF"));
                indicator.setAlpha(0.7f);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Builds the title from the attached activity instead of the supplied context, so
                // the fragment must be attached when tabs are built.
                CommonPagerTitleView titleView = new CommonPagerTitleView(getAttachActivity());
                // Inflated without a parent, which is why the lint warning is suppressed; the view
                // is handed to the title view next.
                @SuppressLint("InflateParams")View itemView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.common_pager_title_layout, null);
                RoundTextView titleText = itemView.findViewById(R.id.title);
                titleText.setText(titles[index]);
                titleView.setContentView(itemView);
                // The selected tab turns dark and bold and the others grey and normal. The empty
                // leave and enter callbacks mean colours switch at once rather than blending
                // during a swipe.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        titleText.setTextColor(Color.parseColor("#333333"));
                        titleText.getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(Color.parseColor("#999999"));
                        titleText.getPaint().setFakeBoldText(false);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                // A tap only changes the pager page; the binding below feeds page changes back so
                // the strip follows both taps and swipes.
                titleView.setOnClickListener(view -> onTabClick(index, view));
                return titleView;
            }

            private void onTabClick(int index, @NonNull View view) {
                viewPager.setCurrentItem(index);
            }
        });


        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, which drives
        // the onSelected and onDeselected calls above.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }


}
