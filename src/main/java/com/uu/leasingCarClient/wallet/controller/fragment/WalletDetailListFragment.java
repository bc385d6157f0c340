/*
 * Shows wallet-detail rows in a list fragment whose adapter reads one shared list. Rows are drawn
 * by the detail and "more" delegates. With isLimitCount set, a tap on the last row opens the full
 * detail page and pull-to-refresh is not set up. Without it, pull and load-more reset or advance
 * the page counter and call fetchDataList.
 */
package com.uu.leasingCarClient.wallet.controller.fragment;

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
import com.uu.foundation.common.view.overscroll.OverScrollLayout;
import com.uu.foundation.common.view.overscroll.OverScrollUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.delegate.ItemMoreDelegate;
import com.uu.leasingCarClient.wallet.controller.WalletDetailListActivity;
import com.uu.leasingCarClient.wallet.controller.delegate.WalletDetailDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细列表Fragment
 */

public class WalletDetailListFragment extends ListViewFragment {

  /**
   * Plain public fields that the host sets before the fragment is added; WalletBalanceActivity
   * sets isLimitCount.
   */
  public int type;  // 钱包明细类型
  public boolean isLimitCount; // 是否限制显示条数（末尾为“更多”），默认为false

  /**
   * The same list object is handed to the adapter, so edits to it show after notifyDataSetChanged.
   */
  private List mDataList = new ArrayList();
  /**
   * Starts at 1; a refresh sets it back to 1 and each load-more adds 1.
   */
  private int page = 1;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // The base view is created first, so the fetch below runs once the list and the empty view
    // exist.
    View v = super.onCreateView(inflater, container, savedInstanceState);
    fetchDataList(null);

    return v;
  }

  /**
   * Updates the empty view first, then refreshes the adapter; the adapter can still be null before
   * it has been created.
   */
  private void fetchDataList(final DMListener<Boolean> listener) {

    // 获取数据列表，如果列表空的情况下，添加空视图加载框
    showEmptyViewIfNeed();
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public RecyclerView.Adapter<ViewHolder> fetchAdapter() {

    // The raw cast lets one list hold both the detail beans and the "more" items.
    MultiItemTypeAdapter multiItemTypeAdapter = new MultiItemTypeAdapter<>(getContext(), (List) mDataList);

    multiItemTypeAdapter.addItemViewDelegate(new WalletDetailDelegate());
    multiItemTypeAdapter.addItemViewDelegate(new ItemMoreDelegate());
    multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {

        // 点击更多,打开显示全部的明细列表Activity;
        if(isLimitCount && (position == mDataList.size() - 1)) {
          Intent intent = new Intent(getActivity(), WalletDetailListActivity.class);
          getActivity().startActivity(intent);
        }
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

        return false;
      }
    });
    return multiItemTypeAdapter;
  }

  @Override
  protected void setupEmptyView(View rootView) {

    // Both views must exist in the empty layout, because findViewById results are used without a
    // null check.
    TextView tv_title = (TextView) rootView.findViewById(R.id.tv_empty);
    tv_title.setText(getResources().getString(R.string.icon_wallet_empty));

    tv_title = (TextView) rootView.findViewById(R.id.tv_empty_title);
    tv_title.setText("暂无余额明细");
  }

  @Override
  protected void setupOverLayout() {

    // In limited mode overScroll is left unconfigured, so the embedded list has no pull actions.
    if(!isLimitCount) {
      OverScrollUtils.defaultConfig(overScroll);

      overScroll.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

          onDoRefresh();
        }

        @Override
        public void onLoading() {

          onMoreLoading();
        }
      });
    }
  }

  @Override
  protected void onDoRefresh() {

    // The counter is reset before the fetch, so the fetch sees page 1.
    page = 1;
    fetchDataList(new DMListener<Boolean>() {
      @Override
      public void onFinish(Boolean data) {

        overScroll.refreshComplete();
      }
    });
  }

  @Override
  protected void onMoreLoading() {

    // The counter is raised before the fetch: from 1, the first load-more fetches page 2.
    page++;
    fetchDataList(new DMListener<Boolean>() {
      @Override
      public void onFinish(Boolean data) {

        overScroll.loadMoreComplete();
      }
    });
  }
}
