/*
 * Shows the onboarding pager: a ViewPager2 filled by a GuideAdapter, with a circle indicator bound
 * to it. On the last page the indicator gives way to a pulsing complete button, which opens the
 * home screen. initView must run before initData, because initData uses the pager and indicator
 * that initView finds. The page callback is registered in initData and unregistered in onDestroy.
 * It switches visibility both ways: settling on the last page shows and animates the button, and
 * dragging away from it brings the indicator back and stops the animation.
 */
package com.zenvalor.read.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvalor.read.aop.SingleClick;
import app.reader.core.ui.adapter.GuideAdapter;
import com.gyf.immersionbar.ImmersionBar;

import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;

import me.relex.circleindicator.CircleIndicator3;

/**
 *    desc   : 引导界面
 */
public final class GuideActivity extends AppActivity {

    public ViewPager2 viewPager;
    public CircleIndicator3 indicator;
    public View completeButton;

    public GuideAdapter adapter;

    @NonNull
    @Override
    public ImmersionBar createImmersionBar() {
        return super.createImmersionBar().navigationBarColor(R.color.white);
    }

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_guide_pager);
        indicator = findViewById(R.id.cv_guide_indicator);
        // completeButton is assigned inline so that onClick can match the clicked view against it
        // by identity.
        setOnClickListener(completeButton = findViewById(R.id.btn_guide_complete));
    }

    @Override
    public void initData() {
        // 添加页面改变监听
        adapter = new GuideAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The indicator is bound after the adapter is set so it reads the pager's page count.
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering drops the anonymous callback, which holds a reference to this activity
        // through its outer fields.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == completeButton) {
            // The "router" extra tells HomeActivity which page to open. finish removes the guide
            // so it is not returned to from the home screen.
            startActivity(new Intent(this, HomeActivity.class).putExtra("router", "/home/page_recommend"));
            finish();
        }
    }

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reacts only while the current item is still the last page and the pixel offset is
            // positive, which happens as the user drags away from it. For example, with 3 pages,
            // current item 2 and offset 0 means the pager is resting there, so nothing changes.
            if (viewPager.getCurrentItem() != adapter.getCount() - 1 || positionOffsetPixels <= 0) {
                return;
            }
            indicator.setVisibility(View.VISIBLE);
            completeButton.setVisibility(View.INVISIBLE);
            completeButton.clearAnimation();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager2.SCROLL_STATE_IDLE:
                    // With 3 pages, settling on index 2 makes isLastPage true; settling on 0 or 1
                    // shows the indicator and hides the button.
                    boolean isLastPage = viewPager.getCurrentItem() == adapter.getCount() - 1;
                    indicator.setVisibility(isLastPage ? View.INVISIBLE : View.VISIBLE);
                    completeButton.setVisibility(isLastPage ? View.VISIBLE : View.INVISIBLE);
                    if (isLastPage) {
                        // 按钮缩放动画
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        // Scales the button from 100% to 110% around its centre over 350 ms, then
                        // reverses, repeating until onPageScrolled calls clearAnimation.
                        scaleAnimation.setDuration(350);
                        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
                        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
                        completeButton.startAnimation(scaleAnimation);
                    }
                    break;
                // Dragging and settling leave the current visibility untouched; only the idle
                // state decides it.
                case ViewPager2.SCROLL_STATE_DRAGGING:
                case ViewPager2.SCROLL_STATE_SETTLING:
                default:
                    break;
            }
        }
    };
}
