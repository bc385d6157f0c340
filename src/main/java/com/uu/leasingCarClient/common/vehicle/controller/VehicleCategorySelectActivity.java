/*
 * Hosts the vehicle category list and reports the chosen category. A caller sets
 * sDidSelectListener before starting the activity. onCreate copies it into a new fragment and
 * gives the fragment the scroll helper, whose layout serves as the content view; the static is
 * cleared on destroy.
 */
package com.uu.leasingCarClient.common.vehicle.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.foundation.common.base.adapter.BasicBarScrollHelper;
import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.common.vehicle.controller.fragment.VehicleCategorySelectFragment;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;

public class VehicleCategorySelectActivity extends BasicBarActivity{

    private VehicleCategorySelectFragment mFragment;
    public static DMListener<VehicleCategoryBean> sDidSelectListener;
    private BasicBarScrollHelper mScrollHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built first because getActivityContentViewId reads it and would fail on null.
        mScrollHelper = new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);
        mFragment = new VehicleCategorySelectFragment();
        mFragment.mDidSelectListener = sDidSelectListener;
        setContainerFragment(mFragment);
        mScrollHelper.init();
        mFragment.scrollHelper = mScrollHelper;
        setTitle("选择类型");
    }

    @Override
    protected int getActivityContentViewId() {
        return mScrollHelper.getBaseScrollViewLayout();
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Cleared so that a later launch without a new listener does not report to the old one.
        sDidSelectListener = null;
    }
}
