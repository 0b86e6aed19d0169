package com.zenvalor.read.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.read.R;

/**
 * The page of one label of the find page, opened from the label grid with the label's id and name.
 * It shows the label's name as its title.
 */
public final class CategoryLabelActivity extends AppActivity {

    public static void start(Context context, long labelId, String labelName) {
        Intent intent = new Intent(context, CategoryLabelActivity.class);
        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", labelName);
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
