/*
 * Lists all the user's intent orders with their quote counts, fetched from the server on every
 * refresh instead of read from a local store. Creating the view registers the fragment with
 * OrderDataManager and starts a fetch. When intents change, the manager calls
 * onOrderIntentDataDidChange, which fetches again, and onDestroyView unregisters. Each fetch
 * replaces the contents of mIntents, which the adapter renders, and tapping a row opens the intent
 * detail screen with that intent's id.
 */
package com.uu.leasingCarClient.order.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.file_select.utils.TimeUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.address.model.AddressBean;
import com.uu.leasingCarClient.order.controller.OrderDetailActivity;
import com.uu.leasingCarClient.order.controller.OrderIntentDetailActivity;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderIntentBean;
import com.uu.leasingCarClient.order.model.interfaces.OrderIntentInterface;
import com.uu.leasingCarClient.order.utils.OrderConstant;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价记录：全部意向单与报价数
 */
public class OrderIntentListFragment extends ListViewFragment implements OrderIntentInterface {

    /**
     * The adapter holds this reference, so the list is changed in place and never replaced by a
     * new list.
     */
    private final List<OrderIntentBean> mIntents = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with unregister in onDestroyView, so the manager does not call back into a
        // fragment whose view is gone.
        OrderDataManager.getInstance().register(this);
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
        CommonAdapter<OrderIntentBean> adapter = new CommonAdapter<OrderIntentBean>(getContext(), R.layout.item_order_list, mIntents) {
            @Override
            protected void convert(ViewHolder holder, OrderIntentBean bean, int position) {
                TextView tvStatus = holder.getView(R.id.tv_status);
                // The status text and its color both come from OrderConstant for the same status
                // code.
                tvStatus.setText(OrderConstant.orderIntentStatus(bean.getStatus()));
                tvStatus.setTextColor(getResources().getColor(OrderConstant.orderIntentStatusColor(bean.getStatus())));
                ((TextView) holder.getView(R.id.tv_title)).setText(bean.getBus_category_name() + " × " + bean.getBus_num());
                // departure is stored as a JSON string; if it parses to null, the location shows
                // as empty.
                AddressBean departure = JSONUtils.fromJson(bean.getDeparture(), AddressBean.class);
                ((TextView) holder.getView(R.id.tv_location)).setText(departure == null ? "" : departure.address);
                ((TextView) holder.getView(R.id.tv_time)).setText(bean.getDepart_time() == null ? ""
                        : TimeUtils.timeFormat(bean.getDepart_time() * 1000L, "yyyy.MM.dd HH:mm"));
                ((TextView) holder.getView(R.id.tv_money)).setText(bean.getNum() + "个报价");
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), OrderIntentDetailActivity.class);
                // Uses the order-detail id key as the extra name for the intent detail screen.
                intent.putExtra(OrderDetailActivity.sOrderIdKey, mIntents.get(position).getId());
                startActivity(intent);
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
        return "暂无报价记录";
    }

    @Override
    protected void onDoRefresh() {
        OrderDataManager.getInstance().asyncFetchIntentOrder(0, new DMListener<List<OrderIntentBean>>() {
            @Override
            public void onFinish(List<OrderIntentBean> data) {
                // Stops the pull-to-refresh animation in both outcomes.
                overScroll.refreshComplete();
                // Clears the list before adding, so repeated refreshes never duplicate rows.
                mIntents.clear();
                mIntents.addAll(data);
                mAdapter.notifyDataSetChanged();
                showEmptyViewIfNeed();
            }

            @Override
            public void onError(String msg) {
                overScroll.refreshComplete();
                // On failure the rows already shown stay, and only a toast explains the error.
                ToastUtils.showLongToast(msg);
            }
        });
    }

    @Override
    public void onOrderIntentDataDidChange() {
        // Any change reported by the manager causes a full fetch from the server.
        onDoRefresh();
    }
}
