/*
 * Shows the installed version name on the about page: initView finds the version text view, and
 * initData needs that view to format the package's versionName into the mine_about_version string.
 */
package com.zenvalor.read.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;

/**
 * 关于我们：应用名称与版本号。
 */
public class AboutActivity extends AppActivity {

    public TextView versionView;

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
        versionView = findViewById(R.id.tv_about_version);
    }

    @Override
    public void initData() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(getString(R.string.mine_about_version, versionName));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
