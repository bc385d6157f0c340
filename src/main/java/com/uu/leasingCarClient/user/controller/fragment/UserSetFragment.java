/*
 * Builds the settings list, with agreement and help rows that open web pages, a version row, and a
 * logout row shown only when logged in. initData fills mListData and refreshes the adapter, while
 * fetchAdapter registers one delegate per row style and routes row taps by title text. Logout,
 * whether it comes from the button delegate or a row tap, goes through a confirmation dialog
 * before the request is sent and the activity closes.
 */
package com.uu.leasingCarClient.user.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.foundation.common.http.HttpConstant;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.foundation.common.utils.DialogUtil;
import com.uu.foundation.common.web.WebViewActivity;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.uu.leasingCarClient.common.listView.delegate.ItemButtonDelegate;
import com.uu.leasingCarClient.common.listView.delegate.ItemButtonWhiteDelegate;
import com.uu.leasingCarClient.common.listView.delegate.ItemTextDelegate;
import com.uu.leasingCarClient.common.listView.delegate.ItemTitleDelegate;
import com.uu.leasingCarClient.common.staticWeb.utils.StaticWebConstant;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置
 */
public class UserSetFragment extends ListViewFragment {

    /**
     * These rows back the adapter created in fetchAdapter, and positions from click callbacks
     * index into this list.
     */
    private List<ListItemBean> mListData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        return view;
    }

    private void initData() {
        // Clearing first keeps rows from doubling if the view is created again.
        mListData.clear();

        ListItemBean protocol = new ListItemBean("用户协议", "", ListViewConstant.sItemTextCheck, "");
        ListItemBean help = new ListItemBean("帮助", "", ListViewConstant.sItemTextCheck, "");
        ListItemBean code = new ListItemBean("版本信息", "v1.0", ListViewConstant.sItemText, "");
        ListItemBean btn = new ListItemBean("退出登录", "", ListViewConstant.sItemButtonWhite, "");

        mListData.add(protocol);
        mListData.add(help);
        mListData.add(code);
        // The list has four rows when logged in and three otherwise.
        if (LoginDataManager.getInstance().isLogin()) {
            mListData.add(btn);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.Adapter fetchAdapter() {
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), mListData);

        final ItemButtonWhiteDelegate btnDelegate = new ItemButtonWhiteDelegate();
        adapter.addItemViewDelegate(btnDelegate);

        ItemTextDelegate textDelegate = new ItemTextDelegate();
        // Right-hand text drawn by this delegate uses orange.
        textDelegate.setRightTextColor(R.color.orange);
        adapter.addItemViewDelegate(textDelegate);

        ItemTitleDelegate checkDelegate = new ItemTitleDelegate();
        adapter.addItemViewDelegate(checkDelegate);

        // The logout button inside the button row calls logoutAction directly, apart from the
        // row-click listener below.
        btnDelegate.mListener = new ItemButtonDelegate.ItemClickListener() {
            @Override
            public void onItemClick(ListItemBean bean, int position) {
                logoutAction();
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dispatch is by title text, so a title changed in initData must also be changed
                // here or tapping that row does nothing. Tapping the version row does nothing.
                ListItemBean bean = mListData.get(position);
                if (bean.mTitleString.equals("用户协议")) {
                    protocolAction();
                } else if (bean.mTitleString.equals("帮助")) {
                    helpAction();
                } else if (bean.mTitleString.equals("版本信息")) {
                } else if (bean.mTitleString.equals("清除缓存")) {
                    clearCache();
                } else if (bean.mTitleString.equals("退出登录")) {
                    logoutAction();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        return adapter;
    }

    private void logoutAction() {
        DialogUtil.showAlter(getContext(), "确定退出登录？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs only after the user confirms. The logout request gets no listener, and
                // the activity finishes right away without waiting for its result.
                LoginDataManager.getInstance().logoutRequest(null);
                getActivity().finish();
            }
        });
    }

    private void clearCache() {

    }

    private void helpAction() {
        // The URL is the wap prefix plus the help page path, and it opens in WebViewActivity with
        // the given title.
        String url = HttpConstant.sWapHttpPrefix + StaticWebConstant.index_user_help;
        WebViewActivity.intentToWebView(getActivity(), "帮助",url);
    }

    private void protocolAction() {
        String url = HttpConstant.sWapHttpPrefix + StaticWebConstant.index_user_protocol;
        WebViewActivity.intentToWebView(getActivity(), "服务条款",url);
    }

}
