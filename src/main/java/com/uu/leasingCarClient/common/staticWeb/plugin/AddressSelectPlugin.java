/*
 * Connects a web page's address-pick call to the native address screen. The JSON params are
 * parsed, the picker is opened, and a static listener on the activity class sends the chosen
 * address back to the page as JSON through evaluateJavascript. The slot holds one listener, so a
 * newer call replaces the callback of an earlier one.
 */
package com.uu.leasingCarClient.common.staticWeb.plugin;

import android.content.Context;
import android.webkit.WebView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.leasingCarClient.common.address.controller.AddressSelectActivity;
import com.uu.leasingCarClient.common.address.model.AddressBean;
import com.uu.leasingCarClient.common.staticWeb.model.AddressSelectBean;

/**
 * 地址选择插件
 *
 */
public class AddressSelectPlugin extends BasePlugin
{
    public AddressSelectPlugin(Context context, WebView webView)
    {
        super(context, webView);
    }

    @Override
    public void setParams(String params)
    {
        AddressSelectBean bean = JSONUtils.fromJson(params, AddressSelectBean.class);

        // Defaults used when the params fail to parse: empty title and position, and city choice
        // off.
        String title = "";
        String position = "";
        Boolean canSelectCity = false;
        if (bean != null)
        {
            title = bean.getTitle();
            position = bean.getPosition();
            // City selection is allowed only when the page sent no district_id; any non-null
            // district_id locks the city.
            canSelectCity = bean.getDistrict_id() == null;
        }

        AddressSelectActivity.startIntent(context, title, canSelectCity, position);
        // The static slot is filled after startActivity; each call overwrites the previous
        // listener.
        AddressSelectActivity.sSelectInterface = new DMListener<AddressBean>()
        {
            @Override
            public void onFinish(AddressBean data)
            {
                evaluateJavascript(JSONUtils.toJson(data));
            }
        };
    }
}
