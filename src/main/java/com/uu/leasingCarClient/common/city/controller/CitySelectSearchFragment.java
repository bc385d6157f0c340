/*
 * Lists the cities and districts that match a search key, and hands a listener the selection map
 * after each pick. setSearchKey rebuilds the rows and redraws the adapter, and an empty or null
 * key leaves the list empty.
 */
package com.uu.leasingCarClient.common.city.controller;

import android.text.TextUtils;

import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;

import java.util.LinkedHashMap;
import java.util.List;

public class CitySelectSearchFragment extends CitySelectBaseFragment {

    public interface CityDataChangeInterface{
        void onCityDidChange(LinkedHashMap<Long, CityBean> map);
    }

    private CityDataChangeInterface mDataChangeListener;

    private String mSearchKey;

    @Override
    protected void initData(){
        if(TextUtils.isEmpty(mSearchKey)){
            mDataList.clear();
        }else {
            mDataList.clear();
            List<CityBean> searchBeans = CityDataManager.getInstance().searchAreaCityAndDistrictListForKey(mSearchKey);
            mDataList.addAll(searchBeans);
        }
    }

    /**
     * Reads recyclerView, so it can only be called after the view has been created.
     */
    public void setSearchKey(String key) {
        this.mSearchKey = key;
        initData();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setChangeListener(CityDataChangeInterface listener){
        mDataChangeListener = listener;
    }

    @Override
    protected void didSelectCityWithBean(CityBean bean) {
        super.didSelectCityWithBean(bean);
        if (mDataChangeListener != null){
            mDataChangeListener.onCityDidChange(mSelectList);
        }
    }

}
