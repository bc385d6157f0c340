/*
 * Activity base for web pages: initWebView connects one WebView to an error view and loads the
 * URL, and onBackPressed uses the stored WebView's history. A page start hides the error view, a
 * main-frame load error shows it in place of the WebView, and a tap on it reloads.
 */
package com.uu.foundation.common.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uu.foundation.common.base.activity.BasicBarActivity;

/**
 * 网页基类：加载出错时显示网络错误的视图，点击重试；返回时先后退网页
 */
public abstract class WebViewBaseActivity extends BasicBarActivity {

    /**
     * Set by initWebView and null until then, so an earlier back press goes straight to the
     * activity.
     */
    private WebView mBaseWebView;

    protected void initWebView(final WebView webView, final View netErrorView, final String url) {
        mBaseWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so subclasses can
                // intercept links.
                return urlLoading(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every new load, including a reload from the error view, shows the WebView again.
                netErrorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures switch the views; a failed image or script leaves the
                // page shown. This callback form exists from API 23.
                if (request.isForMainFrame()) {
                    netErrorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }
        });
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reload repeats the last URL, which fires onPageStarted and hides the error view.
                webView.reload();
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 页面内跳转
     *
     * @return true 由本页处理，网页不再加载
     */
    protected Boolean urlLoading(String url) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Goes back through web history before leaving the activity.
        if (mBaseWebView != null && mBaseWebView.canGoBack()) {
            mBaseWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
