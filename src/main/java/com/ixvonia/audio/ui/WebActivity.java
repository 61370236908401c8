/*
 * Shows a web page in a WebView with a title bar. The page URL and the title come from the "url"
 * and "title" extras of the launching intent. initView sets up the WebView first, then initData
 * fills in the title and loads the page, and the back icon closes the screen.
 */
package com.ixvonia.audio.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import app.util.ByteUtil;

import statusbar.StatusBarHelper;

import databinding.WebBinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * web加载界面
 */
public class WebActivity extends BaseActivity<WebBinding> {

    /**
     * Looks up each required view in turn; missingId names the first one absent, and the four
     * found views form the binding.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_web, null, false);
        int missingId = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_bar) != null) {
            missingId = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                missingId = R.id.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                if (tvTitle != null) {
                    missingId = R.id.web_view;
                    WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.web_view);
                    if (webView != null) {
                        return new WebBinding((ConstraintLayout) view, ivBack, tvTitle, webView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // url和标题
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty title leaves the text the layout gives tv_title.
        if (!ByteUtil.isEmpty(title)) {
            // 标题
            binding.tvTitle.setText(title);
        }

        String url = intent.getStringExtra("url");
        // Without a URL nothing is loaded and the WebView stays blank.
        if (ByteUtil.isEmpty(url)) {
            return;
        }

        // 加载网络地址
        binding.webView.loadUrl(url);
    }

    @Override
    public final void initListener() {
        // 返回键
        binding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public final void initView() {
        // 沉浸式状态栏
        StatusBarHelper.setTransparentStatusBar(getWindow());

        // 设置webView客户端
        binding.webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links the user follows load inside this WebView instead of
        // being handed to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        // 对webView的一些配置
        WebSettings webSettings = binding.webView.getSettings();
        // 允许设置缩放按钮
        webSettings.setBuiltInZoomControls(true);
        // 不显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 设置允许支持缩放
        webSettings.setSupportZoom(true);
        // 允许执行js
        webSettings.setJavaScriptEnabled(true);
        // 支持本地存储
        webSettings.setDomStorageEnabled(true);
        // 允许WebView访问文件
        webSettings.setAllowFileAccess(true);
        // 不允许通过文件URL访问其他文件URL
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 不允许文件URL访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }
}
