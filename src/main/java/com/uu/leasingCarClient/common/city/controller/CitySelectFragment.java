/*
 * Shows a city picker list whose first rows are fixed: a search row at adapter position 0, then a
 * row of sub-city tags at position 1 when the preselected city has level 2, then the
 * current-location row, and then the cities grouped A to Z. setupDistrictBool runs in onCreate, so
 * mSelectDistrict is settled before the row count, the positions and the delegates are worked out
 * from it. The null placeholders added in setupAllListData match fetchLayoutHeaderCount and
 * locationPosition. initAllCityData records each letter's first adapter position, which both the
 * floating letter bar and the side letter index use. An async location lookup later fills the
 * location placeholder.
 */
package com.uu.leasingCarClient.common.city.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.ModelUtils;
import com.uu.foundation.common.utils.SizeUtils;
import com.uu.foundation.common.view.FloatingBarItemDecoration;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.view.LetterIndex;
import com.uu.foundation.common.view.flowlayout.FlowLayout;
import com.uu.foundation.common.view.flowlayout.TagAdapter;
import com.uu.foundation.common.view.flowlayout.TagFlowLayout;
import com.uu.foundation.location.LocationManager;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CitySelectFragment extends CitySelectBaseFragment {

    /**
     * Maps the adapter position of the first city under a letter to that letter. It is a
     * LinkedHashMap, so its values come back in A to Z insertion order for the letter index.
     */
    private HashMap<Integer, String> mapForValue = new LinkedHashMap<>();
    /**
     * Reverse of mapForValue, used to scroll to a letter's first row when the side index is
     * tapped.
     */
    private HashMap<String, Integer> mapForPosition = new HashMap<>();

    /**
     * True only when the preselected city has level 2. It adds one header row and moves the
     * location row from position 1 to position 2.
     */
    private Boolean mSelectDistrict = false;

    private Long mCurrentSelectCity;

    private LetterIndex letterIndex;
    private ArrayList<String> letters = new ArrayList<>();
    private String locationHint;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the list is built, because every position helper reads mSelectDistrict.
        setupDistrictBool();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if(view != null){
            // Assigned here and read later by initLetter, so the city data has to be sorted after
            // the view exists.
            letterIndex = (LetterIndex) view.findViewById(R.id.letter);
            letterIndex.setVisibility(View.VISIBLE);
        }
        locationHint = "定位中";
        fetchLocationBean();

        return view;
    }

    /**
     * Reads the city id from mSelectBean, looks the city up, and sets district mode when its level
     * is 2. A missing bean or an unknown city leaves the flag false.
     */
    private void setupDistrictBool(){
        if(mSelectBean != null){
            mCurrentSelectCity = LongUtils.typeObjectToLong(mSelectBean.getCity_id());
        }

        if(mCurrentSelectCity != null) {
            CityBean bean = CityDataManager.getInstance().findCity(mCurrentSelectCity);
            if (bean != null){
                if (bean.getLevel() == 2){
                    mSelectDistrict = true;
                }
            }
        }
    }

    /**
     * Matches the device's city name to the first CityBean found and writes it into the location
     * placeholder slot. The location row shows locationHint until then.
     */
    protected void fetchLocationBean(){
        LocationManager.getInstance().asyncClientLocation((BasicActivity) getActivity(), true, new DMListener<AMapLocation>() {
            @Override
            public void onFinish(AMapLocation data) {
                List<CityBean> cityBeans = CityDataManager.getInstance().searchAreaCityListForKey(data.getCity());
                if(cityBeans != null && cityBeans.size() > 0){
                    CityBean bean = cityBeans.get(0);
                    if(bean != null){
                        // Skips the write if the list does not yet hold its header placeholders
                        // when the location arrives.
                        if(locationPosition() < mDataList.size()){
                            mDataList.set(locationPosition(), bean);
                        }
                        mAdapter.notifyDataSetChanged();
                        locationHint = "定位成功";
                    }
                }
            }
            @Override
            public void onError(String error) {
                super.onError(error);
                // The error text becomes the location row label, since that row shows the hint
                // while its bean is null.
                locationHint = error;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setupDecoration() {
        super.setupDecoration();

        // The floating bar draws its letter headers at the adapter positions stored in
        // mapForValue.
        recyclerView.addItemDecoration(new FloatingBarItemDecoration(this.getContext(), mapForValue));
    }

    /**
     * Every row from the header count onward is a city, e.g. position 2 and up without district
     * mode, and 3 and up with it.
     */
    protected boolean isCityItemAtPosition(int position){
        int i = fetchLayoutHeaderCount();
        return position >= i;
    }

    protected boolean isLocationItemAtPosition(int position){
        int i = locationPosition();
        return i == position;
    }

    /**
     * The sub-city tag row exists only in district mode and always sits at position 1, right after
     * the search row.
     */
    protected boolean isSelectCityItemAtPosition(int position){
        if(mSelectDistrict) {
            if (1 == position) return true;
        }
        return false;
    }

    /**
     * Returns 1 without district mode and 2 with it, because the tag row takes position 1.
     */
    private int locationPosition(){
        int i = 1;
        if(mSelectDistrict){
            i += 1;
        }
        return i;
    }

    /**
     * Adds the search and location delegates, plus the sub-city tag delegate in district mode, to
     * the base ones. Each delegate picks its row by position, not by item.
     */
    protected List<ItemViewDelegate<CityBean>> fetchItemViewDelegates(){
        List<ItemViewDelegate<CityBean>> delegates = super.fetchItemViewDelegates();
        delegates.add(fetchHeaderDelegate());
        delegates.add(fetchLocationDelegate());
        if(mSelectDistrict){
            delegates.add(fetchSelectLocationDelegate());
        }
        return delegates;
    }

    private ItemViewDelegate<CityBean> fetchHeaderDelegate(){
        ItemViewDelegate<CityBean> delegate = new ItemViewDelegate<CityBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_search;
            }

            @Override
            public boolean isForViewType(CityBean item, int position) {
                return position == 0;
            }

            // Opens the search dialog with the current selection. When the dialog reports a
            // change, the whole selection map is replaced and the list redrawn before the select
            // callback runs.
            @Override
            public void convert(ViewHolder holder, CityBean o, int position) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CitySearchDialog dialog = new CitySearchDialog();
                        dialog.show(getActivity().getSupportFragmentManager(), null);
                        dialog.setupSelectData(mSelectList, mSelectBean);
                        dialog.setChangeListener(new CitySelectSearchFragment.CityDataChangeInterface() {
                            @Override
                            public void onCityDidChange(LinkedHashMap<Long, CityBean> map) {
                                mSelectList = map;
                                mAdapter.notifyDataSetChanged();

                                selectCallBackIfNeed();
                            }
                        });
                    }
                });
            }
        };
        return delegate;
    }

    private ItemViewDelegate<CityBean> fetchLocationDelegate(){
        ItemViewDelegate<CityBean> delegate = new ItemViewDelegate<CityBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_title_check;
            }

            @Override
            public boolean isForViewType(CityBean item, int position) {
                return isLocationItemAtPosition(position);
            }

            @Override
            public void convert(ViewHolder holder, CityBean bean, int position) {
                CheckBox checkBox = holder.getView(R.id.checkBox);
                // Hides the check mark so the row reads as plain text.
                checkBox.setButtonDrawable(null);
                // A bean with an id means the location has been resolved. Otherwise the
                // placeholder is still null and the hint is shown instead.
                if (bean != null && bean.getId() != null){
                    checkBox.setText("当前城市:" + bean.getSimple_name());
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            didSelectCityWithBean(bean);
                        }
                    });
                }else {
                    checkBox.setText("当前城市:" + locationHint);
                }
            }
        };
        return delegate;
    }

    private ItemViewDelegate fetchSelectLocationDelegate(){
        ItemViewDelegate delegate = new ItemViewDelegate() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_current_select_city;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return isSelectCityItemAtPosition(position);
            }

            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                TagFlowLayout flowLayout = holder.getView(R.id.flow_layout);
                // This delegate is only registered in district mode, so cityToNames returns a
                // non-null array here.
                String[] names = cityToNames();

                flowLayout.setAdapter(new TagAdapter<String>(names){

                    @Override
                    public View getView(FlowLayout parent, int position, String o){
                        TextView textView = createTextView(position);
                        textView.setText(o);
                        return textView;
                    }
                });
            }
        };
        return delegate;
    }

    /**
     * The tag's position indexes the same fetchSubCityForId list that cityToNames used, so both
     * calls must return the cities in the same order.
     */
    private TextView createTextView(final int position){
        TextView textView = new TextView(getContext());
        textView.setBackground(getResources().getDrawable(R.drawable.gray_border));
        int left = SizeUtils.dp2px(getContext(), 15);
        int top = SizeUtils.dp2px(getContext(), 5);
        textView.setPadding(left, top, left, top);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CityBean> list = CityDataManager.getInstance().fetchSubCityForId(mCurrentSelectCity);
                CityBean cityBean = list.get(position);
                didSelectCityWithBean(cityBean);
            }
        });
        return textView;
    }

    /**
     * Returns the short names of the current city's sub-cities in list order, or null outside
     * district mode.
     */
    private String[] cityToNames(){
        String[] ss = null;
        if(mSelectDistrict) {
            List<CityBean> list = CityDataManager.getInstance().fetchSubCityForId(mCurrentSelectCity);
            ss = new String[list.size()];
            for (int i = 0; i < list.size(); ++i){
                CityBean cityBean = list.get(i);
                ss[i] = cityBean.getSimple_name();
            }
        }

        return ss;
    }

    /**
     * Number of leading placeholder rows: search plus location, plus the tag row in district mode.
     */
    private int fetchLayoutHeaderCount(){
        int i = 2;
        if(mSelectDistrict){
            i++;
        }
        return i;
    }

    /**
     * Placeholders go in ahead of the cities: position 0 for search, position 1 for the tag row in
     * district mode, then the location slot, matching fetchLayoutHeaderCount.
     */
    protected void setupAllListData(List<CityBean> beans){
        mDataList.add(null);
        if (mSelectDistrict) {
            mDataList.add(null);
        }
        mDataList.add(null);
        super.setupAllListData(beans);
    }

    /**
     * Buckets cities by first letter and joins the buckets A to Z, skipping letters with no city.
     * Each letter's first position is allBean.size() plus the header count, e.g. with 2 header
     * rows and 5 A cities, A maps to 2 and B to 7.
     */
    protected List<CityBean> initAllCityData(List<CityBean> beans) {
        Map<String, List> map = ModelUtils.aTozSoreForList(beans);

        List<CityBean> allBean = new ArrayList<CityBean>();

        for (char i = 'A'; i <= 'Z'; i++) {
            String firstChar = String.valueOf(i);

            List<CityBean> list = map.get(firstChar);
            if(list != null) {
                mapForValue.put(allBean.size() + fetchLayoutHeaderCount(), firstChar);
                mapForPosition.put(firstChar, allBean.size() + fetchLayoutHeaderCount());
                allBean.addAll(list);
            }
        }

        initLetter();
        return allBean;
    }

    /**
     * Passes the letters found in initAllCityData to the side index, and on a tap scrolls so that
     * letter's first city is shown.
     */
    private void initLetter() {
        letters.clear();
        letters.addAll(mapForValue.values());

        ArrayList<String> strings = new ArrayList<String>();
        strings.addAll(letters);
        letterIndex.setList(strings);
        letterIndex.setOnSeletListener(new LetterIndex.OnSeletListener() {
            @Override
            public void onSelect(int position, String letter) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                Integer index = mapForPosition.get(letter);
                // An offset of 0 puts that row at the top edge.
                linearLayoutManager.scrollToPositionWithOffset(index,0);
            }

        });
    }
}
