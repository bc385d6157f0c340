/*
 * Supplies the two pages of a fragment pager, creating each page's fragment on first request and
 * caching it in mFragments by position, so later getItem calls for that page return the same
 * instance. The position equal to ProductMainActivity.sActivityDayProductPosition gets a
 * ProductListFragment, and the other position gets a ProductWaitOfferFragment.
 */
package com.uu.leasingCarClient.product.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.uu.leasingCarClient.product.controller.ProductMainActivity;
import com.uu.leasingCarClient.product.controller.fragment.ProductListFragment;
import com.uu.leasingCarClient.product.controller.fragment.ProductWaitOfferFragment;

import java.util.HashMap;
import java.util.Map;

public class ProductFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Cache keyed by page position; it is public, so outside code can read back the fragment built
     * for a page.
     */
    public Map<Integer, Fragment> mFragments = new HashMap();

    public ProductFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            // For example, if sActivityDayProductPosition is 0, position 0 yields the list
            // fragment and position 1 the wait-offer fragment.
            if (position ==  ProductMainActivity.sActivityDayProductPosition) {
                fragment = new ProductListFragment();
            } else {
                fragment = new ProductWaitOfferFragment();
            }
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is fixed, so the only positions requested are 0 and 1.
        return 2;
    }
}
