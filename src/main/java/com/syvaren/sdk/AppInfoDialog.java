/*
 * Reads every displayed value from extras in onCreate, so the Bundle must be filled before the
 * dialog is shown; a null Bundle gives an empty dialog instead of a crash. The close, description
 * and privacy views get separate listener objects bound to this dialog. The permissions view and
 * the action button are handled by onClick here. The description text starts hidden, and the
 * static getters expose the callback, the extras and that description view.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvaren.sdk.api.view.ProgressButton;

/**
 * Bottom dialog with a download ad's app info, built from the Bundle ApkInstallTask fills: name,
 * version, size, developer, publish time, and links to the function description, the permissions
 * and the privacy policy. The action button starts the download and then shows its progress.
 */
public class AppInfoDialog extends Dialog implements View.OnClickListener {
    public final Bundle extras;
    /**
     * Null unless assigned from outside; each click path checks it before use.
     */
    public AppInfoCallback callback;

    public TextView nameView;
    public TextView infoView;
    public TextView functionView;
    public TextView functionContentView;
    public TextView permissionsView;
    public TextView privacyView;
    public View closeView;
    public ProgressButton actionButton;

    public AppInfoDialog(Activity activity, Bundle extras) {
        super(activity, R.style.PijBottomDialogStyle);
        this.extras = extras == null ? new Bundle() : extras;
    }

    public static AppInfoCallback getCallback(AppInfoDialog dialog) {
        return dialog.callback;
    }

    public static Bundle getExtras(AppInfoDialog dialog) {
        return dialog.extras;
    }

    public static TextView getFunctionContentView(AppInfoDialog dialog) {
        return dialog.functionContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pij_app_info_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, placed at the bottom of the screen, so the dialog
            // sits as a sheet. This runs after setContentView has created the window's content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        nameView = findViewById(R.id.ai_tv_name);
        infoView = findViewById(R.id.ai_tv_info);
        functionView = findViewById(R.id.ai_tv_function);
        functionContentView = findViewById(R.id.ai_tv_function_content);
        permissionsView = findViewById(R.id.ai_tv_permissions);
        privacyView = findViewById(R.id.ai_tv_privacy);
        closeView = findViewById(R.id.ai_iv_close);
        actionButton = findViewById(R.id.ai_btn_action);

        nameView.setText(extras.getString("appName", ""));
        StringBuilder info = new StringBuilder();
        appendInfo(info, "版本", extras.getString("appVersion"));
        // A missing or zero size adds no size entry. Otherwise Formatter gives a readable size;
        // for example, 1572864 bytes shows as about 1.5 MB, depending on locale.
        long size = extras.getLong("appPackageSize", 0L);
        appendInfo(info, "大小", size > 0 ? Formatter.formatFileSize(getContext(), size) : null);
        appendInfo(info, "开发者", extras.getString("appAuthor"));
        appendInfo(info, "更新时间", extras.getString("appPublishTime"));
        infoView.setText(info.toString());
        // Stays hidden until the function view's listener acts on it.
        functionContentView.setVisibility(View.GONE);

        closeView.setOnClickListener(new DismissClickListener(this));
        functionView.setOnClickListener(new DescriptionToggleListener(this));
        privacyView.setOnClickListener(new ButtonClickListener(this));
        permissionsView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        actionButton.setText("立即下载");
    }

    private static void appendInfo(StringBuilder info, String label, String value) {
        // A null or empty value adds nothing, so a missing field leaves no stray label behind.
        // Pairs are separated by two spaces, and with only a version of 2.0 the line reads 版本：2.0.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (info.length() > 0) {
            info.append("  ");
        }
        info.append(label).append("：").append(value);
    }

    /**
     * The clicked view is compared by identity. The permissions view calls onPageResume, and the
     * action button starts the install task only when the callback is an AdLifecycleCallback. Any
     * other case, including a null callback, does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == permissionsView) {
            if (callback != null) {
                callback.onPageResume();
            }
        } else if (v == actionButton && callback instanceof AdLifecycleCallback) {
            // The callback is the dialog's link to the task that shows it.
            ApkInstallTask.start(((AdLifecycleCallback) callback).apkInstallTask);
        }
    }

    /**
     * The dialog's links: start the app's description page, resume its permissions page, stop its
     * privacy page.
     */
    public interface AppInfoCallback {
        void onPageStart();

        void onPageResume();

        void onPageStop();
    }
}
