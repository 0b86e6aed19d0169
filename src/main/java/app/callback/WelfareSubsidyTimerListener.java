/*
 * Receives countdown events from a CustomTimeLayout on the welfare subsidy page. Only the end of
 * the countdown reaches the page, through a static onTimeEnd on WelfareSubsidyActivity$Countdown
 * that gets the captured activity; start and every tick are passed with this listener to
 * WelfareSubsidyTimerActions.
 */
package app.callback;

import com.zenvalor.base.widget.layout.CustomTimeLayout;
import com.zenvalor.read.ui.activity.WelfareSubsidyActivity;
import com.zenvalor.read.ui.activity.WelfareSubsidyActivity$Countdown;

import app.timer.WelfareSubsidyTimerActions;

/**
 * 福利补助页倒计时控件的回调桥接类。
 *
 * 中文说明：
 * 1. 倒计时结束时交给 {@link WelfareSubsidyActivity$Countdown#onTimeEnd} 处理；
 * 2. start 和 onTick 沿用 {@link WelfareSubsidyTimerActions} 的默认行为。
 */
public final class WelfareSubsidyTimerListener implements CustomTimeLayout.OnTimeListener {

    public final WelfareSubsidyActivity welfareSubsidyActivity;

    public WelfareSubsidyTimerListener(WelfareSubsidyActivity welfareSubsidyActivity) {
        this.welfareSubsidyActivity = welfareSubsidyActivity;
    }

    @Override
    public void start() {
        WelfareSubsidyTimerActions.start(this);
    }

    @Override
    public void end() {
        // The activity is the only thing passed on; the timer layout itself is not handed over.
        WelfareSubsidyActivity$Countdown.onTimeEnd(welfareSubsidyActivity);
    }

    @Override
    public void onTick() {
        WelfareSubsidyTimerActions.onTick(this);
    }
}
