/*
 * Route search dialog that pairs a content fragment with a text listener:
 * fetchSearchContentFragment creates the ProductLineSearchFragment and keeps it in mFragment, and
 * the listener set in onCreate passes each text it gets to that fragment as the search key. The
 * listener relies on fetchSearchContentFragment having run before any text arrives, because
 * mFragment is set only there.
 */
package com.uu.leasingCarClient.product.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.uu.foundation.common.base.fragment.BasicFragment;
import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.common.search.BasicSearchDialog;
import com.uu.leasingCarClient.product.controller.fragment.ProductLineSearchFragment;

/**
 * 搜索线路
 */
public class ProductLineSearchDialog extends BasicSearchDialog {

    private ProductLineSearchFragment mFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditDidChangeListener = new DMListener<String>() {
            @Override
            public void onFinish(String data) {
                // Each text replaces the fragment's previous search key.
                mFragment.setSearchKey(data);
            }
        };
    }

    @Override
    protected BasicFragment fetchSearchContentFragment() {
        mFragment = new ProductLineSearchFragment();
        return mFragment;
    }
}
