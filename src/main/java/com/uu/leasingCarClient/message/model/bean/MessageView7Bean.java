/*
 * Notice for a request cancelled automatically after waiting too long for quotes, type id 7. It
 * shows model, quantity, days and publish time, and a tap opens OrderIntentDetailActivity with the
 * order id as a Long extra.
 */
package com.uu.leasingCarClient.message.model.bean;

import android.content.Context;
import android.content.Intent;

import com.uu.foundation.common.utils.LongUtils;
import com.uu.leasingCarClient.order.controller.OrderIntentDetailActivity;

/**
 * 待报价超时自动取消提醒
 */

public class MessageView7Bean extends MessageViewBean {
    @Override
    public Integer fetchTypeId() {
        return 7;
    }

    @Override
    public String fetchTitle() {
        return "待报价超时自动取消";
    }

    @Override
    protected String[] contentTitles() {
        String[] temp = {"预定车型", "数量", "天数", "发布时间"};
        return  temp;
    }

    @Override
    protected Class intentActivityClass() {
        return OrderIntentDetailActivity.class;
    }

    @Override
    public Boolean starIntentIfNeed(Context context) {
        Class cls = intentActivityClass();
        Boolean res = false;
        // The result follows this check: true after starting the activity, false when there is no
        // target class; intentActivityClass here returns a class, so it is false only if a
        // subclass overrides it with null.
        if (cls != null) {
            Long orderId = LongUtils.typeObjectToLong(intentValueMap().get("id"));
            Intent intent = new Intent(context, intentActivityClass());
            intent.putExtra(OrderIntentDetailActivity.sOrderIdKey, orderId);
            context.startActivity(intent);
            res = true;
        }
        return res;
    }
}
