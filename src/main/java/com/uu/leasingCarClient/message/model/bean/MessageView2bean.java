/*
 * Order-cancellation notice, type id 2: keeps MessageView1Bean's tap-to-order-detail behaviour and
 * swaps in refund-related row headings.
 */
package com.uu.leasingCarClient.message.model.bean;

/**
 * 订单取消提醒
 */

public class MessageView2bean extends MessageView1Bean {
    @Override
    public Integer fetchTypeId() {
        return 2;
    }

    @Override
    public String fetchTitle() {
        return "订单取消提醒";
    }

    @Override
    protected String[] contentTitles() {
        String[] temp = {"订单编号", "订单车型", "退款金额", "退款账户"};
        return  temp;
    }

}
