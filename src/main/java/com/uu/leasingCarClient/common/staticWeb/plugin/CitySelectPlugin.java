/*
 * Lets a web page pick one or more cities in the native city screen and returns them as
 * comma-joined id and name strings. The page's JSON params are parsed into a bean, which goes to
 * the activity as an intent extra. A static callback on the activity receives the chosen list. An
 * empty list yields empty strings for both fields.
 */
package com.uu.leasingCarClient.common.staticWeb.plugin;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.staticWeb.model.bean.CitySelectPluginBean;
import com.uu.foundation.common.staticWeb.model.bean.CitySelectWebBean;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.leasingCarClient.common.city.controller.CitySelectActivity;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.city.model.interfaces.CitySelectInterface;

import java.util.List;

/**
 * 城市选择
 *
 */

public class CitySelectPlugin extends BasePlugin
{

    public CitySelectPlugin(Context context, WebView webView)
    {
        super(context, webView);
    }

    @Override
    public void setParams(String params)
    {
        CitySelectPluginBean bean = JSONUtils.fromJson(params, CitySelectPluginBean.class);
        Intent intent = new Intent(context, CitySelectActivity.class);
        intent.putExtra(CitySelectActivity.sValueKey, bean);
        context.startActivity(intent);
        CitySelectActivity.sSelectInterface = new CitySelectInterface()
        {
            @Override
            public void onCitySelect(List<CityBean> beans)
            {
                // The builders start null so the first city gets no leading comma; e.g. cities 3
                // and 7 named A and B give "3,7" and "A,B".
                StringBuilder city_id = null;
                StringBuilder city_name = null;
                for (CityBean bean : beans)
                {
                    if (city_id == null)
                        city_id = new StringBuilder(bean.getId().toString());
                    else
                        city_id.append(",").append(bean.getId().toString());

                    if (city_name == null)
                        city_name = new StringBuilder(bean.getSimple_name());
                    else
                        city_name.append(",").append(bean.getSimple_name());
                }

                // The two builders are created together, so checking one is enough; null here
                // means the list was empty.
                if (city_id != null)
                {
                    CitySelectWebBean webBean = new CitySelectWebBean(city_id.toString(), city_name.toString());
                    evaluateJavascript(JSONUtils.toJson(webBean));
                } else
                {
                    CitySelectWebBean webBean = new CitySelectWebBean("", "");
                    evaluateJavascript(JSONUtils.toJson(webBean));
                }
            }
        };
    }
}
