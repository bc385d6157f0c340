/*
 * Describes the order-confirmation notice: type id 1, its title, four row headings and opening the
 * order detail screen on tap. Subclasses reuse this tap handling and override only the id, title
 * and headings.
 */
package com.uu.leasingCarClient.message.model.bean;

import android.content.Context;

import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.leasingCarClient.order.OrderManager;
import com.uu.leasingCarClient.order.controller.OrderDetailActivity;

/**
 * 订单确认提醒
 */

public class MessageView1Bean extends MessageViewBean {
    @Override
    public Integer fetchTypeId() {
        return 1;
    }

    @Override
    public String fetchTitle() {
        return "订单确认提醒";
    }

    @Override
    protected String[] contentTitles() {
        String[] temp = {"订单编号", "订单车型", "出发时间", "上车地点"};
        return  temp;
    }


    @Override
    protected Class intentActivityClass() {
        return OrderDetailActivity.class;
    }

    @Override
    public Boolean starIntentIfNeed(Context context) {
        // The id comes from intentValueMap, already converted to Long; the context must be a
        // BasicActivity, since the cast below fails for any other Context.
        Long value = LongUtils.typeObjectToLong(intentValueMap().get("id"));
        OrderManager.starOrderDetailActivity(((BasicActivity)context), value, 0);
        return true;
    }
}
