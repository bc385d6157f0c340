/*
 * Opens the native vehicle category picker for a web page and sends the chosen category's id and
 * name back as JSON. The params string is not read. The call starts the activity with no
 * transition animation, then installs a static listener on the activity class, which the later
 * pick calls. The context must be an Activity because of the cast.
 */
package com.uu.leasingCarClient.common.staticWeb.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.staticWeb.model.bean.CarSelectWebBean;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.leasingCarClient.common.vehicle.controller.VehicleCategorySelectActivity;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择
 *
 */

public class CarSelectPlugin extends BasePlugin
{

    public CarSelectPlugin(Context context, WebView webView)
    {
        super(context, webView);
    }

    @Override
    public void setParams(String params)
    {
        Intent intent = new Intent(context, VehicleCategorySelectActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);

        // Static slot on the activity class: the most recent plugin call wins.
        VehicleCategorySelectActivity.sDidSelectListener = new DMListener<VehicleCategoryBean>()
        {
            @Override
            public void onFinish(VehicleCategoryBean data)
            {
                // Only the id and name are forwarded to the page.
                CarSelectWebBean webBean = new CarSelectWebBean(data.getId(), data.getName());
                evaluateJavascript(JSONUtils.toJson(webBean));
            }
        };

    }

    /**
     * Collects category names in input order; the list must not be null.
     */
    private List<String> beanToString(List<VehicleCategoryBean> beans)
    {
        List<String> list = new ArrayList<>();

        for (VehicleCategoryBean bean : beans)
        {
            list.add(bean.getName());
        }
        return list;
    }
}
