/*
 * Observer callback for coupon changes; the constant holds that method's name.
 */
package com.uu.leasingCarClient.wallet.interfaces;

public interface WalletCouponInterface {

    /**
     * 优惠券发生变化
     */
    String sWalletCouponDidChange = "onWalletCouponDidChange";

    void onWalletCouponDidChange();
}
