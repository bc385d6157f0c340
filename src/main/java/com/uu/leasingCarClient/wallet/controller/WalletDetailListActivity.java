/*
 * Hosts a full wallet-detail list fragment under the "更多明细" title; this is the page that a capped
 * list's last row opens.
 */
package com.uu.leasingCarClient.wallet.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.wallet.controller.fragment.WalletDetailListFragment;

/**
 * 钱包明细列表页面
 */

public class WalletDetailListActivity extends BasicBarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setTitle("更多明细");

    // The fragment is left with isLimitCount false, so it gets pull-to-refresh and load-more.
    setContainerFragment(new WalletDetailListFragment());
  }
}
