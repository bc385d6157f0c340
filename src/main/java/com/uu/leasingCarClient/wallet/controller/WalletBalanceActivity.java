/*
 * Shows the balance page: it inflates its own layout, binds the money and withdraw views, and puts
 * a capped wallet-detail list fragment into the layout's list container. onCreate sets the layout
 * first, then binds the views, and only then wires the view logic that uses them.
 */
package com.uu.leasingCarClient.wallet.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.wallet.controller.fragment.WalletDetailListFragment;

/**
 * 我的余额页面
 */

public class WalletBalanceActivity extends BasicBarActivity {

  /**
   * Both fields are filled by ButterKnife.bind from activity_wallet_balance, so they are null
   * until onCreate has bound them.
   */
  @BindView(R.id.tv_money) TextView tvMoney;
  @BindView(R.id.tv_withdraw) TextView tvWithdraw;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, because binding looks the ids up in the
    // inflated views.
    setContentView(R.layout.activity_wallet_balance);
    ButterKnife.bind(this);

    setTitle("余额");

    // Runs after binding, because initView uses tvWithdraw.
    initView();
    initData();
  }

  private void initView() {

    initRecycleView();

    tvWithdraw.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {


      }
    });
  }

  /**
   * The fragment is created in code and added here instead of being declared in the layout.
   */
  private void initRecycleView() {

    WalletDetailListFragment listFragment = new WalletDetailListFragment();
    // Must be set before the fragment is added: with this flag the fragment skips pull-to-refresh,
    // and a tap on its last row opens the full WalletDetailListActivity.
    listFragment.isLimitCount = true;

    // 钱包明细
    FragmentManager manager = getSupportFragmentManager();
    // commitAllowingStateLoss lets the commit run even after the activity state has been saved; a
    // commit made at that point can be lost on restore.
    manager.beginTransaction().add(R.id.recyclerView, listFragment).commitAllowingStateLoss();
  }

  private void initData() {


  }
}
