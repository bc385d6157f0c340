/*
 * Opens a single image full-screen when the web page passes a JSON object whose "key" field holds
 * the image address. Empty input, JSON that does not parse, or a missing "key" all return without
 * doing anything.
 */
package com.uu.foundation.common.staticWeb.model.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.uu.foundation.common.activity.ShowBigPictureActivity;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Map;

public class PictureOpenPlugin extends BasePlugin {

    public PictureOpenPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        if(TextUtils.isEmpty(params)){
            return;
        }
        Map<String,String> data = JSONUtils.fromJson(params,Map.class);
        if(data==null || data.get("key")==null){
            return;
        }
        String url = data.get("key");
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(url);
        // The context must be an Activity for this cast to succeed. Index 0 selects the only entry
        // of the one-item list.
        ShowBigPictureActivity.defaultStart((Activity) context,imgs,0);
    }
}
