/*
 * Shows a QR image and matching text chosen by the app's language. initData reads the locale from
 * LocaleUtil and falls back to the first system locale when its language is empty. Chinese gets
 * one QR image with the tip text; every other language gets another image with the bottom bar.
 * initView only makes the status bar transparent.
 */
package com.ixvonia.audio.ui;

import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import java.util.Locale;

import androidx.viewbinding.ViewBinding;
import app.ui.devices.ServicesBinding;
import statusbar.StatusBarHelper;
import bluetooth2.LocaleUtil;
import androidx.viewbinding.ViewBindings;

public class ServicesActivity extends BaseActivity<ServicesBinding> {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_services, null, false);
        // Holds the ID being looked up, so after a break it names the first missing view.
        int id;
        // 依次查找必需的控件，缺失时跳出并抛出异常
        missing:
        {
            // cl_title_bar, textView and tv_title are only checked; imgQr, llBottom and tvTip are
            // kept because initData changes them.
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.img_qr;
            ImageView imgQr = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imgQr == null) {
                break missing;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.ll_bottom;
            LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (llBottom == null) {
                break missing;
            }
            id = R.id.textView;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.tv_tip;
            TextView tvTip = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvTip == null) {
                break missing;
            }
            id = R.id.tv_title;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            return new ServicesBinding((ConstraintLayout) root, imgQr, ivBack, llBottom, tvTip);
        }
        // For example, if img_qr is missing, id is still R.id.img_qr and the exception message
        // names it.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

        Locale locale = LocaleUtil.getLocale();
        if (TextUtils.isEmpty(locale.getLanguage())) {
            // Index 0 is the first entry in the system's locale preference list.
            locale = LocaleList.getDefault().get(0);
        }

        String LANGUAGE_TAG = null;
        // Only the language part is compared, so zh_CN and zh_TW both give zh, while fr or ja fall
        // through to en.
        if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            LANGUAGE_TAG = "zh";
        } else {
            LANGUAGE_TAG = "en";
        }

        if (LANGUAGE_TAG.equals("zh")) {
            binding.imgQr.setImageResource(R.drawable.img_qr_wx);
            // llBottom is made GONE here and takes no space; in the other branch tvTip is made
            // INVISIBLE, so it still takes up its space in the layout.
            binding.llBottom.setVisibility(View.GONE);
            binding.tvTip.setVisibility(View.VISIBLE);
        } else {
            binding.imgQr.setImageResource(R.drawable.img_qr_facebook);
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.tvTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void initListener() {
        binding.ivBack.setOnClickListener(new com.google.android.material.datepicker.r_2(5, this));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(this.getWindow());
    }
}
