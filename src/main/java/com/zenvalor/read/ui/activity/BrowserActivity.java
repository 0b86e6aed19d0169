/*
 * Opens a URL in a BrowserView. start packs the URL into an intent. initView sets the bar's title
 * and visibility from the extras and gives the view its client. initData then loads the URL if one
 * was passed.
 */
package com.zenvalor.read.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.read.web.BrowserView;

/**
 * The common web page: loads {@code url} in the app's WebView. {@code rule} is the bar's title,
 * {@code isGone} hides the bar for pages that draw their own.
 */
@Route(path = "/model_web_comment/common_web")
public final class BrowserActivity extends AppActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private PageActionBar actionBar;
    private BrowserView browserView;

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        actionBar = findViewById(R.id.page_action_bar);
        browserView = findViewById(R.id.browser_view);
        String rule = getIntent().getStringExtra("rule");
        if (!TextUtils.isEmpty(rule)) {
            actionBar.setCenterTestView(rule);
        }
        // Without the isGone extra, the default of false keeps the bar visible.
        actionBar.setVisibility(getIntent().getBooleanExtra("isGone", false) ? View.GONE : View.VISIBLE);
        browserView.setBrowserViewClient(new BrowserView.BrowserViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // A null or empty URL loads nothing, which leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            browserView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        // Lets the browser view release itself before the activity's own teardown runs.
        browserView.onDestroy();
        super.onDestroy();
    }
}
