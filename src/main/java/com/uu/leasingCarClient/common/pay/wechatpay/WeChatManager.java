/*
 * Builds a WeChat PayReq from the server's OrderPayBean fields and sends it through the WeChat
 * SDK.
 */
package com.uu.leasingCarClient.common.pay.wechatpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uu.leasingCarClient.order.model.bean.OrderPayBean;

/**
 * 微信支付：结果由微信回到WXPayEntryActivity
 */
public class WeChatManager {

    private static WeChatManager sInstance;

    /** 最近一次支付的appId，WXPayEntryActivity用它处理微信的回调 */
    public static String sAppId;

    public static synchronized WeChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatManager();
        }
        return sInstance;
    }

    public boolean asyncPayOrder(Context context, OrderPayBean data) {
        // Stored before sending, so that when WeChat returns, the entry activity can create its
        // API with the same appId.
        sAppId = data.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, sAppId);
        api.registerApp(sAppId);
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // True only means the request was handed to WeChat, not that the payment succeeded.
        return api.sendReq(req);
    }
}
