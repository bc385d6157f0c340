/*
 * Shows the user's unexpired coupons in a list, with a redeem-code header row and a tap-to-expand
 * description on each card. On view creation it fills the list from the local database through
 * WalletDataManager, starts a server sync and registers as an observer. When a sync stores
 * changes, onWalletCouponDidChange reloads the list from the database. Rows are bound through
 * setupValidCouponHolder, and the set of expanded rows is shared by the binding code and the
 * toggle click handlers.
 */
package com.uu.leasingCarClient.wallet.controller.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.common.view.SearchEditText;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.product.controller.ProductMainActivity;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;
import com.uu.leasingCarClient.wallet.interfaces.WalletCouponInterface;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WalletReducedPriceListFragment extends ListViewFragment implements WalletCouponInterface {

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same list reference.
     */
    private List<WalletCouponBean> mDataList = new ArrayList<>();        // 数据源
    /**
     * Holds the adapter positions, boxed as Long, whose description panel is open; because it is
     * keyed by position and not by coupon, an open state stays with the row index when the list is
     * reloaded.
     */
    private Set<Long> mExpendSet = new HashSet<>();        // position为key的展开控件


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The steps below run only when the parent returned a view, and initTopView casts that
        // view to a ConstraintLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            view.setBackground(new ColorDrawable(getResources().getColor(R.color.background)));

            // 初始化topView
            initTopView((ConstraintLayout) view);

            // The stored coupons show at once; if the request then changes the database,
            // onWalletCouponDidChange calls initData again.
            initData();
            // 异步请求
            WalletDataManager.getInstance().asyncFetchCouponList(null);
            // Registering makes this fragment receive onWalletCouponDidChange calls from the
            // singleton until onDestroy unregisters it.
            WalletDataManager.getInstance().register(this);

        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the process-wide manager would keep calling into, and holding, a destroyed
        // fragment.
        WalletDataManager.getInstance().unregister(this);
    }

    private void initTopView(ConstraintLayout view) {
        // Copies the current constraints, then pins the list's top to the header's bottom so the
        // list starts below the redeem-code row.
        ConstraintSet set = new ConstraintSet();
        set.clone(view);

        set.connect(overScroll.getId(), ConstraintSet.TOP, R.id.ll_header_view, ConstraintSet.BOTTOM);
        set.applyTo(view);
    }


    @Override
    protected void setupHeadView(LinearLayout layout) {
        super.setupHeadView(layout);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        // With attachToRoot true the header layout itself is returned, so the lookups below search
        // inside the inflated row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_price_convert, layout, true);
        final SearchEditText editText = (SearchEditText) view.findViewById(R.id.set_convert);
        Button button = (Button) view.findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();

                ToastUtils.showLongToast("无效兑换码");
            }
        });

    }

    /**
     * Left empty so no item divider is added between coupon cards.
     */
    @Override
    protected void setupDecoration() {

    }

    protected void initData() {
        UserLocal userLocal = UserDataManager.getInstance().getUserLocal();

        // Returns only coupons whose expiry date is today or later; see
        // WalletDataManager.fetchValidList.
        List<WalletCouponBean> list = WalletDataManager.getInstance().fetchValidList(userLocal
                .mUserSelectCity);
        mDataList.clear();
        mDataList.addAll(list);
        // The whole list is refreshed because its contents were replaced rather than edited.
        mAdapter.notifyDataSetChanged();

        // With no valid coupons the empty view configured in setupEmptyView is shown instead.
        if (mDataList.size() == 0) {
            showEmptyViewIfNeed();
        }
    }

    @Override
    protected void setupEmptyView(View view) {
        super.setupEmptyView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_empty);
        tv_title.setText(getResources().getString(R.string.icon_coupon_empty));
        TextView tvEmptyTitle = (TextView) view.findViewById(R.id.tv_empty_title);
        tvEmptyTitle.setText("暂无优惠券");
    }

    @Override
    protected void setupOverLayout() {

    }

    /**
     * 设置优惠券条目
     */
    protected void setupValidCouponHolder(ViewHolder holder, final WalletCouponBean o, final int
            position) {
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        tv_money.setText(LongUtils.toCurrency(o.getValue()));

        String hint;
        // A positive threshold becomes "满X可用", with X formatted by LongUtils.toCurrency; a null or
        // zero threshold shows "不限".
        if (o.getMoney() != null && o.getMoney() > 0) {
            String maxMoney = LongUtils.toCurrency(o.getMoney());
            hint = "满" + maxMoney + "可用";
        } else {
            hint = "不限";
        }
        TextView tv_money_hint = (TextView) holder.getView(R.id.tv_money_hint);
        tv_money_hint.setText(hint);

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(o.getName());

        TextView tv_time_hint = (TextView) holder.getView(R.id.tv_time_hint);
        tv_time_hint.setText("限" + o.getExpired_date() + "前使用");

        TextView view = (TextView) holder.getView(R.id.tv_go_active);
        final TextView tvExpend = (TextView) holder.getView(R.id.tv_expend);

        final View bottomView = holder.getView(R.id.ll_bottom_view);
        TextView bottomHint = (TextView) bottomView.findViewById(R.id.tv_bottom_hint);
        bottomHint.setText(o.getDesc());

        final TextView tv_expend = (TextView) holder.getView(R.id.tv_expend);
        // Rows are recycled, so panel visibility and arrow icon are reset from mExpendSet on every
        // bind; otherwise a reused row would keep the previous row's state.
        bottomView.setVisibility(mExpendSet.contains((long) position) ? View.VISIBLE : View.GONE);
        tv_expend.setText(mExpendSet.contains((long) position) ? R.string.icon_circle_up : R.string.icon_circle_down);

        tvExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles without notifying the adapter: the set and the row's views change
                // directly. For example, a tap on collapsed row 2 adds 2L and shows the panel; a
                // second tap removes 2L and hides it.
                if (mExpendSet.contains((long) position)) { // 收起
                    mExpendSet.remove((long) position);
                    bottomView.setVisibility(View.GONE);
                    tv_expend.setText(R.string.icon_circle_down);
                } else {
                    mExpendSet.add((long) position);
                    bottomView.setVisibility(View.VISIBLE);
                    tv_expend.setText(R.string.icon_circle_up);
                }
            }
        });


    }

    /**
     * 优惠券列表适配器
     */
    @Override
    public RecyclerView.Adapter fetchAdapter() {

        // The adapter reads mDataList directly, so initData's in-place refill plus
        // notifyDataSetChanged is enough to redraw it.
        return new CommonAdapter<WalletCouponBean>(getContext(), R.layout
                .item_wallet_reduced_price, mDataList) {
            @Override
            protected void convert(final ViewHolder holder, final WalletCouponBean o, final int position) {
                setupValidCouponHolder(holder, o, position);
                TextView tv_action = (TextView) holder.getView(R.id.tv_go_active);
                // A new listener is set on every bind, replacing the one left by the row's
                // previous coupon.
                tv_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入车辆首页
                        Intent intent = new Intent(WalletReducedPriceListFragment.this.getContext(),
                                ProductMainActivity.class);
                        // Together these flags reuse an existing ProductMainActivity in the task:
                        // activities above it are finished and it receives this intent instead of
                        // a new instance being created.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        WalletReducedPriceListFragment.this.getContext().startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * 监听优惠券变更
     */
    @Override
    public void onWalletCouponDidChange() {
        // Called after a sync changes stored coupons; reloads from the database rather than using
        // the response directly.
        initData();
    }
}
