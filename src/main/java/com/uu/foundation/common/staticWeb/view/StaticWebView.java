/*
 * A WebView for local H5 pages that configures itself at construction: each of the four
 * constructors calls the superclass first and then runs setupWebView. Views built in code and
 * views inflated from XML therefore get the same settings. runJS then drives whatever page is
 * loaded by script.
 */
package com.uu.foundation.common.staticWeb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用于加载本地H5页面而使用的类
 */
public class StaticWebView extends WebView {

    public StaticWebView(Context context) {
        super(context);
        this.setupWebView();
    }

    public StaticWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupWebView();
    }

    public StaticWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupWebView();
    }

    public StaticWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setupWebView();
    }


    /**
     * Turns on JavaScript and DOM storage and stops file-URL pages from reaching other files or
     * other origins. It also installs default Chrome and page clients, so navigation stays inside
     * this view.
     */
    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        WebSettings s = this.getSettings();
        s.setJavaScriptEnabled(true);                       // 开启js执行
        s.setDomStorageEnabled(true);                       // 开启本地DOM存储
        s.setAllowFileAccessFromFileURLs(false);            // 不允许file页面中的JS访问其他文件资源
        s.setAllowUniversalAccessFromFileURLs(false);       // 不允许file页面中的JS跨域访问任意来源
        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new WebViewClient());
        // The static debugging switch exists only from API 19 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);   // 允许谷歌浏览器远程调试
        }
    }

    /**
     * 执行JS
     */
    public void runJS(String js) {
        // Runs the script in the current page through the javascript: scheme; no return value
        // reaches the caller.
        this.loadUrl("javascript:" + js);
    }
}
