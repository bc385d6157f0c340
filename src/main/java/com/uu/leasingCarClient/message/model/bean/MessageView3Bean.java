/*
 * Refund-application notice, type id 3, whose row headings depend on the notice's status value.
 */
package com.uu.leasingCarClient.message.model.bean;

import com.uu.foundation.common.utils.LongUtils;

/**
 * 订单退款申请提醒
 */

public class MessageView3Bean extends MessageView1Bean {
    @Override
    public Integer fetchTypeId() {
        return 3;
    }

    @Override
    public String fetchTitle() {
        return "订单退款申请提醒";
    }

    @Override
    protected String[] contentTitles() {
        Long status = fetchStatus();
        String[] temp = null;
        // Status 1 adds review state, refund amount and account; 0 adds review state and failure
        // reason; any other value keeps only order number and model.
        if (status == 1) {
            temp = new String[] {"订单编号", "订单车型", "审核状态", "退款金额", "退款账户"};
        } else if (status == 0) {
            temp = new String[] {"订单编号", "订单车型", "审核状态", "失败原因"};
        } else {
            temp = new String[] {"订单编号", "订单车型"};
        }
        return  temp;
    }

    private Long fetchStatus() {
        Object stauts = fetchValueForKey("status");
        if (stauts != null) {
            return LongUtils.typeObjectToLong(stauts);
        }
        // A missing status counts as 0, so the failure headings are shown.
        return 0L;
    }
}
