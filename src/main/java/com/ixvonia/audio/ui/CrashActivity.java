package com.ixvonia.audio.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import app.ui.devices.ActivityCrashBinding;
import app.ui.listeners.CrashActivityClickListener;
import app.ui.listeners.CrashCheckRunnable;
import statusbar.StatusBarHelper;
import androidx.viewbinding.ViewBindings;

/**
 * Crash report screen: shows the crash log it is started with (extra "crash_log"), lets the user
 * share it as text, and has a start drawer with the app and device details and a network check.
 */
public class CrashActivity extends BaseActivity<ActivityCrashBinding> {
    public static final String EXTRA_CRASH_LOG = "crash_log";

    public DrawerLayout drawerLayout;
    /** The crash log shown and shared; empty when the screen was started without one. */
    public String crashLog = "";
    /** Shows the network check result. */
    public TextView statusView;

    /** Opens the crash screen for log in a new task (callers may be outside any activity). */
    public static void start(Context context, String log) {
        Intent intent = new Intent(context, CrashActivity.class);
        intent.putExtra(EXTRA_CRASH_LOG, log);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_crash, null, false);
        int missingId;
        missing:
        {
            missingId = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, missingId);
            if (ivBack == null) break missing;
            missingId = R.id.iv_menu;
            ImageView ivMenu = ViewBindings.findChildViewById(view, missingId);
            if (ivMenu == null) break missing;
            missingId = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, missingId);
            if (tvTitle == null) break missing;
            missingId = R.id.tv_crash_log;
            TextView tvCrashLog = ViewBindings.findChildViewById(view, missingId);
            if (tvCrashLog == null) break missing;
            missingId = R.id.tv_share;
            TextView tvShare = ViewBindings.findChildViewById(view, missingId);
            if (tvShare == null) break missing;
            missingId = R.id.tv_device_info;
            TextView tvDeviceInfo = ViewBindings.findChildViewById(view, missingId);
            if (tvDeviceInfo == null) break missing;
            missingId = R.id.tv_net_status;
            TextView tvNetStatus = ViewBindings.findChildViewById(view, missingId);
            if (tvNetStatus == null) break missing;
            return new ActivityCrashBinding((DrawerLayout) view, ivBack, ivMenu, tvTitle, tvCrashLog, tvShare,
                    tvDeviceInfo, tvNetStatus);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(getWindow());
        drawerLayout = binding.rootView;
        statusView = binding.tvNetStatus;
    }

    @Override
    public final void initData() {
        String log = getIntent().getStringExtra(EXTRA_CRASH_LOG);
        crashLog = log == null ? "" : log;
        binding.tvCrashLog.setText(crashLog);
        binding.tvDeviceInfo.setText(describeDevice());
        // The host lookup blocks, so it runs on its own thread and posts the result back.
        new Thread(new CrashCheckRunnable(this, new StringBuilder(getString(R.string.crash_network_status)), 0)).start();
    }

    @Override
    public final void initListener() {
        binding.ivMenu.setOnClickListener(new CrashActivityClickListener(this, 0));
        binding.tvShare.setOnClickListener(new CrashActivityClickListener(this, 1));
        binding.ivBack.setOnClickListener(new CrashActivityClickListener(this, 2));
    }

    private String describeDevice() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; the version line stays empty otherwise.
        }
        return "App: " + getPackageName() + " " + version
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
