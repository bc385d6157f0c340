/*
 * Quote notice, type id 5: lists model, quoted price and quoting party, and a tap opens
 * OrderIntentDetailActivity rather than the order detail screen.
 */
package com.uu.leasingCarClient.message.model.bean;

import android.content.Context;
import android.content.Intent;

import com.uu.foundation.common.utils.LongUtils;
import com.uu.leasingCarClient.order.controller.OrderIntentDetailActivity;

/**
 * 报价提醒
 */

public class MessageView5Bean extends MessageViewBean {
    @Override
    public Integer fetchTypeId() {
        return 5;
    }

    @Override
    public String fetchTitle() {
        return "报价提醒";
    }

    @Override
    protected String[] contentTitles() {
        String[] temp = {"预定车型", "报价价格", "报价商"};
        return  temp;
    }

    @Override
    protected Class intentActivityClass() {
        return OrderIntentDetailActivity.class;
    }

    @Override
    public Boolean starIntentIfNeed(Context context) {
        // Unlike MessageView1Bean, this starts the activity straight from the given Context, so no
        // cast is needed; the id travels as a Long extra under sOrderIdKey.
        Long orderId = LongUtils.typeObjectToLong(intentValueMap().get("id"));
        Intent intent = new Intent(context, intentActivityClass());
        intent.putExtra(OrderIntentDetailActivity.sOrderIdKey, orderId);
        context.startActivity(intent);
        return true;
    }
}
