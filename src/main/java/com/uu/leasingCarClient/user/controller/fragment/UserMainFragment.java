/*
 * Main user page: a RecyclerView of six rows, a header showing the user's nickname and avatar or a
 * logged-out title, followed by wallet, orders, promotion, about and settings entries. mDataList
 * is the one list shared by the adapter and the header updates, and row 0 must stay the header
 * because updateHeader reads index 0. onCreateView builds the rows, then the adapter, then
 * registers with UserDataManager and LoginDataManager; user data changes, login and logout all
 * come back through updateHeader. In that method, a logged-in header is filled asynchronously from
 * fetched user info, while a logged-out one is reset at once.
 */
package com.uu.leasingCarClient.user.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.uu.foundation.common.base.fragment.BasicFragment;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.foundation.common.view.itemDecoration.ItemLineDecoration;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.uu.leasingCarClient.common.listView.delegate.ItemHeaderDelegate;
import com.uu.leasingCarClient.common.listView.delegate.ItemIconTitleDelegate;
import com.uu.leasingCarClient.login.LoginManager;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.login.utils.LoginStatusListener;
import com.uu.leasingCarClient.order.controller.OrderListActivity;
import com.uu.leasingCarClient.user.controller.UserAboutActivity;
import com.uu.leasingCarClient.user.controller.UserPopularizeActivity;
import com.uu.leasingCarClient.user.controller.UserSetActivity;
import com.uu.leasingCarClient.user.interfaces.UserDataInterface;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.db.UserModel;
import com.uu.leasingCarClient.wallet.controller.WalletMainActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

/**
 * 主页
 */
