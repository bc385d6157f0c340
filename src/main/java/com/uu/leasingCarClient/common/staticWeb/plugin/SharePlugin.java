/*
 * Passes a web page's share request, parsed from JSON into a share bean, to the hosting screen's
 * share action.
 */
package com.uu.leasingCarClient.common.staticWeb.plugin;

import android.content.Context;
import android.webkit.WebView;

import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.leasingCarClient.user.controller.UserPopularizeActivity;
import com.uu.leasingCarClient.user.model.bean.ShareBean;

/**
 * 分享插件
 */

public class SharePlugin extends BasePlugin {
    public SharePlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        ShareBean bean = JSONUtils.fromJson(params, ShareBean.class);

        // Only UserPopularizeActivity can share; other hosts ignore the call and the page gets no
        // reply.
        if (context instanceof UserPopularizeActivity) {
            ((UserPopularizeActivity) context).showShareAction(bean);
        }
    }

}
