/*
 * Full-screen list of coupon cards built from the coupons passed in the starting Intent. onCreate
 * sets the layout, then initData reads the list and initUI inflates one card per coupon into
 * ll_coupon_bg, so initData must run first. Each card shows face value, minimum-spend hint, name
 * and expiry. Both the close icon and each card's action text finish the screen with no exit
 * animation.
 */
package com.uu.leasingCarClient.user.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.utils.SizeUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;

import java.util.ArrayList;

public class UserCouponAlterActivity extends BasicActivity{
    /**
     * Intent extra key under which the caller must put an ArrayList of WalletCouponBean; it is a
     * mutable static, so all readers share whatever value it holds.
     */
    public static String sValueData = "valueDataKey";
    /**
     * Null when the Intent has no extra under sValueData; initUI then adds no cards but still
     * wires the close button.
     */
    private ArrayList<WalletCouponBean> mListData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_coupon_alter);
        initData();
        initUI();
    }

    private void initData() {
        Intent intent = getIntent();
        // The unchecked cast assumes the extra really is an ArrayList of WalletCouponBean; any
        // other Serializable fails here with a ClassCastException.
        mListData = (ArrayList<WalletCouponBean>) intent.getSerializableExtra(sValueData);
    }

    private void initUI() {
        //添加卡片
        if (mListData != null) {
            LinearLayout contentBg = (LinearLayout) findViewById(R.id.ll_coupon_bg);
            // Cards are appended in list order, so the first coupon appears at the top.
            for (int i = 0; i < mListData.size();i++) {
                contentBg.addView(createView(mListData.get(i),i));
            }
        }

        //关闭
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 for both animations replaces the default finish transition with none;
                // it must come right after finish to apply to this exit.
                UserCouponAlterActivity.this.overridePendingTransition(0,0);
            }
        });

    }

    private View createView(WalletCouponBean couponBean, int position) {
        // Inflating with a null root drops the layout params from the item XML, which is why
        // full-width params are built and set below.
        View view = LayoutInflater.from(UserCouponAlterActivity.this).inflate(R.layout.item_coupon_alter, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // The margin is set on the params object the view already holds, before the view is added
        // to the parent, so each card gets a 10dp bottom gap.
        layoutParams.setMargins(0,0,0,SizeUtils.dp2px(this,10));
        setupValidCouponHolder(view, couponBean, position);
        return view;
    }

    protected void setupValidCouponHolder(View holder, final WalletCouponBean o, int position) {
        // 面额
        TextView tv_money = (TextView) holder.findViewById(R.id.tv_money);
        tv_money.setText(LongUtils.toCurrency(o.getValue()));

        // 金额描述
        String moneyHint;
        // A null or non-positive minimum means no spend threshold: a money of 0 shows 不限, while a
        // positive money shows 满, the formatted amount and 可用.
        if (o.getMoney() == null || o.getMoney() <= 0) {
            moneyHint = "不限";
        }else {
            String maxMoney = LongUtils.toCurrency(o.getMoney());
            moneyHint = "满" + maxMoney + "可用";
        }
        TextView tv_money_hint = (TextView) holder.findViewById(R.id.tv_money_hint);
        tv_money_hint.setText(moneyHint);

        // 标题
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        tv_title.setText(o.getName());

        // 描述
        TextView tv_time_hint = (TextView) holder.findViewById(R.id.tv_time_hint);
        // The expiry value is inserted as returned, between 限 and 前使用, with no date formatting.
        tv_time_hint.setText("限" + o.getExpired_date() + "前使用");

        // 行动
        TextView tv_action = (TextView) holder.findViewById(R.id.tv_go_active);
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action text does not open anything; like the close icon it only closes the
                // screen without animation.
                finish();
                UserCouponAlterActivity.this.overridePendingTransition(0,0);
            }
        });
    }
}
