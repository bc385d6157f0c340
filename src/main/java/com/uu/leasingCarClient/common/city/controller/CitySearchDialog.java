/*
 * Search dialog for cities that places a CitySelectSearchFragment in its content area and passes
 * every edit of the search text to that fragment's setSearchKey. The selection map, plugin bean
 * and change listener may be set before or after the fragment exists. The setters store them in
 * fields and also push them to a fragment that already exists. fetchSearchContentFragment applies
 * the stored values when it creates the fragment.
 */
package com.uu.leasingCarClient.common.city.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.uu.foundation.common.base.fragment.BasicFragment;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.model.bean.CitySelectPluginBean;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.search.BasicSearchDialog;

import java.util.LinkedHashMap;

public class CitySearchDialog extends BasicSearchDialog {
    private CitySelectSearchFragment mFragment;
    private CitySelectSearchFragment.CityDataChangeInterface mListener;
    private LinkedHashMap<Long, CityBean> mMap;
    public CitySelectPluginBean mSelectBean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditDidChangeListener = new DMListener<String>() {
            @Override
            public void onFinish(String data) {
                mFragment.setSearchKey(data);
            }
        };
    }

    @Override
    protected BasicFragment fetchSearchContentFragment() {
        mFragment = new CitySelectSearchFragment();
        mFragment.setupSelectData(mMap);
        mFragment.setupSelectPluginBean(mSelectBean);
        mFragment.setChangeListener(mListener);
        return  mFragment;
    }

    public void setChangeListener(CitySelectSearchFragment
                                              .CityDataChangeInterface listener){
        // Before the fragment is created only the field is set; fetchSearchContentFragment hands
        // the listener over later.
        if(mFragment!=null){
            mFragment.setChangeListener(listener);
        }
        mListener = listener;
    }

    public void setupSelectData(LinkedHashMap<Long, CityBean> map,
                                                   CitySelectPluginBean bean) {
        if(mFragment != null){
            mFragment.setupSelectData(map);
            mFragment.setupSelectPluginBean(bean);
        }
        // The map is held by reference, so the fragment and the caller share one selection map.
        mMap = map;
        mSelectBean = bean;
    }
}
