/*
 * Lets the user pay an order with WeChat Pay or Alipay. The order id and amount arrive in the
 * intent, and when no amount is passed it is fetched from the order detail. Paying first asks the
 * server for payment data for the chosen channel, then hands that data to the matching pay
 * manager. Success, or any answer in the follow-up prompt, leads to paySuccess, which refreshes
 * orders, opens the order detail, notifies the static sPayListener and closes the page.
 */
package com.uu.leasingCarClient.order.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.DialogUtil;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.pay.alipay.AlipayManager;
import com.uu.leasingCarClient.common.pay.wechatpay.WeChatManager;
import com.uu.leasingCarClient.order.OrderManager;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderDetailBean;
import com.uu.leasingCarClient.order.model.bean.OrderListBean;
import com.uu.leasingCarClient.order.model.bean.OrderPayBean;
import com.uu.leasingCarClient.order.utils.OrderConstant;
import com.uu.leasingCarClient.wxapi.WXPayEntryActivity;

/*
* 支付页面
* */
public class OrderPaySelectActivity extends BasicBarActivity {

    @BindView(R.id.iv_weChat)
    ImageView ivWeChat;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_has_money)
    TextView tvHasMoney;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_alipay_back)
    LinearLayout llAlipayBack;
    @BindView(R.id.ll_wechat_back)
    LinearLayout llWechatBack;
    /**
     * Defaults to WeChat. The two row listeners switch it and swap the select_1/select_3 images so
     * the chosen row shows select_3.
     */
    private int selectType = OrderConstant.sPayType_weChat;
    /**
     * Extra keys that callers use to pass the order id and the amount.
     */
    public static String sOrderIdIntentKey = "OrderIdKey";
    public static String sOrderPriceIntentKey = "orderPriceKey";

    private Long mOrderId;
    private Long mTotalPrice;
    /**
     * Payment string from the server, filled by goToPay and passed to Alipay.
     */
    private String mOrderString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activtiy_pay_confirm);
        ButterKnife.bind(this);
        setTitle("收银台");
        // Must run before the amount is shown, since it sets mTotalPrice from the intent.
        initIntent();
        tvPayMoney.setText(LongUtils.toCurrency(mTotalPrice));
        llAlipayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAlipay.setBackground(getResources().getDrawable(R.mipmap.select_3));
                ivWeChat.setBackground(getResources().getDrawable(R.mipmap.select_1));
                selectType = OrderConstant.sPayType_aliPay;
            }
        });
        llWechatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAlipay.setBackground(getResources().getDrawable(R.mipmap.select_1));
                ivWeChat.setBackground(getResources().getDrawable(R.mipmap.select_3));
                selectType = OrderConstant.sPayType_weChat;
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPay();
            }
        });

    }

    private void initIntent() {
        // Both extras default to 0 when absent.
        mOrderId = getIntent().getLongExtra(sOrderIdIntentKey, 0);
        mTotalPrice = getIntent().getLongExtra(sOrderPriceIntentKey, 0);
        // A missing or zero amount triggers a detail fetch. The label first shows 0 and is updated
        // when pay_money arrives.
        if (mTotalPrice == 0) {
            OrderDataManager.getInstance().asyncFetchOrderDetail(mOrderId, new DMListener<OrderDetailBean>() {
                @Override
                public void onFinish(OrderDetailBean data) {
                    mTotalPrice = data.getPay_money();
                    tvPayMoney.setText(LongUtils.toCurrency(mTotalPrice));
                }
            });
        }
    }

    private void goToPay() {
        showLoading();
        // Sends the order id with the selected channel so the server returns data for that
        // channel; on error a toast is shown and nothing else changes.
        OrderDataManager.getInstance().asyncOrderPay(mOrderId, selectType, new DMListener<OrderPayBean>() {
            @Override
            public void onFinish(OrderPayBean data) {
                dismissLoading();
                mOrderString = data.getOrder_string();
                payAction(data);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
                dismissLoading();
            }
        });
    }

    private void payAction(final OrderPayBean data) {
        // Alipay takes only the order string and reports through a callback. WeChat takes the
        // whole OrderPayBean and reports back through the static WXPayEntryActivity.sPayResult,
        // which is set right after the pay call.
        if (selectType == OrderConstant.sPayType_aliPay) {
            AlipayManager.getInstance().asyncPayOrder(this, mOrderString, new DMListener<Boolean>() {
                @Override
                public void onFinish(Boolean data) {
                    // A false result or an error opens the prompt asking whether payment was
                    // completed.
                    if (data) {
                        paySuccess();
                    } else {
                        showAlter();
                    }
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    showAlter();
                }
            });
        } else {
            WeChatManager.getInstance().asyncPayOrder(this, data);
            WXPayEntryActivity.sPayResult = new DMListener<Boolean>() {
                @Override
                public void onFinish(Boolean data) {
                    if (data) {
                        paySuccess();
                    } else {
                        showAlter();
                    }
                }
            };
        }
    }

    /**
     * Both buttons call paySuccess, so whichever answer is chosen the order list is refreshed and
     * the detail page opens.
     */
    private void showAlter() {
        NormalDialog dialog = DialogUtil.dialog(this, "是否已经完成该订单支付？");
        dialog.btnText("未完成支付", "已完成");
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                paySuccess();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                paySuccess();
            }
        });
    }

    private void paySuccess() {
        // Refreshes orders first so the local lookup below can find mOrderId with its current
        // vendor status.
        OrderDataManager.getInstance().asyncFetchOrderIncrement(false,new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                OrderListBean bean = OrderDataManager.getInstance().searchOrderForId(mOrderId);
                Intent intent = OrderManager.starOrderDetailIntent(OrderPaySelectActivity.this, mOrderId, bean.getVendor_status());

                startActivity(intent);
                // Passing 0 for both animations switches to the detail page with no transition.
                overridePendingTransition(0, 0);
                // Notified before finish, because finish clears sPayListener.
                if (sPayListener != null) {
                    sPayListener.onFinish(true);
                }
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // If the refresh fails, the page simply closes without opening the detail or
                // notifying sPayListener.
                finish();
            }
        });

    }

    /**
     * Static callback a caller can set to learn that payment went through; paySuccess calls it
     * with true.
     */
    public static DMListener<Boolean> sPayListener;

    @Override
    public void finish() {
        super.finish();
        // Cleared on every close so the static field does not keep the caller's listener after
        // this page is gone.
        sPayListener = null;
    }


}
