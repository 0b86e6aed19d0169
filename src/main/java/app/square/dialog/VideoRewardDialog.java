/*
 * Shows a centered dialog offering a reward video in one of two layouts chosen by isGold: a gold
 * layout, or a time layout that shows the minutes granted. Tapping receive logs a click event,
 * starts loading a rewarded ad and dismisses at once, so the ad callbacks run after the dialog is
 * gone. The listener set through setOnVideoRewardListener gets isGold and the minutes when the ad
 * reports a reward. The field is cleared on reward or on close, so it fires at most once per
 * dialog.
 */
package app.square.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.R;
import com.zenvalor.module.pexin.loader.RewardAdLoader;

import java.util.Locale;

import anim.AnimStyles;

import logging.AdLogger;

import tracker.EventTracker;

public class VideoRewardDialog extends BaseDialog.Builder<VideoRewardDialog> {
    public OnVideoRewardListener rewardListener;

    public VideoRewardDialog(Context context, boolean isGold,int tomin) {
        super(context);
        setContentView(R.layout.pxin_video_ad_reward_dialog);
        setAnimStyle(AnimStyles.DIALOG_ANIM);
        setGravity(Gravity.CENTER);

        // Every view lookup is null-checked, so the layout may leave out any of these views.
        final View close = findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(v -> dismiss());
        }
        LinearLayout layout_gold = findViewById(R.id.layout_gold);
        LinearLayout videoLlt = findViewById(R.id.videoLlt);
        // ll_multiple looks up the same id as layout_gold, so both names refer to one view, and
        // each branch sets that view's visibility twice to the same value.
        LinearLayout ll_multiple = findViewById(R.id.layout_gold);
        TextView tv_message = findViewById(R.id.tv_message);
        ImageView ivVideoGoldBg = findViewById(R.id.ivVideoGoldBg);
        if(isGold){
            if(ivVideoGoldBg!=null){
                ivVideoGoldBg.setImageResource(R.drawable.common_gold_related_dialog_bg);
            }
            if(videoLlt!=null){
                videoLlt.setVisibility(View.GONE);
            }
            if(ll_multiple!=null){
                ll_multiple.setVisibility(View.VISIBLE);
            }
            if(tv_message!=null){
                tv_message.setVisibility(View.GONE);
            }
            if(layout_gold!=null){
                layout_gold.setVisibility(View.VISIBLE);
            }

        }else{

            if(ivVideoGoldBg!=null){
                ivVideoGoldBg.setImageResource(R.drawable.video_related_unlock_bg);
            }
            if(videoLlt!=null){
                videoLlt.setVisibility(View.VISIBLE);
            }
            if(ll_multiple!=null){
                ll_multiple.setVisibility(View.GONE);
            }
            if(layout_gold!=null){
                layout_gold.setVisibility(View.GONE);
            }

            if(tv_message!=null){
                tv_message.setVisibility(View.VISIBLE);
                // Formats the number with the default locale; for tomin 30 the text reads +30分钟时长.
                tv_message.setText(String.format(Locale.getDefault(),"+%d分钟时长", tomin));
            }
        }

        final View receive = findViewById(R.id.btn_receive);
        if (receive != null) {
            receive.setOnClickListener(view -> {
                String pageName="";
                // The page name stays empty unless the host is an AppActivity.
                if(getActivity()!=null && getActivity() instanceof AppActivity){
                    pageName = ((AppActivity) getActivity()).pageName();
                }
                // The button text is sent as full_type, which needs the receive view to be a
                // ShapeTextView, or the cast throws.
                EventTracker.onEvent(getActivity(), "clk_view_slyd", EventTracker.params()
                        .put("page_name",pageName)
                        .put("module_type",dialogName())
                        .put("full_type",((ShapeTextView) view).getText())
                        .build());

                RewardAdLoader.getInstance().loadRewardAd(getActivity(), ADCode.REWARD_COMMON.code, new RewardAdLoader.RewardAdListener(getActivity(),"") {
                    @Override
                    public void onClosed(boolean success) {
                        // Closing drops the listener, so if close arrives before the reward
                        // callback, no reward is delivered.
                        if (rewardListener!=null){
                            rewardListener=null;
                        }
                    }

                    @Override
                    public void onRewarded() {
                        super.onRewarded();
                        // Clearing the field after the call makes any repeated reward callback do
                        // nothing.
                        if (rewardListener!=null){
                            rewardListener.onReward(isGold,tomin);
                            rewardListener=null;
                        }
                    }

                });
           // Dismisses as soon as the load starts, without waiting for the ad's outcome.
           dismiss();
            });
        }

    }

    @Override
    public String dialogName() {
        return "dialog_reader_video_free_ad";
    }

    /**
     * Shows the dialog, logs it and returns the underlying Dialog.
     */
    public Dialog showDialog() {
        show();
        AdLogger.log("VideoDialog-----show");
        return getDialog();
    }

    public void setOnVideoRewardListener(OnVideoRewardListener listener) {
        this.rewardListener = listener;
    }

    public interface OnVideoRewardListener {
        void onReward(boolean isGold,int time);
    }
}
