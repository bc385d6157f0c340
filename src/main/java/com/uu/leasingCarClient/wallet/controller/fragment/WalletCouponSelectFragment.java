/*
 * Turns the coupon list fragment into a picker. It keeps its own coupon list and a set of selected
 * ids. The activity fills the list with setCouponBeans and marks the preselected id with
 * setSelectId, and the base class's data load is switched off. Each row shows a green or gray
 * check from the id set, and a tap hands that coupon to the host WalletCouponSelectActivity.
 */
package com.uu.leasingCarClient.wallet.controller.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.uu.foundation.common.utils.SizeUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.wallet.controller.WalletCouponSelectActivity;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 优惠券选择Fragment
 */

public class WalletCouponSelectFragment extends WalletReducedPriceListFragment {

  /**
   * Ids only gain members here, through setSelectId, and are compared with each coupon's getId()
   * result.
   */
  Set<Long> mSelectIds = new HashSet<>();
  /**
   * The adapter is built over this exact list object, so the list is cleared and refilled in place
   * and never replaced.
   */
  List<WalletCouponBean> mMultiData = new ArrayList<>();

  /**
   * dataList must not be null, since addAll is called on it. With no adapter yet, the data is only
   * stored, and the adapter created later in fetchAdapter reads the same list.
   */
  public void setCouponBeans(List<WalletCouponBean> dataList) {

    mMultiData.clear();
    mMultiData.addAll(dataList);

    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
      showEmptyViewIfNeed();
    }
  }

  /**
   * Adds to the set without clearing it. A null id or one of 0 or less is ignored, so a missing
   * intent id marks nothing.
   */
  public void setSelectId(Long selectId) {

    if (selectId != null && selectId > 0) {
      mSelectIds.add(selectId);
    }
  }

  /**
   * Keeps mMultiData order. For example, with coupons [A(5), B(7), C(9)] and ids {9, 5}, the
   * result is [A, C].
   */
  public List<WalletCouponBean> getSelectCoupon() {

    List<WalletCouponBean> beans = new ArrayList<>();
    for (WalletCouponBean couponBean : mMultiData) {
      if (mSelectIds.contains(couponBean.getId())) {
        beans.add(couponBean);
      }
    }
    return beans;
  }

  /**
   * Left empty so the parent class does not load its own coupons over the list the activity
   * supplies.
   */
  @Override
  protected void initData() {

    // 为空，覆盖基类
  }

  @Override
  public RecyclerView.Adapter fetchAdapter() {

    // Only CouponValidDelegate is registered, so every row of mMultiData is drawn by it.
    MultiItemTypeAdapter typeAdapter = new MultiItemTypeAdapter(getContext(), mMultiData);
    typeAdapter.addItemViewDelegate(new CouponValidDelegate());
    return typeAdapter;
  }

  /**
   * Equals the coupon list size, and the three delegates split rows by comparing their position
   * with it.
   */
  private int validCount() {

    return mMultiData.size();
  }

  public class CouponValidDelegate implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {

      return R.layout.item_wallet_reduced_price;
    }

    @Override
    public boolean isForViewType(Object item, int position) {

      // Since validCount() is the list size, every position inside mMultiData passes the position
      // check.
      return item instanceof WalletCouponBean && (position < validCount());
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

      // The coupon is final because the click listener below captures it.
      final WalletCouponBean couponBean = (WalletCouponBean) o;
      setupValidCouponHolder(holder, couponBean, position);

      TextView tv_action = holder.getView(R.id.tv_go_active);
      tv_action.setBackground(null);
      // setTextSize in px takes the result of dp2px, so the size is 11dp on any screen.
      tv_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(getContext(), 11));

      // Both branches set the text and the color, so a recycled holder never keeps the previous
      // row's check state.
      if(mSelectIds.contains(couponBean.getId())) {
        tv_action.setText(R.string.icon_select_check);
        tv_action.setTextColor(getResources().getColor(R.color.text_green));
      }
      else {
        tv_action.setText(R.string.icon_gray_check);
        tv_action.setTextColor(getResources().getColor(R.color.text_gray));
      }

      tv_action.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          ( (WalletCouponSelectActivity)getActivity()).didSelectWalletCoupon(couponBean);
        }
      });
    }
  }

  public class CouponLineDelegate implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {

      return R.layout.item_wallet_coupon_line;
    }

    @Override
    public boolean isForViewType(Object item, int position) {

      // Matches only the position equal to the coupon count, which is one row past the last
      // coupon.
      return position == validCount();
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

    }
  }

  public class CouponUnValidDelegate implements ItemViewDelegate {

    @Override
    public int getItemViewLayoutId() {

      return R.layout.item_wallet_unvalid_coupon;
    }

    @Override
    public boolean isForViewType(Object item, int position) {

      // Matches only positions after validCount(), so it needs rows beyond the coupon list.
      return item instanceof WalletCouponBean && (position > validCount());
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

      WalletCouponBean couponBean = (WalletCouponBean) o;
      setupValidCouponHolder(holder, couponBean, position);

      // Shows the bottom area of the shared coupon layout, and keeps the existing text color and
      // size.
      holder.getView(R.id.ll_bottom_view).setVisibility(View.VISIBLE);
      TextView tv_action = holder.getView(R.id.tv_go_active);

      if(mSelectIds.contains(couponBean.getId())) {
        tv_action.setText(getResources().getString(R.string.icon_select_check));
      }
      else {
        tv_action.setText(getResources().getString(R.string.icon_gray_check));
      }
    }
  }
}
