/*
 * Base list of cities with checkable rows, loaded asynchronously from CityDataManager when the
 * view is created. Subclasses can reshape the data through initAllCityData and setupAllListData,
 * and change the rows through fetchItemViewDelegates and isCityItemAtPosition. The selection lives
 * in mSelectList, keyed by city id. Each row click goes through didSelectCityWithBean, which keeps
 * at most one entry, redraws the list and hands the current selection to mSelectInterface.
 */
package com.uu.leasingCarClient.common.city.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.uu.foundation.common.base.activity.BasicBarScrollActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.staticWeb.model.bean.CitySelectPluginBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.city.model.interfaces.CitySelectInterface;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CitySelectBaseFragment extends ListViewFragment {
    protected List<CityBean> mDataList = new ArrayList<>();
    /**
     * setupSelectData replaces this with the caller's map, so selection changes made here also
     * show up in the caller's map.
     */
    public LinkedHashMap<Long, CityBean> mSelectList = new LinkedHashMap<>();
    public CitySelectPluginBean mSelectBean;
    public CitySelectInterface mSelectInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Loading starts after the superclass has built the view; the result arrives later through
        // the listener, which refreshes mAdapter.
        initData();
        if (getActivity() instanceof BasicBarScrollActivity) {
            BasicBarScrollActivity activity = (BasicBarScrollActivity) getActivity();
            // Registers the recycler view with the host activity's scroll helper, but only when
            // the host is a BasicBarScrollActivity.
            activity.mScrollHelper.setTagView(recyclerView);
        }
        return view;
    }

    /**
     * Overridden with an empty body, so this list gets no over-scroll setup from this hook.
     */
    @Override
    protected void setupOverLayout() {
    }

    protected void initData() {
        CityDataManager.getInstance().getAllAreaList(new DMListener<List<CityBean>>() {
            @Override
            public void onFinish(List<CityBean> data) {
                // Clearing first means a repeated load replaces the rows instead of appending to
                // them.
                mDataList.clear();
                setupAllListData(initAllCityData(data));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void setupAllListData(List<CityBean> beans) {
        mDataList.addAll(beans);
    }

    public void setupSelectData(LinkedHashMap<Long, CityBean> map){
        mSelectList = map;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    public void setupSelectPluginBean(CitySelectPluginBean bean){
        mSelectBean = bean;
    }

    /**
     * Returns the list unchanged by default; subclasses may return a reordered or extended list,
     * which setupAllListData then appends.
     */
    protected List<CityBean> initAllCityData(List<CityBean> cityBeans){
        return cityBeans;
    }

    @Override
    public RecyclerView.Adapter<ViewHolder> fetchAdapter() {
        MultiItemTypeAdapter<CityBean> adapter = new MultiItemTypeAdapter<>(
                getContext(), mDataList);
        List<ItemViewDelegate<CityBean>> delegates = fetchItemViewDelegates();
        for (ItemViewDelegate<CityBean> delegate : delegates) {
            adapter.addItemViewDelegate(delegate);
        }
        return adapter;
    }

    protected List<ItemViewDelegate<CityBean>> fetchItemViewDelegates() {
        List<ItemViewDelegate<CityBean>> delegates = new ArrayList<>();
        delegates.add(fetchCityDelegate());
        return delegates;
    }

////////////////////////////城市Item代理/////////////////////////////////////////////////////
private ItemViewDelegate<CityBean> fetchCityDelegate(){
    return  new ItemViewDelegate<CityBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_title_check;
        }

        @Override
        public boolean isForViewType(CityBean item, int position) {
            return isCityItemAtPosition(position);
        }

        @Override
        public void convert(ViewHolder holder, final CityBean bean, int position) {
            CheckBox checkBox = holder.getView(R.id.checkBox);
            // A city is checked exactly when its id is a key in mSelectList.
            if(mSelectList.get(bean.getId()) != null){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
            String text = bean.getSimple_name();
            // Levels above 2 get the parent's simple name appended, so a row named A whose parent
            // is B reads A,B; if the parent is not found, only the row's own name is shown.
            if(bean.getLevel().intValue() > 2){
                //如果是区级，则加上父级
                CityBean sup = CityDataManager.getInstance()
                        .findCity(bean.getParent_id());
                if(sup != null){
                    text+= ("," + sup.getSimple_name());
                }
            }

            checkBox.setText(text);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击选框后的操作
                    didSelectCityWithBean(bean);
                }
            });
            // Removes the default button graphic from the check box.
            checkBox.setButtonDrawable(null);
        }
    };
}

    /**
     * 判断某个位置的item是否是城市item
     */
    protected boolean isCityItemAtPosition(int position) {
        // Every row is a city row here; subclasses that add other row types override this.
        return true;
    }

    protected void didSelectCityWithBean(CityBean bean) {
        //每一次都会回调，但标记一个值
        if (mSelectList.get(bean.getId()) != null) {
            mSelectList.clear();
        } else {
            mSelectList.clear();
            mSelectList.put(bean.getId(),bean);
        }
        mAdapter.notifyDataSetChanged();
        selectCallBackIfNeed();
    }


    protected void selectCallBackIfNeed() {
        if (mSelectInterface != null) {
            List<CityBean> list = new ArrayList<>(mSelectList.values());
            mSelectInterface.onCitySelect(list);
        }
    }


}
