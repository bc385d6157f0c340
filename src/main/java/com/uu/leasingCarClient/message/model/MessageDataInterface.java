/*
 * Declares a callback for when message-model data changes, plus a constant holding that event's
 * name.
 */
package com.uu.leasingCarClient.message.model;

/**
 * 消息model接口
 */
public interface MessageDataInterface {

    String sMessageDataNeedChange = "messageDataNeedChange";
    /**
     * 消息model数据更改 通知
     */
    void messageDataNeedChange();
}
