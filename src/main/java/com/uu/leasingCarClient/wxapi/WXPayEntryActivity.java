/*
 * Receives WeChat Pay results: onCreate and onNewIntent both hand their Intent to the SDK, which
 * then calls onResp. A pay response goes once to the listener in sPayResult, as true when errCode
 * is 0, and the activity finishes after any response.
 */
package com.uu.leasingCarClient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.common.pay.wechatpay.WeChatManager;

/**
 * 微信支付结果的回调页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Must be set before a payment starts; onResp clears it before calling it, so each listener
     * hears at most one result.
     */
    public static DMListener<Boolean> sPayResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeChatManager.sAppId).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer Intent instead of the first one.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, WeChatManager.sAppId).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types, or ones that arrive with no listener waiting, are dropped, but
        // the activity still finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && sPayResult != null) {
            DMListener<Boolean> result = sPayResult;
            // Clearing before the call means that a listener which starts another payment and sets
            // a new listener does not get wiped out.
            sPayResult = null;
            // Every nonzero errCode, a user cancel included, reports false.
            result.onFinish(resp.errCode == 0);
        }
        // Finishing after every response keeps this callback-only screen from staying open.
        finish();
    }
}