public class UserMainFragment extends BasicFragment implements UserDataInterface,LoginStatusListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    private MultiItemTypeAdapter<ListItemBean> mAdapter;
    /**
     * Created with the fragment and handed to the adapter by reference, so edits to its items show
     * up after a notifyDataSetChanged.
     */
    private ArrayList<ListItemBean> mDataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and ButterKnife binds recyclerView from it; the
        // binding is released in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_user_main, null);
        unbinder = ButterKnife.bind(this, view);

        // initData runs before initView, so the list is filled before the adapter is built; at
        // that point mAdapter is still null and initData skips its own notify.
        initData();
        initView();

        // Listeners are registered here but removed only in onDestroy, so they stay registered
        // after onDestroyView until the fragment is destroyed.
        UserDataManager.getInstance().register(this);
        LoginDataManager.getInstance().register(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserDataManager.getInstance().unregister(this);
        LoginDataManager.getInstance().unregister(this);
    }

    private void initView() {
        // The adapter is kept in a local and assigned to mAdapter only after setup; callbacks that
        // fire before then skip their notify and rely on the notifyDataSetChanged call in this
        // method.
        MultiItemTypeAdapter<ListItemBean> adapter = fetchAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemLineDecoration(getContext(), LinearLayoutManager.VERTICAL));
        adapter.notifyDataSetChanged();
        mAdapter = adapter;
    }

    private void initData() {
        // Clearing first means repeated calls rebuild the same six rows rather than append
        // duplicates.
        mDataList.clear();

        // The header row uses the sItemTitleHeader type with empty strings; updateHeader fills in
        // its title and value.
        ListItemBean headerBean = new ListItemBean("","",ListViewConstant.sItemTitleHeader,"");
        ListItemBean walletBean = new ListItemBean(getResources().getString(R.string.icon_wallet),"钱包",ListViewConstant.sItemIconTitle,"");
        ListItemBean orderBean = new ListItemBean(getResources().getString(R.string.icon_order),"订单",ListViewConstant.sItemIconTitle,"");
        ListItemBean advertBean = new ListItemBean(getResources().getString(R.string.icon_advert),"推广",ListViewConstant.sItemIconTitle,"");
        ListItemBean aboutBean = new ListItemBean(getResources().getString(R.string.icon_about),"关于",ListViewConstant.sItemIconTitle,"");
        ListItemBean setBean = new ListItemBean(getResources().getString(R.string.icon_set),"设置",ListViewConstant.sItemIconTitle,"");

        mDataList.add(headerBean);
        mDataList.add(walletBean);
        mDataList.add(orderBean);
        mDataList.add(advertBean);
        mDataList.add(aboutBean);
        mDataList.add(setBean);

        // Fills the header from the current login state right after the rows exist, since
        // updateHeader needs index 0.
        updateHeader();
        if (mAdapter != null) {mAdapter.notifyDataSetChanged();}
    }

    private void updateHeader(){
        updateHeader(LoginDataManager.getInstance().isLogin());
    }

    private void updateHeader(boolean isLogin) {
        // Takes the header by reference, so the async callback below mutates the item still held
        // in mDataList, unless initData has rebuilt the list in the meantime.
        final ListItemBean headerBean = mDataList.get(0);

        if (isLogin){
            // Only the success path is overridden; on a failed fetch the header keeps its previous
            // values.
            UserDataManager.getInstance().asyncFetchUserInfo(new DMListener<UserModel>(){
                @Override
                public void onFinish(UserModel userModels) {
                    headerBean.mTitleString = userModels.getNickname();
                    // The header's value holds the thumbnail avatar URL, and its title holds the
                    // nickname.
                    headerBean.mValueString = FileConstant.qiNiuThumbAvatarUrl(userModels.getAvatar());
                    if (mAdapter != null) { mAdapter.notifyDataSetChanged(); }
                }
            });
        }else {
            // Logged-out state needs no network: the avatar is cleared and the title becomes 未登录,
            // with a notify only if the adapter already exists.
            headerBean.mValueString = "";
            headerBean.mTitleString = "未登录";
            if (mAdapter != null) { mAdapter.notifyDataSetChanged(); }
        }
    }

    private MultiItemTypeAdapter<ListItemBean> fetchAdapter(){
        // The adapter receives mDataList itself, not a copy, which is what lets the header updates
        // reach the screen.
        MultiItemTypeAdapter<ListItemBean> adapter = new MultiItemTypeAdapter<>(context,mDataList);
        ItemHeaderDelegate delegate = new ItemHeaderDelegate();
        ItemIconTitleDelegate iconDelegate = new ItemIconTitleDelegate();
        // Both delegates are added to the same adapter so header and icon-title rows can coexist
        // in one list.
        adapter.addItemViewDelegate(delegate);
        adapter.addItemViewDelegate(iconDelegate);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Dispatch compares the clicked item's mValueString against each entry label in
                // turn; the branches that match hand off to the next screen.
                if (mDataList.get(position).mValueString.equals("钱包")){
                    // 钱包点击
                    Intent intent = new Intent(getActivity(), WalletMainActivity.class);
                    // Wallet, orders and promotion go through LoginManager.starIntentNeedLogin
                    // instead of being started directly.
                    LoginManager.starIntentNeedLogin(getContext(),intent);
                } else if (mDataList.get(position).mValueString.equals("订单")) {
                    // 订单
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    LoginManager.starIntentNeedLogin(getContext(),intent);
                } else if (mDataList.get(position).mValueString.equals("推广")) {
                    // 推广
                    Intent intent = new Intent(getActivity(), UserPopularizeActivity.class);
                    LoginManager.starIntentNeedLogin(getContext(),intent);
                } else if (mDataList.get(position).mValueString.equals("关于")) {
                    // 关于
                    Intent aboutIntent = new Intent(getContext(), UserAboutActivity.class);
                    // About and settings are started directly with no login step.
                    getContext().startActivity(aboutIntent);
                } else if (mDataList.get(position).mValueString.equals("设置")) {
                    // 设置
                    Intent setIntent = new Intent(getContext(), UserSetActivity.class);
                    getActivity().startActivity(setIntent);
                } else if (mDataList.get(position).mValueString.equals("客服")) {
                    // 客服
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, so recyclerView must not be touched after this.
        unbinder.unbind();
    }

    @Override
    public void onUserDataChange(Long uid) {
        // Rechecks the login state and refreshes the header, which triggers a fetch if logged in.
        updateHeader();
    }

    @Override
    public void loginSuccess() {
        updateHeader(true);
        // Registers with UserDataManager again after login, on top of the registration in
        // onCreateView.
        UserDataManager.getInstance().register(this);
    }

    @Override
    public void logoutSuccess() {
        // Resets the header to the logged-out state directly, with no fetch.
        updateHeader(false);
    }
}
