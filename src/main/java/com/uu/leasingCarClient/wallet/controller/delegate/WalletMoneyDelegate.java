/*
 * Row delegate that shows the balance amount, picked for ListItemBean items whose type code is
 * sItemWalletMoney.
 */
package com.uu.leasingCarClient.wallet.controller.delegate;

import android.widget.TextView;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 钱包余额单行
 */

public class WalletMoneyDelegate implements ItemViewDelegate<ListItemBean> {

  @Override
  public int getItemViewLayoutId() {

    return R.layout.item_wallet_money;
  }

  /**
   * Reads mItemType directly, so the adapter's items must not be null.
   */
  @Override
  public boolean isForViewType(ListItemBean item, int position) {

    return item.mItemType == ListViewConstant.sItemWalletMoney;
  }

  /**
   * Copies mValueString into tv_money; WalletMainFragment starts this value at "0".
   */
  @Override
  public void convert(ViewHolder holder, ListItemBean o, int position) {

    TextView tv_money = holder.getView(R.id.tv_money);
    tv_money.setText(o.mValueString);
  }
}
