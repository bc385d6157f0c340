/*
 * Relative page paths for the app's web views, one public static string per page. The first six
 * are hash routes inside index.html, such as the quote list and the order form. The last four are
 * plain paths with no index.html prefix.
 */
package com.uu.leasingCarClient.common.staticWeb.utils;

public class StaticWebConstant {

    //待报价
    public static String index_wait_offer = "index.html#/quote";

    //退款政策
    public static String index_order_refund = "index.html#/order/refund";

    //个人资料
    public static String index_user_detail = "index.html#/user/detail";

    //编辑个人资料
    public static String index_user_edit = "index.html#/user/edit";

    //关于
    public static String index_user_about = "index.html#/about";

    //用车申请
    public static String index_order_add = "index.html#/order/submit";

    //服务协议
    public static String index_user_protocol = "user/register/protocol";

    //帮助页面
    public static String index_user_help = "help";

    //邀请好友
    public static String index_user_Popularize = "promotion/invitation";

    //预定活动
    public static String index_user_promotion = "promotion/predetermined/instructions";

}
