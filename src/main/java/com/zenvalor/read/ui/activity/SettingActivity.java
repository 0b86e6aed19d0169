/*
 * Builds the settings page on a view binding. initView inflates the binding, sets it as the
 * content view, labels the rows and routes four of them to onClick. initData hides the account
 * rows for guests and shows the cache size. onClick opens the push or unregister page by route,
 * clears the cache directory, or signs out. The binding must be set in initView before initData or
 * onClick use it.
 */
package com.zenvalor.read.ui.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.read.R;
import com.zenvalor.read.app.AppActivity;
import com.zenvalor.read.databinding.SettingActivityBinding;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;

import action.StatusHelper;
import app.router.RouterDispatcher;
import app.user.UserSession;
import event.MessageEvent;

/**
 * 设置页：个人中心右上角的“设置”进入。推送设置、注销账号、清除缓存和退出登录。
 */
public class SettingActivity extends AppActivity {

    public SettingActivityBinding binding;

    /** The content view comes from the view binding in initView, not from a layout id. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        binding = SettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.autoBuySetting.setLeftText(getString(R.string.mine_setting_auto_buy));
        binding.autoRenewSetting.setLeftText(getString(R.string.mine_setting_auto_renew));
        binding.pushSetting.setLeftText(getString(R.string.mine_setting_push));
        binding.cacheSetting.setLeftText(getString(R.string.mine_setting_cache));
        binding.userAgreementSetting.setLeftText(getString(R.string.mine_setting_user_agreement));
        binding.agreementSetting.setLeftText(getString(R.string.mine_setting_privacy));
        binding.sdkListSetting.setLeftText(getString(R.string.mine_setting_sdk_list));
        binding.logoutSetting.setLeftText(getString(R.string.mine_setting_unregister));
        binding.exitSetting.setLeftText(getString(R.string.mine_setting_exit));
        // Only these four rows get click listeners. The auto-buy, auto-renew, agreement and
        // SDK-list rows are only labelled here.
        binding.pushSetting.setOnClickListener(this::onClick);
        binding.cacheSetting.setOnClickListener(this::onClick);
        binding.logoutSetting.setOnClickListener(this::onClick);
        binding.exitSetting.setOnClickListener(this::onClick);
    }

    @Override
    public void initData() {
        // A guest has no account to sign out of or to delete.
        boolean guest = UserSession.getInstance().isGuest();
        binding.exitSetting.setVisibility(guest ? View.GONE : View.VISIBLE);
        binding.logoutSetting.setVisibility(guest ? View.GONE : View.VISIBLE);
        showCacheSize();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.pushSetting) {
            ARouter.getInstance().build("/model_user_setting/push_setting").navigation(this);
        } else if (view == binding.logoutSetting) {
            ARouter.getInstance().build("/model_user_setting/unregistActivity").navigation(this);
        } else if (view == binding.cacheSetting) {
            // Deletes everything under the cache directory but keeps the directory itself, then
            // recomputes the size so the row shows the new total.
            deleteContents(getCacheDir());
            showCacheSize();
            showToast(getString(R.string.mine_setting_cache_cleared));
        } else if (view == binding.exitSetting) {
            // Signing out drops the session; the profile page (event type 10) then finds no
            // token and signs in as a guest again. The voice room's sign-in goes with it.
            new RouterDispatcher().dispatchUrl(this, StatusHelper.voiceCall(4));
            // The token and user info are cleared before the event is posted, so listeners already
            // see no session.
            UserSession.getInstance().setLoginToken("");
            UserSession.getInstance().setUserInfo(null);
            EventBus.getDefault().post(new MessageEvent(10));
            finish();
        }
    }

    private void showCacheSize() {
        // Bytes are divided by 1024 twice and shown with two decimals, so 1572864 bytes shows as
        // 1.50M. Locale.ROOT keeps the decimal separator a dot whatever the device language.
        binding.cacheSetting.setRightText(String.format(Locale.ROOT, "%.2fM", sizeOf(getCacheDir()) / 1024f / 1024f));
    }

    private static long sizeOf(File file) {
        // A null or missing file counts as zero bytes.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null for a non-directory or on an I/O error; that case adds nothing to
        // the size.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // A null directory or an unreadable listing deletes nothing.
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first, because File.delete removes a directory only when it is
            // empty.
            deleteContents(child);
            child.delete();
        }
    }
}
