/*
 * Base fragment for H5 pages. onCreateView registers the JavaScriptInterface bridge, loads the
 * subclass's page from the wap prefix, and installs a client that calls onWebViewLoadFinish when a
 * page finishes. executeLoadDataJs pushes JSON into the page from any thread.
 */
package com.uu.leasingCarClient.common.staticWeb.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uu.foundation.common.base.fragment.BasicFragment;
import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.staticWeb.view.StaticWebView;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.staticWeb.interfaces.JavaScriptInterface;

/**
 * H5页面：加载 wap 服务器上的 staticModuleIndex()，页面通过 window.native 调用插件
 */
public abstract class StaticWebFragment extends BasicFragment {

    protected StaticWebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_static_web, container, false);
        webView = rootView.findViewById(R.id.webView);
        // Added before loadUrl because a WebView only exposes injected objects to pages loaded
        // after they are registered.
        webView.addJavascriptInterface(new JavaScriptInterface(getContext(), webView), "native");
        loadUrl();
        initLister();
        return rootView;
    }

    public abstract String staticModuleIndex();

    protected void loadUrl() {
        // The subclass's path is appended unchanged to HttpConstant.sWapHttpPrefix.
        webView.loadUrl(HttpConstant.sWapHttpPrefix + staticModuleIndex());
    }

    protected void initLister() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onWebViewLoadFinish();
            }
        });
    }

    /**
     * 页面加载完成
     */
    protected void onWebViewLoadFinish() {
    }

    /**
     * 把数据交给页面的 loadData(json)
     */
    protected void executeLoadDataJs(String json) {
        // The JSON is inserted as a script literal: {"id":1} becomes loadData({"id":1}).
        final String js = "loadData(" + json + ")";
        // Posted to the view's thread because evaluateJavascript must run on the UI thread; this
        // lets callers use the method from any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
