/*
 * Shows a web page inside a WebView. Callers launch it through intentToWebView, which passes the
 * title, the URL and an overscroll flag as extras. onCreate reads those extras: the flag goes to
 * the OverScrollLayout and the title goes to the activity. It then hands the WebView, the
 * network-error view and the URL to initWebView from WebViewBaseActivity. urlLoading loads every
 * URL it receives in this same WebView and returns false.
 */
package com.uu.foundation.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.uu.foundation.R;
import com.uu.foundation.common.view.overscroll.OverScrollLayout;

public class WebViewActivity extends WebViewBaseActivity {

    private WebView mWebView;
    private static final String WEB_VIEW_TITLE = "title";
    private static final String WEB_VIEW_URL = "url";
    public static final String CAN_OVERSCROLL = "can_overScroll"; //能否回弹,默认是能回弹


    // 跳转到h5页
    public static void intentToWebView(Context context, String title, String url) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WEB_VIEW_TITLE, title);
        intent.putExtra(WEB_VIEW_URL, url);
        // This launcher always turns bounce off; the default of true below applies only when an
        // intent omits the extra.
        intent.putExtra(CAN_OVERSCROLL, false); //h5页面 默认回弹关闭
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        OverScrollLayout view = (OverScrollLayout) findViewById(R.id.overscroll_layout);
        // A missing extra defaults to true, so bounce is on unless the caller passes false.
        view.setTwinkEnable(getIntent().getBooleanExtra(CAN_OVERSCROLL, true));

        setTitle(getIntent().getStringExtra(WEB_VIEW_TITLE));
        mWebView = (WebView) findViewById(R.id.webView);

        // The drawing cache and hardware layer are built before the page loads.
        mWebView.setDrawingCacheEnabled(true);
        mWebView.buildDrawingCache();
        mWebView.buildLayer();

        initWebView(mWebView, findViewById(R.id.ll_net_error), getIntent().getStringExtra(WEB_VIEW_URL));
    }


    @Override
    protected Boolean urlLoading(String url) {

        mWebView.loadUrl(url);

        return false;
    }
}
