/*
 * Builds the wallet home as three fixed rows, balance, coupons and invoice, in that order, and
 * sends taps by position. The coupon row's hint is the count of valid coupons for the user's
 * chosen city. The fragment registers with WalletDataManager in onCreate, starts a coupon fetch,
 * and unregisters in onDestroy. When the manager calls onWalletCouponDidChange, it recomputes the
 * hint on row 1 and redraws.
 */
package com.uu.leasingCarClient.wallet.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.uu.leasingCarClient.common.listView.delegate.ItemTitleDelegate;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;
import com.uu.leasingCarClient.wallet.controller.WalletBalanceActivity;
import com.uu.leasingCarClient.wallet.controller.WalletReducedPriceListActivity;
import com.uu.leasingCarClient.wallet.controller.delegate.WalletMoneyDelegate;
import com.uu.leasingCarClient.wallet.interfaces.WalletCouponInterface;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包主页Fragment
 */

public class WalletMainFragment extends ListViewFragment implements WalletCouponInterface {

  /**
   * The row order is fixed: index 0 is balance, 1 is coupons and 2 is invoice, and the click
   * handler and onWalletCouponDidChange rely on it.
   */
  private List<ListItemBean> mBeans = new ArrayList<>();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // The hint is computed from data the manager already holds, before any fetch has run.
    String hintString = walletCouponCount();
    ListItemBean moneyBean = new ListItemBean("余额", "0", ListViewConstant.sItemWalletMoney, "");
    ListItemBean coupBean = new ListItemBean("优惠券", hintString, ListViewConstant.sItemTextCheck, "");
    ListItemBean invoiceBean = new ListItemBean("发票", "", ListViewConstant.sItemTextCheck, "");

    mBeans.add(moneyBean);
    mBeans.add(coupBean);
    mBeans.add(invoiceBean);

    // Registration comes before the fetch starts and is paired with unregister in onDestroy.
    WalletDataManager.getInstance().register(this);
    WalletDataManager.getInstance().asyncFetchCouponList(null);
  }

  /**
   * Uses the chosen city from UserLocal. For example, 3 valid coupons give "3张可用", and a null or
   * empty list gives "", which leaves the hint blank.
   */
  private String walletCouponCount() {

    UserLocal userLocal = UserDataManager.getInstance().getUserLocal();
    List<WalletCouponBean> allList = WalletDataManager.getInstance().fetchValidList(userLocal.mUserSelectCity);

    String hintString = "";
    if (allList != null && allList.size() > 0) {
      hintString = allList.size() + "张可用";
    }
    return hintString;
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
    WalletDataManager.getInstance().unregister(this);
  }


  @Override
  public RecyclerView.Adapter fetchAdapter() {

    // The adapter reads mBeans directly, so changing a bean's fields and then notifying is enough
    // to redraw.
    MultiItemTypeAdapter<ListItemBean> adapter = new MultiItemTypeAdapter<>(
        getContext(), mBeans);

    WalletMoneyDelegate moneyDelegate = new WalletMoneyDelegate();
    ItemTitleDelegate titleDelegate = new ItemTitleDelegate();

    adapter.addItemViewDelegate(moneyDelegate);
    adapter.addItemViewDelegate(titleDelegate);

    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Positions match the order of mBeans: 0 opens the balance page, 1 opens the coupon list,
        // 2 shows a toast.
        if(position == 0) {
          Intent intent = new Intent(getActivity(), WalletBalanceActivity.class);
          getActivity().startActivity(intent);
        }
        else if(position == 1) {
          Intent intent = new Intent(getActivity(), WalletReducedPriceListActivity.class);
          getActivity().startActivity(intent);
        }
        else if(position == 2) {
          ToastUtils.showLongToast("努力开发中。。。");
        }
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

        return false;
      }
    });

    return adapter;
  }

  /**
   * Only index 1, the coupon row, is updated. The whole list is then redrawn through the
   * RecyclerView's own adapter.
   */
  @Override
  public void onWalletCouponDidChange() {

    String hintString = walletCouponCount();

    ListItemBean itemBean = mBeans.get(1);
    itemBean.mValueString = hintString;

    recyclerView.getAdapter().notifyDataSetChanged();
  }
}
