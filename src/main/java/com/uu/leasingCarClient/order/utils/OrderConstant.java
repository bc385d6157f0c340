/*
 * Maps numeric order, type, refund and intent codes to Chinese labels, Android string resource ids
 * for icons, and color resource ids. Named codes are public static Integer fields compared with
 * equals, so a null Integer argument throws NullPointerException, while an unmatched code yields
 * an empty string or 0. Intent statuses 1 to 4 are compared as literals rather than named fields.
 */
package com.uu.leasingCarClient.order.utils;

import com.uu.leasingCarClient.R;

public class OrderConstant {

    // 订单状态
    public static Integer sOrderStatusWaitPay = 1;              //待支付
    public static Integer sOrderStatusWaitConfirm = 2;              //待确认
    public static Integer sOrderStatusWaitDistribution = 3;              //待分配
    public static Integer sOrderStatusWaitService = 4;              //待服务
    public static Integer sOrderStatusServicing = 5;                 //服务中
    public static Integer sOrderStatusFinish = 6;                 //已完成
    /**
     * Codes 61 and 81 sit outside the 1 to 9 run. orderStatusString names both, but
     * orderStatusIconString has no branch for 61, so 61 gets 0.
     */
    public static Integer sOrderStatusFinishWaitEvaluate = 61;               //待评价
    public static Integer sOrderStatusRefunding = 7;                //退款中
    public static Integer sOrderStatusRefunded = 8;                //已退款
    public static Integer sOrderStatusRefundFail = 81;                //退款失败
    public static Integer sOrderStatusCancel = 9;                //已取消

    // 订单类型
    public static Integer sOrderTypeForDay = 1;
    public static Integer sOrderTypeForLine = 2;
    public static Integer sOrderTypeForImmediately = 3;

    // 支付类型
    public static Integer sPayType_weChat = 1;
    public static Integer sPayType_aliPay = 2;

    // 退款状态
    public static Integer sOrderRefundTypeForCreate = 1;
    public static Integer sOrderRefundTypeForFinish = 2;
    public static Integer sOrderRefundTypeForFail = 3;
    public static Integer sOrderRefundTypeForCancel = 4;





    /**
     * Compares against the three type fields. For example, 2 returns "路线", while 0 or 4 returns an
     * empty string.
     */
    public static String orderTypeString(Integer status) {

        if (status.equals(sOrderTypeForDay)) {
            return "按天";
        } else if (status.equals(sOrderTypeForLine)) {
            return "路线";
        } else if (status.equals(sOrderTypeForImmediately)) {
            return "即时报价";
        } else {
            return "";
        }
    }

    /**
     * All eleven codes are distinct, so branch order does not affect the result. 81 returns
     * "退款失败", and any other code, such as 10, returns "".
     */
    public static String orderStatusString(Integer status) {
        if (status.equals(sOrderStatusWaitPay)) {
            return "待支付";
        } else if (status.equals(sOrderStatusWaitConfirm)) {
            return "待确认";
        } else if (status.equals(sOrderStatusWaitDistribution)) {
            return "待分配";
        } else if (status.equals(sOrderStatusWaitService)) {
            return "待服务";
        }  else if (status.equals(sOrderStatusServicing)) {
            return "服务中";
        } else if (status.equals(sOrderStatusFinish)) {
            return "已完成";
        } else if (status.equals(sOrderStatusRefunding)) {
            return "退款中";
        } else if (status.equals(sOrderStatusRefunded)) {
            return "已退款";
        }  else if (status.equals(sOrderStatusCancel)) {
            return "已取消";
        }  else if (status.equals(sOrderStatusRefundFail)) {
            return "退款失败";
        }  else if (status.equals(sOrderStatusFinishWaitEvaluate)) {
            return "待评价";
        }

        return "";
    }

