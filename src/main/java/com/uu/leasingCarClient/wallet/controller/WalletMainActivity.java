/*
 * Wallet home page: sets the title and places a WalletMainFragment as its container content, which
 * builds the balance, coupon and invoice rows.
 */
package com.uu.leasingCarClient.wallet.controller;

import android.os.Bundle;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.wallet.controller.fragment.WalletMainFragment;

/**
 * 钱包页面
 */

public class WalletMainActivity extends BasicBarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setTitle("钱包");

    setContainerFragment(new WalletMainFragment());
  }
}
