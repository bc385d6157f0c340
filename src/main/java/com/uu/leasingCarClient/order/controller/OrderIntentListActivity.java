/*
 * Hosts OrderIntentListFragment as the page content under the title "报价记录"; all list behavior
 * lives in that fragment.
 */
package com.uu.leasingCarClient.order.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.order.controller.fragment.OrderIntentListFragment;

/*
* 意向单列表页面
* */
public class OrderIntentListActivity extends BasicBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContainerFragment(new OrderIntentListFragment());

        setTitle("报价记录");
    }
}
