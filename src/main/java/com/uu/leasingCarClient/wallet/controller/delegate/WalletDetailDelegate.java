/*
 * Row delegate for wallet-detail lists: a multi-type adapter picks it for any item that is a
 * WalletWithdrawListBean and inflates item_wallet_detail for that item.
 */
package com.uu.leasingCarClient.wallet.controller.delegate;

import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.wallet.model.bean.WalletWithdrawListBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 钱包明细单行
 */

public class WalletDetailDelegate implements ItemViewDelegate {

  @Override
  public int getItemViewLayoutId() {

    return R.layout.item_wallet_detail;
  }

  /**
   * The item's type alone decides the match, so the position is never used.
   */
  @Override
  public boolean isForViewType(Object item, int position) {

    return item instanceof WalletWithdrawListBean;
  }

  @Override
  public void convert(ViewHolder holder, Object o, int position) {

  }
}
