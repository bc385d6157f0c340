package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (a billing service that is not served). It answers unpaid
 * (resultStatus 6001, cancelled by the user); only a test's own call of answerNextPayAsPaid() makes the next
 * payment answer paid (9000).
 */
public class PayTask {

    private static boolean sNextPaid;

    public PayTask(Activity activity) {
    }

    /** 测试专用：下一次支付回答已支付 */
    public static synchronized void answerNextPayAsPaid() {
        sNextPaid = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = sNextPaid;
            sNextPaid = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
