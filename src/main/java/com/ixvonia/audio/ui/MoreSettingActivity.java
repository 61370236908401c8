/*
 * Shows a settings screen with back, language, user agreement and privacy rows and the app
 * version. inflateBinding builds the view binding from the layout, initData fills the version
 * label from the package manager, initListener sends taps to MoreSettingClickListener with an int
 * selector, and initView makes the status bar transparent. languageChanged survives recreation
 * through the saved-state bundle and decides, on back, whether result code 1 is set before
 * finishing.
 */
package com.ixvonia.audio.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.viewbinding.ViewBinding;
import app.ui.devices.MoreSettingBinding;
import app.dialog.PickerDialog;
import statusbar.StatusBarHelper;
import app.ui.listeners.MoreSettingClickListener;
import app.ui.listeners.MoreSettingLongClickListener;
import androidx.viewbinding.ViewBindings;

public class MoreSettingActivity extends BaseActivity<MoreSettingBinding> {

    public static final int DEFAULT_CODE = 0;
    public final PickerDialog languageTracker = new PickerDialog();
    /**
     * Saved under the "isLanguage" key and restored in onRestoreInstanceState, so recreating the
     * activity does not lose it.
     */
    public boolean languageChanged = false; // 标记语言是否发生变化
    public List languages;

    @Override
    public final void onBackPressed() {
        if (languageChanged) {
            // Result code 1 is set only when the language changed; otherwise finish returns any
            // earlier result, or RESULT_CANCELED (0) if none was set.
            setResult(1);
        }
        finish();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Falls back to false when the bundle has no "isLanguage" key.
            languageChanged = savedInstanceState.getBoolean("isLanguage", false);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isLanguage", languageChanged);
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated with no parent and not attached; the root becomes the binding's root view and
        // is cast to ConstraintLayout below.
        View root = getLayoutInflater().inflate(R.layout.activity_moresetting, null, false);
        // Holds the ID being looked up, so after a break it names the first missing view.
        int id;
        // 依次查找必需的控件，缺失时跳出并抛出异常
        missing:
        {
            // cl_title_bar and ly_version are only checked for presence and are not passed into
            // the binding.
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.ly_language;
            LinearLayout lyLanguage = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (lyLanguage == null) {
                break missing;
            }
            id = R.id.ly_privacy;
            LinearLayout lyPrivacy = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (lyPrivacy == null) {
                break missing;
            }
            id = R.id.ly_user_agreement;
            LinearLayout lyUserAgreement = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (lyUserAgreement == null) {
                break missing;
            }
            id = R.id.ly_version;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missing;
            }
            id = R.id.tv_versionname;
            TextView tvVersionname = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvVersionname == null) {
                break missing;
            }
            return new MoreSettingBinding((ConstraintLayout) root, ivBack, lyLanguage, lyPrivacy, lyUserAgreement,
                    tvTitle, tvVersionname);
        }
        // Reached only through a break; if ly_privacy were absent, id would still be
        // R.id.ly_privacy and the message would end with that view's full resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // Read-only list in the order Chinese, then English.
        languages = Collections.unmodifiableList(Arrays.asList(
                getString(R.string.language_chinese),
                getString(R.string.language_english)
        ));
        String versionName = null;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            // For a versionName of 1.2.0 the label reads v1.2.0; if the package lookup throws, the
            // label keeps its layout text.
            binding.tvVersionname.setText("v"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initListener() {
        // One listener class serves all four views, and the int tells it which view was tapped: 0
        // back, 1 language, 2 user agreement, 3 privacy.
        binding.ivBack.setOnClickListener(new MoreSettingClickListener(this, 0));

        binding.lyLanguage.setOnClickListener(new MoreSettingClickListener(this, 1));

        binding.lyUserAgreement.setOnClickListener(new MoreSettingClickListener(this, 2));
        binding.lyPrivacy.setOnClickListener(new MoreSettingClickListener(this, 3));

        // The title reacts to a long press through a separate listener.
        binding.tvTitle.setOnLongClickListener(new MoreSettingLongClickListener(this));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(this.getWindow());
    }
}
