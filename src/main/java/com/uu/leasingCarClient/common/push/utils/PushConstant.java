package com.uu.leasingCarClient.common.push.utils;

/**
 * 推送消息的类型
 */
public class PushConstant {
    /** 订单确认 */
    public static final Integer sPushMessageType_order_confirm = 1;
    /** 订单取消 */
    public static final Integer sPushMessageType_order_cancel = 2;
    /** 订单退款 */
    public static final Integer sPushMessageType_order_refund = 3;
    /** 出发前提醒 */
    public static final Integer sPushMessageType_order_hint = 4;
    /** 报价提醒 */
    public static final Integer sPushMessageType_order_intent_hint = 5;
    /** 账号在其它设备登录 */
    public static final Integer sPushMessageType_token_invalid = 6;
    /** 待报价超时自动取消 */
    public static final Integer sPushMessageType_order_cancel_timeout = 7;
}
