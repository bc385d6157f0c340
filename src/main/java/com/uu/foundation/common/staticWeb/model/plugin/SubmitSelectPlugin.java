/*
 * Forwards the page's submit payload unchanged to the hosting screen. The handoff is posted to the
 * main looper, so it runs on the UI thread whatever thread setParams is called on.
 * StaticWebActivity is checked first, then any context implementing StaticWebActionInterface; any
 * other context drops the payload.
 */
package com.uu.foundation.common.staticWeb.model.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.uu.foundation.common.staticWeb.controller.StaticWebActivity;
import com.uu.foundation.common.staticWeb.interfaces.StaticWebActionInterface;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;

public class SubmitSelectPlugin extends BasePlugin {
    public SubmitSelectPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(final String params) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(
            new Runnable() {
                @Override
                public void run() {
                    if (context instanceof StaticWebActivity) {

                        StaticWebActivity webActivity = (StaticWebActivity) context;
                        webActivity.webViewDidSelectSubmit(params);
                    } else if (StaticWebActionInterface.class.isAssignableFrom(context.getClass())) {
                        StaticWebActionInterface webActivity = (StaticWebActionInterface) context;
                        webActivity.webViewDidSelectSubmit(params);
                    }
                }
            }
        );

    }
}
