/*
 * A search dialog that sends each edited search text to an AddressListFragment set up in search
 * mode. The city and selection listener are copied into the fragment when it is created.
 */
package com.uu.leasingCarClient.common.address.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.uu.foundation.common.base.fragment.BasicFragment;
import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.common.address.controller.fragment.AddressListFragment;
import com.uu.leasingCarClient.common.search.BasicSearchDialog;

public class AddressSearchDialog extends BasicSearchDialog {

    public String mCityCode = "";
    public DMListener<PoiItem> mSelectListener;
    private AddressListFragment mFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mFragment is assigned in fetchSearchContentFragment, and this listener relies on that
        // having run before any text change arrives.
        mEditDidChangeListener = new DMListener<String>() {
            @Override
            public void onFinish(String data) {
                mFragment.setSearchKey(data, null);
            }
        };
    }

    /**
     * mCityCode and mSelectListener must be set before this runs, because their values are copied
     * into the fragment here and not read again later.
     */
    @Override
    protected BasicFragment fetchSearchContentFragment() {
        mFragment = new AddressListFragment();
        mFragment.mCityCode = mCityCode;
        mFragment.mSelectListener = mSelectListener;
        mFragment.mIsForSearch = true;
        return mFragment;
    }
}
