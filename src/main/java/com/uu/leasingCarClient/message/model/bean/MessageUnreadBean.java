/*
 * Read-only holder for an unread count, which reads 0 until it is filled.
 */
package com.uu.leasingCarClient.message.model.bean;

/**
 * 未读消息数
 */
public class MessageUnreadBean {
    private int num;

    public int getNum() {
        return num;
    }
}
