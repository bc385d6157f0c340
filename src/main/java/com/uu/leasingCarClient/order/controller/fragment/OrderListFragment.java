/*
 * Shows the user's orders from OrderDataManager's local store, unfinished ones before finished
 * ones. Opening the view registers the fragment as an observer, draws the stored orders at once,
 * and then asks the server for an increment. Pull to refresh and load more both call
 * asyncFetchOrderIncrement, with false and true respectively, and their callbacks only stop the
 * animations. The rows are rebuilt only when the manager reports a change through
 * onOrderDataDidChange or onOrderDataDidAddChange, and each rebuild re-reads the local queries.
 * Tapping a row opens the detail screen that OrderManager chooses from the order's vendor status.
 */
package com.uu.leasingCarClient.order.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.view.overscroll.OverScrollUtils;
import com.uu.foundation.file_select.utils.TimeUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.address.model.AddressBean;
import com.uu.leasingCarClient.order.OrderManager;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderListBean;
import com.uu.leasingCarClient.order.model.interfaces.OrderDataInterface;
import com.uu.leasingCarClient.order.utils.OrderConstant;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：本地库中的订单，进行中的在前；下拉同步，上拉加载更早的
 */
public class OrderListFragment extends ListViewFragment implements OrderDataInterface {

    /**
     * The adapter holds this reference, so reloadOrders changes it in place and never replaces it.
     */
    private final List<OrderListBean> mOrders = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        OrderDataManager.getInstance().register(this);
        // Stored orders are drawn before the network call, so the list is not blank while the sync
        // runs.
        reloadOrders();
        onDoRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OrderDataManager.getInstance().unregister(this);
    }

    @Override
    public RecyclerView.Adapter fetchAdapter() {
        CommonAdapter<OrderListBean> adapter = new CommonAdapter<OrderListBean>(getContext(), R.layout.item_order_list, mOrders) {
            @Override
            protected void convert(ViewHolder holder, OrderListBean bean, int position) {
                // The server's vendor status, together with the bean itself, is mapped by
                // OrderManager to a local status, and both the text and its color use that mapped
                // value.
                int status = OrderManager.localStatusForVendorStatus(bean.getVendor_status(), bean);
                TextView tvStatus = holder.getView(R.id.tv_status);
                tvStatus.setText(OrderConstant.orderStatusString(status));
                tvStatus.setTextColor(getResources().getColor(OrderConstant.orderStatusTextColor(status)));
                ((TextView) holder.getView(R.id.tv_title)).setText(OrderConstant.orderTypeString(bean.getType())
                        + " " + bean.getBus_category_name() + " × " + bean.getBus_num());
                AddressBean departure = JSONUtils.fromJson(bean.getDeparture(), AddressBean.class);
                ((TextView) holder.getView(R.id.tv_location)).setText(departure == null ? "" : departure.address);
                ((TextView) holder.getView(R.id.tv_time)).setText(bean.getDepart_time() == null ? ""
                        : TimeUtils.timeFormat(bean.getDepart_time() * 1000L, "yyyy.MM.dd HH:mm"));
                ((TextView) holder.getView(R.id.tv_money)).setText("¥" + LongUtils.toCurrency(bean.getTotal_price()));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OrderListBean bean = mOrders.get(position);
                // The cast requires the host activity to be a BasicActivity; any other host throws
                // here.
                OrderManager.starOrderDetailActivity((BasicActivity) getActivity(), bean.getId(), bean.getVendor_status());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected String emptyTitle() {
        return "暂无订单";
    }

    @Override
    protected void setupOverLayoutConfig() {
        // Replaces the base class's over-scroll setup with the shared defaults from
        // OverScrollUtils.
        OverScrollUtils.defaultConfig(overScroll);
    }

    @Override
    protected void onDoRefresh() {
        // false asks for a refresh increment; onMoreLoading passes true for older orders. Neither
        // callback touches mOrders.
        OrderDataManager.getInstance().asyncFetchOrderIncrement(false, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                overScroll.refreshComplete();
            }

            @Override
            public void onError(String msg) {
                overScroll.refreshComplete();
            }
        });
    }

    @Override
    protected void onMoreLoading() {
        OrderDataManager.getInstance().asyncFetchOrderIncrement(true, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                overScroll.loadMoreComplete();
            }

            @Override
            public void onError(String msg) {
                overScroll.loadMoreComplete();
            }
        });
    }

    private void reloadOrders() {
        mOrders.clear();
        // Unfinished orders are added first, then finished ones, and clearing first keeps repeated
        // reloads free of duplicates.
        mOrders.addAll(OrderDataManager.getInstance().searchUnFinishOrder());
        mOrders.addAll(OrderDataManager.getInstance().searchFinishOrder());
        mAdapter.notifyDataSetChanged();
        showEmptyViewIfNeed();
    }

    @Override
    public void onOrderDataDidChange() {
        // Any change reported by the manager rebuilds the whole list from the local store.
        reloadOrders();
    }

    @Override
    public void onOrderDataDidAddChange() {
        // Additions also rebuild the whole list, so new orders land in their unfinished or
        // finished group.
        reloadOrders();
    }
}
