/*
 * Coupon list page: sets the title and puts a WalletReducedPriceListFragment into the container,
 * so the fragment handles all list loading and display.
 */
package com.uu.leasingCarClient.wallet.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.wallet.controller.fragment.WalletReducedPriceListFragment;

/**
 * 优惠券列表页面
 */

public class WalletReducedPriceListActivity extends BasicBarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setTitle("优惠券");

    setContainerFragment(new WalletReducedPriceListFragment());
  }
}
