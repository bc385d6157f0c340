/*
 * Adapts the product detail screen to a line product by filling the base class's empty hooks. The
 * sub-header gets a centered title text view and the sub-footer gets a horizontal count selector,
 * both built in code. Because the base onCreate calls these hooks through initView, both views
 * already exist when setTitle runs here.
 */
package com.uu.leasingCarClient.product.controller;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.view.ItemCountSelectView;

public class ProductLineDetailActivity extends ProductDetailActivity {

    private ItemCountSelectView mCountSelectView;
    private TextView mLineTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When super.onCreate returns, both setup hooks have run, so mLineTitleView and
        // mCountSelectView are already assigned.
        super.onCreate(savedInstanceState);
        setTitle("选择日期");
    }

    @Override
    protected void setupSubHeaderView(LinearLayout headerView) {
        TextView lineNameView = new TextView(this);
        // Padding values are in pixels, while setTextSize below takes scaled pixels by default.
        lineNameView.setPadding(0,15,0,15);
        lineNameView.setText("厦门-漳州一日游玩");
        lineNameView.setGravity(Gravity.CENTER);
        lineNameView.setTextColor(getResources().getColor(R.color.black));
        lineNameView.setTextSize(15);
        headerView.addView(lineNameView);

        // MATCH_PARENT is the same constant on FrameLayout and LinearLayout params, so the view
        // fills the header in both directions.
        LinearLayout.LayoutParams lineNameParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lineNameView.setLayoutParams(lineNameParams);
        mLineTitleView = lineNameView;
    }

    @Override
    protected void setupSubFooterView(LinearLayout footerView) {
        // The selector is placed in a row across the footer, above a gray top border drawable.
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setBackground(getResources().getDrawable(R.drawable.gray_top_border));
        ItemCountSelectView countSelectView = new ItemCountSelectView(this);
        countSelectView.setTitle("数量");
        countSelectView.setUnit("辆");
        footerView.addView(countSelectView);
        mCountSelectView = countSelectView;
    }
}
