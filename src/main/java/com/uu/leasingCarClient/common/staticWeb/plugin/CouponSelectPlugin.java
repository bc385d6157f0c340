/*
 * Lets a web page choose a coupon in the native wallet screen and returns the choice as JSON.
 * setParams parses the currently chosen coupon id and a list of candidate ids. Each id is looked
 * up in the wallet cache, and the selection activity opens with the found coupons and the current
 * id. The activity reports a list through a static listener; its first item, or null, becomes the
 * back bean. Errors are shown as a long toast.
 */
package com.uu.leasingCarClient.common.staticWeb.plugin;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.model.base.BasePlugin;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.common.staticWeb.model.CouponSelectBackBean;
import com.uu.leasingCarClient.common.staticWeb.model.CouponSelectBean;
import com.uu.leasingCarClient.wallet.controller.WalletCouponSelectActivity;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择
 */

public class CouponSelectPlugin extends BasePlugin {
    public CouponSelectPlugin(Context context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void setParams(String params) {
        final CouponSelectBean bean = JSONUtils.fromJson(params, CouponSelectBean.class);

        startSelectCouponAction(context, bean.getCoupon_id(), bean.getCoupon_ids(), new DMListener<WalletCouponBean>() {
            @Override
            public void onFinish(WalletCouponBean data) {
                CouponSelectBackBean backBean = new CouponSelectBackBean();
                // No selection is sent as coupon_id 0 with a null value.
                if (data != null) {
                    backBean.setCoupon_id(data.getId());
                    backBean.setCoupon_value(data.getValue());
                } else {
                    backBean.setCoupon_id(0L);
                }

                evaluateJavascript(JSONUtils.toJson(backBean));
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
            }
        });
    }

    /**
     * 调起优惠券选择
     *
     * @param context
     */
    private void startSelectCouponAction(Context context, Long couponId, List<Long> bean, final DMListener<WalletCouponBean> listener)
    {
        Intent intent = new Intent(context, WalletCouponSelectActivity.class);
        // Candidate ids are resolved to cached beans first; ids unknown to WalletDataManager are
        // dropped.
        intent.putExtra(WalletCouponSelectActivity.sIntentDataKey, createCouponBeans(bean));
        intent.putExtra(WalletCouponSelectActivity.sIntentSelectIdKey, couponId);
        context.startActivity(intent);

        // Static slot on the activity class; each new call replaces the previous listener.
        WalletCouponSelectActivity.sListener = new DMListener<List<WalletCouponBean>>() {
            @Override
            public void onFinish(List<WalletCouponBean> data) {
                // A null or empty result maps to onFinish(null); otherwise only the first coupon
                // counts, e.g. [c5, c9] selects c5.
                if (data == null || data.size() <= 0) {
                    if (listener != null) listener.onFinish(null);
                    return;
                }

                WalletCouponBean bean = data.get(0);
                if (listener != null) listener.onFinish(bean);
            }
        };
    }

    /**
     * Keeps input order; e.g. ids [1, 2, 3] with 2 missing from the cache give beans for 1 and 3.
     */
    private ArrayList<WalletCouponBean> createCouponBeans(List<Long> beans) {
        ArrayList<WalletCouponBean> list = new ArrayList<>();

        for (Long lid : beans) {
            WalletCouponBean couponBean = WalletDataManager.getInstance().findWalletCouponBean(lid);
            if (couponBean == null) continue;

            list.add(couponBean);
        }
        return list;
    }
}
