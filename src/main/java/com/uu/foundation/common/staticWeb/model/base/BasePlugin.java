/*
 * Base for plugins that a web page calls with a JSON string. execute parses the string into
 * paramsBean, turns its params part back into JSON and passes that to the subclass's setParams.
 * Results return by calling the page function named by the callback in paramsBean, and updateData
 * and runJS run other script. All script runs through runOnUiThread on the context, which must be
 * an Activity.
 */
package com.uu.foundation.common.staticWeb.model.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.uu.foundation.common.utils.JSONUtils;

/**
 * 插件的基类
 */
public abstract class BasePlugin {

    /**
     * Set by execute, and evaluateJavascript reads its callback name from it, so execute must run
     * first.
     */
    public BaseParamsModel paramsBean;
    protected WebView webView;
    protected Context context;

    public BasePlugin(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * 执行插件
     *
     * @param params
     */
    public void execute(String params) {

        analyzeParamsBean(params);
    }

    /**
     * 解析Json
     *
     * @param params
     */
    private void analyzeParamsBean(String params) {

        Gson params_gson = new GsonBuilder().create();

        // The inner params go back to a JSON string, so each subclass can parse them into its own
        // type.
        paramsBean = params_gson.fromJson(params, BaseParamsModel.class);

        String str = JSONUtils.toJson(paramsBean.getParams());

        setParams(str);
    }

    /**
     * 设置数据
     *
     * @param params
     */
    public abstract void setParams(String params);

    /**数据返回调用js
     * 执行回调函数
     *
     * @param params
     */
    protected void evaluateJavascript(String result) {
        // Backslashes are escaped before single quotes so the backslashes added for quotes are not
        // doubled. The text can then sit inside a single-quoted JavaScript string, e.g. it's
        // becomes it\'s.
        final String params = result.replace("\\", "\\\\").replace("'", "\\'");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript is available from KitKat on; older versions run the same call
                // as a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Log.e("wv_evaluateJavascript", paramsBean.getCallback() + "('" + params + "')");
                    webView.evaluateJavascript(paramsBean.getCallback() + "('" + params + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } else {
                    webView.loadUrl("javascript:" + paramsBean.getCallback() + "('" + params + "')");
                }
            }
        });
    }

    /**数据更新调用js
     * 通知H5更新数据
     *
     * @param params
     */
    protected void updateData(String params) {
        String s = "updateData(' " + params + "')";
        runJS(s);
    }

    //运行js
    public void runJS(final String js) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } else {
                    webView.loadUrl("javascript:" + js);
                }
            }
        });
    }

}
