/*
 * Shows up to five top entries of a contribution ranking in a list, and opens the full ranking
 * page when its header row is tapped. setContributions stores the id that the tap later sends
 * under the "ID" extra. It should therefore be called before the user can tap; until then the id
 * is 0.
 */
package com.zenvalor.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.adapter.ChatContributionAdapter;
import com.zenvalor.module.chat.bean.ContributionBean;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;
/**
 * 贡献榜
 */
public class ContributionView extends LinearLayout {

    public RecyclerView contributionList;
    public RelativeLayout moreLayout;
    public TextView lookMoreView;
    public ChatContributionAdapter adapter;
    /**
     * Id of the ranking to open. setContributions sets it and the click handler reads it at tap
     * time, so the id from the latest bind is the one sent.
     */
    public int contributionId = 0;

    public ContributionView(Context context) {
        this(context, null);
    }

    public ContributionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContributionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.chat_contribution_layout, this);
        lookMoreView = findViewById(R.id.look_more_tv);
        contributionList = findViewById(R.id.contribution_rlv);
        moreLayout = findViewById(R.id.contribution_more);
        adapter = new ChatContributionAdapter();
        contributionList.setAdapter(adapter);
        findViewById(R.id.contribution_llt).setOnClickListener(v -> openContributionList(context, v));
    }


    /**
     * 打开贡献榜
     */
    private void openContributionList(Context context, View view) {
        // Navigates through ARouter to the full list page, passing the current contributionId as
        // an int extra.
        ARouter.getInstance()
                .build("/chat_/page_chat_contribution_list")
                .withInt("ID", contributionId)
                .navigation(context);
    }

    /**
     * 设置贡献榜数据
     */
    public void setContributions(List<ContributionBean> contributions, int id) {
        contributionId = id;
        // A null or empty list hides the "more" row and clears the adapter's current rows.
        if (contributions == null || contributions.isEmpty()) {
            moreLayout.setVisibility(GONE);
            adapter.setList(new ArrayList<>());
        } else {
            moreLayout.setVisibility(VISIBLE);
            // Only the first five rows are shown. A list of 8 passes subList(0, 5), which is a
            // view backed by the caller's list rather than a copy.
            if (contributions.size() > 5) {
                adapter.setList(contributions.subList(0, 5));
            } else {
                adapter.setList(contributions);
            }
        }
    }


}
