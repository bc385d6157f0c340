/*
 * Bridges page script calls to native plugins. The page calls execute with a plugin name and a
 * JSON string, and execute moves the work to the main thread. createPlugin then maps the name to a
 * new plugin bound to the same context and WebView, and that plugin runs with the JSON. Nothing is
 * returned to the script directly.
 */
package com.uu.leasingCarClient.common.staticWeb.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.staticWeb.model.plugin.PictureOpenPlugin;
import com.uu.foundation.common.staticWeb.model.plugin.PictureSelectPlugin;
import com.uu.foundation.common.staticWeb.model.plugin.RadioSelectPlugin;
import com.uu.foundation.common.staticWeb.model.plugin.SubmitSelectPlugin;
import com.uu.foundation.common.staticWeb.model.plugin.TimeSelectPlugin;
import com.uu.leasingCarClient.common.staticWeb.plugin.AddressSelectPlugin;
import com.uu.leasingCarClient.common.staticWeb.plugin.CarSelectPlugin;
import com.uu.leasingCarClient.common.staticWeb.plugin.CitySelectPlugin;
import com.uu.leasingCarClient.common.staticWeb.plugin.CouponSelectPlugin;
import com.uu.leasingCarClient.common.staticWeb.plugin.OrderIntentPricePlugin;
import com.uu.leasingCarClient.common.staticWeb.plugin.OrderPricePlugin;
import com.uu.leasingCarClient.common.staticWeb.plugin.OrderRefundSeasonPlugin;
import com.uu.leasingCarClient.common.staticWeb.plugin.SharePlugin;

/**
 * 页面调用原生的桥（window.native）：execute(插件名, {"callback":..., "params":...})
 * 插件在主线程执行，结果由插件调用页面的callback函数返回
 */
public class JavaScriptInterface {

    private final Context mContext;
    private final WebView mWebView;
    /**
     * Bridge methods are called on a WebView background thread, so all plugin work is posted here.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public JavaScriptInterface(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * Only methods with this annotation are visible to page script.
     */
    @JavascriptInterface
    public void execute(final String pluginName, final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A new plugin is built for every call, so no plugin state carries over from one
                // call to the next.
                BasePlugin plugin = createPlugin(pluginName);
                // Unknown names are logged and dropped, so the page gets no callback.
                if (plugin == null) {
                    Log.w("JavaScriptInterface", "no plugin named " + pluginName);
                    return;
                }
                try {
                    plugin.execute(json);
                } catch (RuntimeException e) {
                    Log.w("JavaScriptInterface", pluginName + " can't run " + json, e);
                }
            }
        });
    }

    private BasePlugin createPlugin(String pluginName) {
        // Thirteen names are recognised. "submit" maps to SubmitSelectPlugin and "refundSeason" to
        // OrderRefundSeasonPlugin; each other name matches its plugin class. Any unrecognised name
        // returns null.
        switch (pluginName) {
            case "pictureOpen": return new PictureOpenPlugin(mContext, mWebView);
            case "pictureSelect": return new PictureSelectPlugin(mContext, mWebView);
            case "radioSelect": return new RadioSelectPlugin(mContext, mWebView);
            case "submit": return new SubmitSelectPlugin(mContext, mWebView);
            case "timeSelect": return new TimeSelectPlugin(mContext, mWebView);
            case "addressSelect": return new AddressSelectPlugin(mContext, mWebView);
            case "carSelect": return new CarSelectPlugin(mContext, mWebView);
            case "citySelect": return new CitySelectPlugin(mContext, mWebView);
            case "couponSelect": return new CouponSelectPlugin(mContext, mWebView);
            case "orderIntentPrice": return new OrderIntentPricePlugin(mContext, mWebView);
            case "orderPrice": return new OrderPricePlugin(mContext, mWebView);
            case "refundSeason": return new OrderRefundSeasonPlugin(mContext, mWebView);
            case "share": return new SharePlugin(mContext, mWebView);
            default: return null;
        }
    }
}
