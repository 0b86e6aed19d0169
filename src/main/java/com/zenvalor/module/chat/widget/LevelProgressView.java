/*
 * Shows a user's circle level as an icon, a progress bar toward the next level with its
 * description, and a link to the level explanation web page. The constructor gives the bar the
 * level-2 drawable as a default. bindLevel then sets max, progress and text, and swaps the icon
 * and drawable for levels 1 to 6. The explanation link opens a common web route with a fixed URL
 * constant and a slide-in transition.
 */
package com.zenvalor.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvalor.module.chat.R;

import com.alibaba.android.arouter.launcher.ARouter;
import app.api.ApiEndpoints;

public class LevelProgressView extends LinearLayout {
    public final LinearLayout progressLayout;
    public final ImageView levelIcon;
    public final TextView nextLevelText;
    public final TextView explainText;
    public final ProgressBar progressBar;
    public int pendingProgress = 0;
    public int pendingMax = 0;
    public int pendingLevel;

    public LevelProgressView(Context context) {
        this(context, null);
    }

    public LevelProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.chat_level_layout, this);
        progressLayout = findViewById(R.id.progress_llt);
        levelIcon = findViewById(R.id.level_icon);
        nextLevelText = findViewById(R.id.next_level_tv);
        explainText = findViewById(R.id.level_explain_tv);
        progressBar = findViewById(R.id.level_progress);
        explainText.setOnClickListener(v -> openLevelExplain(context, v));
        // Default bar drawable until bindLevel supplies one for the bound level.
        progressBar.setProgressDrawable(context.getDrawable(R.drawable.progress_level2_bar));
    }

    /**
     * 级别说明
     */
    public static void openLevelExplain(Context context, View v) {
        ARouter.getInstance()
                .build("/model_web_comment/common_web")
                .withString("url", ApiEndpoints.URL_CIRCLE_LEVEL_EXPLAIN)
                .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                .navigation(context);
    }

    /**
     * 绑定等级数据
     *
     * @param level        当前等级
     * @param progress     当前进度
     * @param max          最大值，大于0时显示进度条
     * @param nextLevelDes 下一等級描述
     */
    public void bindLevel(int level, int progress, int max, String nextLevelDes) {
        // A max above 0 makes the bar visible; zero or less leaves its visibility as it was.
        if (max > 0) {
            progressBar.setVisibility(VISIBLE);
        }
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // max 100 and progress 40, the bar shows 40%.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        nextLevelText.setText(nextLevelDes == null ? "" : nextLevelDes);
        // Levels 1–6 pick both the icon and the bar drawable. Any other level hides the whole
        // progress row, which is shown again when a later call binds a level 1–6.
        progressLayout.setVisibility(View.VISIBLE);
        switch (level) {
            case 1:
                levelIcon.setImageResource(R.drawable.chat_circle_level1_icon);
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_level1_bar));
                break;
            case 2:
                levelIcon.setImageResource(R.drawable.chat_circle_level2_icon);
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_level2_bar));
                break;
            case 3:
                levelIcon.setImageResource(R.drawable.chat_circle_level3_icon);
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_level3_bar));
                break;
            case 4:
                levelIcon.setImageResource(R.drawable.chat_circle_level4_icon);
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_level4_bar));
                break;
            case 5:
                levelIcon.setImageResource(R.drawable.chat_circle_level5_icon);
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_level5_bar));
                break;
            case 6:
                levelIcon.setImageResource(R.drawable.chat_circle_level6_icon);
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_level6_bar));
                break;
            // Levels outside 1–6, including 0, keep the previous icon and bar drawable but hide
            // the row.
            default:
                progressLayout.setVisibility(View.GONE);
                break;
        }

    }
}
