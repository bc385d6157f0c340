/*
 * Hosts a CitySelectFragment and returns the chosen cities through the static sSelectInterface. It
 * is configured by a CitySelectPluginBean read from the intent extra under sValueKey. In
 * single-select mode the fragment's own callback forwards each selection and closes the screen at
 * once. In multi-select mode a right bar button collects the fragment's selection map when pressed
 * and then closes the screen.
 */
package com.uu.leasingCarClient.common.city.controller;

import android.os.Bundle;
import android.view.View;

import com.uu.foundation.common.base.activity.BasicBarScrollActivity;
import com.uu.foundation.common.staticWeb.model.bean.CitySelectPluginBean;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.city.model.interfaces.CitySelectInterface;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BasicBarScrollActivity {
    /**
     * Receives the result; it is static, and onDestroy resets it to null so a later launch starts
     * without the previous receiver.
     */
    public static CitySelectInterface sSelectInterface;
    public static String sValueKey = "valueKey";
    private CitySelectPluginBean mSelectBean;
    private CitySelectFragment mSelectFragment;

    @Override
    protected boolean resizeLayoutWithKeyboardAble() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        mSelectFragment = new CitySelectFragment();
        mSelectFragment.mSelectBean = mSelectBean;
        setContainerFragment(mSelectFragment);
        setTitle("选择城市");
        if (isSingleSelect()) {
            mSelectFragment.mSelectInterface = new CitySelectInterface() {
                @Override
                public void onCitySelect(List<CityBean> beans) {
                    if (sSelectInterface != null) {
                        sSelectInterface.onCitySelect(beans);
                    }
                    finish();
                }
            };
        } else {
            addRightItemText("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the selection map's values in insertion order, since the map is a
                    // LinkedHashMap.
                    List<CityBean> list = new ArrayList<>(
                            mSelectFragment.mSelectList.values());
                    if (sSelectInterface != null){
                        sSelectInterface.onCitySelect(list);
                    }
                    finish();
                }
            });
        }
    }

    private boolean isSingleSelect() {
        // A missing intent bean counts as single select.
        return mSelectBean == null || !mSelectBean.isMultiple();
    }

    private void initIntent() {
        mSelectBean = (CitySelectPluginBean) getIntent()
                .getSerializableExtra(sValueKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sSelectInterface = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
