/*
 * Shows a single-column picker built from the titles of the items the page sends. On confirmation,
 * it returns the chosen item's id to the page as JSON under "selectId". Unparsable JSON or a
 * missing item list shows nothing.
 */
package com.uu.foundation.common.staticWeb.model.plugin;

import android.content.Context;
import android.webkit.WebView;

import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.staticWeb.model.bean.RadioSelectPluginBean;
import com.uu.foundation.common.staticWeb.model.bean.RadioSelectWebBean;
import com.uu.foundation.common.utils.JSONUtils;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadioSelectPlugin extends BasePlugin {
    public RadioSelectPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        final RadioSelectPluginBean bean = JSONUtils.fromJson(params,RadioSelectPluginBean.class);
        if (bean == null || bean.getItems() == null) {
            return;
        }
        List<String> beans = beanToString(bean.getItems());

        final OptionsPickerView pickerView = new OptionsPickerView(context);
        // Only the first column is filled; the null second and third lists leave a one-level
        // picker.
        pickerView.setPicker(new ArrayList(beans), null, null, true);
        pickerView.setCyclic(false, false, false);
        pickerView.setSelectOptions(0, 0, 0);//设置默认选中的三级项目
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                pickerView.setSelectOptions(options1,0,0);
                // options1 indexes the title list, which beanToString built in the same order as
                // getItems(), so the index maps straight back to the item. For example, picking
                // the third title returns the third item's id.
                RadioSelectWebBean item = bean.getItems().get(options1);
                Map<String,Long> dic = new HashMap<>();
                dic.put("selectId",item.getItemId());
                evaluateJavascript(JSONUtils.toJson(dic));
            }
        });

        pickerView.show();

    }

    /**
     * Keeps the list order so that picker positions line up with item positions. Null titles are
     * added as they are.
     */
    private List<String> beanToString(List<RadioSelectWebBean> bean){
        List<String> data = new ArrayList<>();
        for (RadioSelectWebBean item : bean) {
            data.add(item.getTitle());
        }
        return data;
    }
}
