/*
 * Builds one tab per ranking returned by book/node/rankTreeList and shows the selected ranking's
 * AllBookFragment in the content area, starting with the first. initView reads the choose-mode
 * flag and the coupon ID from the extras and keeps them in public fields, so they are set before
 * any tab or fragment exists.
 */
package com.zenvalor.read.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.VoNodeRankBean;
import com.zenvalor.read.ui.fragment.AllBookFragment;

import java.util.List;

import callback.HttpCallback;

/**
 * Host of the rankings: one tab per ranking of book/node/rankTreeList, its AllBookFragment below.
 * A coupon that needs a book opens it with showChooseBtn and the coupon's ID: the book chosen gets
 * the coupon.
 */
@Route(path = "/home/page_allbook")
public final class AllBookActivity extends AppActivity {

    public boolean chooseMode;
    public int chooseKey;
    private LinearLayout tabs;

    @Override
    public int getLayoutId() {
        return R.layout.all_book_activity;
    }

    @Override
    public void initView() {
        chooseMode = getBoolean("showChooseBtn");
        chooseKey = getInt("ID");
        tabs = findViewById(R.id.all_book_tabs);
    }

    @Override
    public void initData() {
        HttpApi.with(this).api("book/node/rankTreeList")
                .request(new HttpCallback<HttpData<List<VoNodeRankBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<VoNodeRankBean>> data) {
                        // A null or empty list returns before any tab is added, leaving the
                        // content area empty.
                        if (data == null || data.getData() == null || data.getData().isEmpty()) {
                            return;
                        }
                        for (VoNodeRankBean rank : data.getData()) {
                            TextView tab = new TextView(AllBookActivity.this);
                            tab.setText(rank.name);
                            // The padding is in pixels, because setPadding takes raw pixel values.
                            tab.setPadding(32, 16, 32, 16);
                            tab.setOnClickListener(v -> show(rank));
                            tabs.addView(tab);
                        }
                        // Opens the first ranking so the page is not blank before a tab is
                        // clicked.
                        show(data.getData().get(0));
                    }
                });
    }

    private void show(VoNodeRankBean rank) {
        // Each call replaces the fragment in the content area with a new instance for the ranking.
        // The transaction is run asynchronously with commit.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.all_book_content, AllBookFragment.newInstance(rank)).commit();
    }
}