    /**
     * Codes 2, 3 and 4 share one icon, and 9 and 81 share the closed icon. Codes 7, 8, 61 and
     * unknown codes return 0, which is not a valid Android resource id, so callers must test for
     * 0.
     */
    public static int orderStatusIconString(Integer status) {
        if (status.equals(sOrderStatusWaitPay)) {
            return R.string.icon_wait_pay;
        } else if (status.equals(sOrderStatusWaitConfirm)) {
            return R.string.icon_going;
        } else if (status.equals(sOrderStatusWaitDistribution)) {
            return R.string.icon_going;
        } else if (status.equals(sOrderStatusWaitService)) {
            return R.string.icon_going;
        } else if (status.equals(sOrderStatusServicing)) {
            return R.string.icon_servicing;
        } else if (status.equals(sOrderStatusFinish)) {
            return R.string.icon_service_finish;
        } else if (status.equals(sOrderStatusRefunding)) {
            return 0;
        } else if (status.equals(sOrderStatusRefunded)) {
            return 0;
        } else if (status.equals(sOrderStatusCancel)) {
            return R.string.icon_closed;
        } else if (status.equals(sOrderStatusRefundFail)) {
            return R.string.icon_closed;
        }
        return 0;
    }

    /**
     * Returns true only for codes 3, 4 and 5. Every other code, including 1 and 2, returns false.
     */
    public static boolean orderCancelNeedReason(Integer status) {
        if (status.equals(sOrderStatusWaitDistribution)
                || status.equals(sOrderStatusWaitService)
                || status.equals(sOrderStatusServicing)) {
            return true;
        }
        return false;
    }


    /**
     * Takes a primitive int, so null cannot reach it. Any value other than 1 to 4, such as 0,
     * returns the status-1 label followed by a period.
     */
    public static String orderIntentStatus(int status) {

        if (status == 1) {
            return "报价中";
        } else if (status == 2) {
            return "已成交";
        } else if (status == 3) {
            return "已拒绝";
        } else if (status == 4) {
            return "已失效";
        } else {
            return "报价中.";
        }
    }

    /**
     * The literals 1 to 4 are autoboxed for equals. Codes 3 and 4 share the closed icon, any other
     * code returns 0, and null throws.
     */
    public static int orderIntentIconString(Integer status) {
        if (status.equals(1)) {
            return R.string.icon_going;
        } else if (status.equals(2)) {
            return R.string.icon_service_finish;
        } else if (status.equals(3)) {
            return R.string.icon_closed;
        } else if (status.equals(4)) {
            return R.string.icon_closed;
        } else {
            return 0;
        }
    }


    /**
     * Code 4 (sOrderRefundTypeForCancel) and unknown codes return an empty string. Code 3 reads
     * "已拒绝".
     */
    public static String orderRefundStatusString(Integer status) {
        if (status.equals(sOrderRefundTypeForCreate)) {
            return "退款中";
        } else if (status.equals(sOrderRefundTypeForFinish)) {
            return "已退款";
        } else if (status.equals(sOrderRefundTypeForFail)) {
            return "已拒绝";
        } else{
            return "";
        }
    }


    /**
     * Only status 1 is orange; every other int, including 0, gets gray.
     */
    public static int orderIntentStatusColor(int status) {

        if (status == 1) {
            return R.color.orange;
        } else {
            return R.color.text_gray;
        }
    }

    /**
     * Codes 1 to 4 map to orange, and 8 and 81 map to dark red. Codes 7, 61 and unknown codes get
     * dark gray.
     */
    public static int orderStatusTextColor(Integer status) {
        if (status.equals(sOrderStatusWaitPay)
                || status.equals(sOrderStatusWaitDistribution)
                || status.equals(sOrderStatusWaitConfirm)
                || status.equals(sOrderStatusWaitService)){
            return R.color.orange;
        } else if(status.equals(sOrderStatusRefunded) || status.equals(sOrderStatusRefundFail)) {
            return R.color.red_dark;
        }
        return R.color.text_dark_gray;
    }

}
