/*
 * Lets the user pick one coupon and hands the choice back through a static listener. A caller must
 * set sListener and put the coupon list and the preselected id into the intent before starting the
 * activity. onCreate installs the fragment, starts a coupon fetch, and adds a bar button for using
 * no coupon. When the fetch ends, with either success or error, the fragment is filled from the
 * intent's list.
 */
package com.uu.leasingCarClient.wallet.controller;

import android.os.Bundle;
import android.view.View;

import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.wallet.controller.fragment.WalletCouponSelectFragment;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择页面
 */

public class WalletCouponSelectActivity extends BasicBarActivity {

  /**
   * Intent key for a Serializable List of WalletCouponBean.
   */
  public static String sIntentDataKey = "intentDataKey";  // 优惠券Bean的列表
  /**
   * Intent key for a long coupon id; a missing key reads as 0, which selects nothing.
   */
  public static String sIntentSelectIdKey = "intentSelectIdKey";  // 保存已选择的couponId

  // 选择结束的响应数据，返回选中的优惠券
  public static DMListener<List<WalletCouponBean>> sListener;

  private WalletCouponSelectFragment mFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setTitle("选择优惠券");

    // The fragment must exist before initData, because the fetch callback writes into mFragment.
    mFragment = new WalletCouponSelectFragment();
    setContainerFragment(mFragment);
    initData();

    addRightItemText("不使用", new View.OnClickListener() {
      @Override
      public void onClick(View view) {

       // Passing null gives the listener an empty list, which stands for no coupon.
       didSelectWalletCoupon(null);
      }
    });
  }

  /**
   * Called by the fragment's row click and by the bar button; when no listener is set it does
   * nothing and the page stays open.
   */
  public void didSelectWalletCoupon(WalletCouponBean couponBean) {

    // 返回值，选择了优惠券
    if(sListener!= null) {

      List<WalletCouponBean> list = new ArrayList<WalletCouponBean>();

      if (couponBean != null) {
        list.add(couponBean);
      }

      // The listener is called before finish(), because finish() clears sListener.
      sListener.onFinish(list);
      finish();
    }
  }

  /**
   * Clearing the static field here means one listener serves one visit, and the ended activity is
   * no longer held through it.
   */
  @Override
  public void finish() {

    super.finish();
    sListener = null;
  }

  /**
   * The loading view is shown before the call and dismissed on both paths, so it is closed
   * whichever way the fetch ends.
   */
  private void initData() {

    showLoading();

    // 首先拉取优惠券列表,拉取网络数据
    WalletDataManager.getInstance().asyncFetchCouponList(new DMListener<String>() {
      @Override
      public void onFinish(String data) {

        dismissLoading();

        // The list comes from the intent and not from the fetch result, so the rows are the ones
        // the caller passed in.
        List<WalletCouponBean> beans = (List<WalletCouponBean>)getIntent().getSerializableExtra(
            sIntentDataKey);
        setupCouponBeanData(beans);
      }

      @Override
      public void onError(String errorString) {
        super.onError(errorString);

        dismissLoading();
        // The error path fills the page the same way as the success path, so the user can still
        // choose from the passed list.
        List<WalletCouponBean> beans = (List<WalletCouponBean>)getIntent().getSerializableExtra(
            sIntentDataKey);
        setupCouponBeanData(beans);
      }
    });
  }

  /**
   * Passes the list to the fragment and then the preselected id. With no id in the intent, 0L is
   * used, and setSelectId ignores values of 0 or less.
   */
  private void setupCouponBeanData(List<WalletCouponBean> beanList) {

    Long selectId = getIntent().getLongExtra(sIntentSelectIdKey, 0L);
    mFragment.setCouponBeans(beanList);
    mFragment.setSelectId(selectId);
  }
}
