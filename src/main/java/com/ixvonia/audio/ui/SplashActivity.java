/*
 * Launch screen that restores the saved login session and gates startup on the privacy policy.
 * initData copies the stored token and user info from preferences into the shared store and asks
 * the server for fresh user info when the stored info parses. If the policy was already accepted,
 * it starts the SDKs and posts goMainRunnable to run one second later; otherwise it shows the
 * privacy dialog. onBackPressed cancels that pending runnable through the same handler.
 */
package com.ixvonia.audio.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.d_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.e_2;
import com.google.android.material.datepicker.r_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.response.UserInfo;
import com.ixvonia.audio.ui.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import app.bridge.MultiHolder;

import java.util.HashMap;

import tools.JsonUtils;

import app.network.ApiClient;

import statusbar.StatusBarHelper;

import app.ui.devices.DeviceCardBinding;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.UserInfoCallback;
import app.device.WifiConfigStore;

import app.ui.listeners.BackgroundTaskRunnable;
import app.ui.listeners.ParserCallbackAdapter;

import app.prefs.PrefsHolder;

import androidx.viewbinding.ViewBinding;

import app.dialog.PrivacyDialog;

import androidx.viewbinding.ViewBindings;

/**
 * 启动页
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity<DeviceCardBinding> {
    /** When true, showPolicyDialog shows the dialog again even if it is already added. */
    public boolean alwaysShowDialog;

    /**
     * One dialog per activity, which lets showPolicyDialog use isAdded to avoid showing it twice.
     */
    public final PrivacyDialog policyDialog = new PrivacyDialog();
    /**
     * A Handler made without arguments uses the looper of the thread that builds the activity, so
     * the delayed runnable runs on that thread.
     */
    public final Handler handler = new Handler();

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Cancels the one-second post from initData if it has not run yet, so backing out stops
        // the delayed step; if it already ran, this does nothing.
        handler.removeCallbacks(goMainRunnable);
        finish();
    }

    /**
     * A single instance is kept so that removeCallbacks in onBackPressed matches the exact object
     * posted in initData.
     */
    public final BackgroundTaskRunnable goMainRunnable = new BackgroundTaskRunnable(0, this);

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // As in the other screens, missingId names the first view found missing; only imgGo
        // reaches the binding, the rest are just checked.
        int missingId = R.id.constraintLayout;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout) != null) {
            missingId = R.id.guideline;
            if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline) != null) {
                missingId = R.id.guideline2;
                if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline2) != null) {
                    missingId = R.id.img_go;
                    ImageView imgGo = (ImageView) ViewBindings.findChildViewById(view, R.id.img_go);
                    if (imgGo != null) {
                        missingId = R.id.img_logo;
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.img_logo) != null) {
                            missingId = R.id.img_logo_text;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.img_logo_text) != null) {
                                return new DeviceCardBinding((ConstraintLayout) view, imgGo);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // 验证用户信息
        MultiHolder session = WifiConfigStore.store;
        // With no saved token, the empty default is stored rather than null.
        session.state = ((SharedPreferences) PrefsHolder.getInstance().preferences).getString("user_token", "");
        String userInfoJson = ((SharedPreferences) PrefsHolder.getInstance().preferences).getString("user_info", "");
        // The parsed UserInfo is stored in session.holder on every call, so an unparsable or
        // absent value replaces whatever was there; the request is sent only when it is non-null.
        if ((session.holder = (UserInfo) JsonUtils.json.fromJson(userInfoJson, UserInfo.class)) != null && session.state != null) {
            ApiClient.getService().getUserInfo(((UserInfo) session.holder).getUid()).enqueue(new UserInfoCallback());
        }

        // 判断是否需要同意隐私协议
        if (((SharedPreferences) PrefsHolder.getInstance().preferences).getBoolean("is_agree_policy", false)) {
            initSdk();
            // 1000L milliseconds, so the runnable runs one second after the SDKs start.
            handler.postDelayed(goMainRunnable, 1000L);
        } else {
            // On this path initSdk is not called, so the SDKs stay off until the dialog's flow
            // handles it.
            showPolicyDialog();
        }
    }

    @Override
    public final void initListener() {
        // The listener is built with the mode 7 and this activity.
        binding.imgGo.setOnClickListener(new r_2(7, this));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(getWindow());
    }

    /**
     * Starts a background thread with the device manager, then sets up crash reporting and the
     * analytics SDK; preInit is called before init, in that order.
     */
    public final void initSdk(){
        HashMap cache = DeviceManager.pendingDevices;
        DeviceManager deviceManager = DeviceManagerHolder.deviceManager;
        new Thread(new d_2(24, deviceManager)).start();

        // 初始化bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        // 预初始化U-Meng
        UMConfigure.preInit(e_2.a, "YOUR_UMENG_APP_KEY", "Umeng");

        // 初始化U-Meng
        UMConfigure.init(e_2.a, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");


    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Shows the dialog only if it is not already attached, unless alwaysShowDialog forces it; the
     * presenter is reassigned on every call, replacing any earlier one.
     */
    public final void showPolicyDialog() {
        // 弹窗未添加时显示
        if (!policyDialog.isAdded() || alwaysShowDialog) {
            policyDialog.show(getSupportFragmentManager(), tag);
        }

        // 弹窗info
        policyDialog.presenter = new ParserCallbackAdapter(2, this);
    }

}
