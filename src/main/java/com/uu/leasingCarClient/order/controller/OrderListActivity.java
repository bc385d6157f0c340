/*
 * Hosts OrderListFragment as the single content of a bar activity titled "订单"; the fragment does
 * the listing.
 */
package com.uu.leasingCarClient.order.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.order.controller.fragment.OrderListFragment;

public class OrderListActivity extends BasicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerFragment(new OrderListFragment());
        setTitle("订单");

    }
}
