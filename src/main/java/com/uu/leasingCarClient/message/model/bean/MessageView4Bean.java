/*
 * One-hour-ahead reminder, type id 4: same tap behaviour as MessageView1Bean, with headings for
 * model, departure time, address, plate and contact.
 */
package com.uu.leasingCarClient.message.model.bean;

/**
 * 提前1小时提醒
 */

public class MessageView4Bean extends MessageView1Bean {
    @Override
    public Integer fetchTypeId() {
        return 4;
    }

    @Override
    public String fetchTitle() {
        return "提前1小时提醒";
    }

    @Override
    protected String[] contentTitles() {
        String[] temp = {"预定车型", "出发时间", "出发地址", "车牌号", "联系方式"};
        return  temp;
    }

}
