package com.zenvalor.read.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.read.R;

/**
 * The page of one hot label of the find page, opened with the label's name and channel. It shows
 * the label's name as its title.
 */
public final class LabelDetailActivity extends AppActivity {

    public static void start(Context context, String labelName, int channelType, boolean fromSearch) {
        Intent intent = new Intent(context, LabelDetailActivity.class);
        intent.putExtra("labelName", labelName);
        intent.putExtra("channelType", channelType);
        intent.putExtra("fromSearch", fromSearch);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tabs_label_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tabs_label_title)).setText(getStringExtra("labelName"));
    }
}
