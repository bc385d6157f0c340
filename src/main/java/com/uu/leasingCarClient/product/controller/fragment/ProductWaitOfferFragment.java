/*
 * Combines a static web page, used as a form for new intent orders, with a header of cards listing
 * the user's intent orders, refreshed by pull-to-refresh. onCreateView builds the layout once and
 * caches it in mContentView, exposes JavaScriptInterface to the page under the name native, loads
 * the page and starts a refresh. Refreshes and order-change notifications call fetchIntentData,
 * which runs only when logged in and rebuilds the cards through addIntentViewForData.
 * webViewDidSelectSubmit sends a submitted form to OrderDataManager, then refetches the cards and
 * resets the form. Login and logout events from LoginDataManager refresh or clear the cards.
 */
package com.uu.leasingCarClient.product.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.view.StaticWebView;
import com.uu.foundation.common.utils.DateUtil;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.SizeUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.common.view.overscroll.OverScrollLayout;
import com.uu.foundation.common.view.overscroll.OverScrollUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.address.model.AddressBean;
import com.uu.leasingCarClient.common.staticWeb.controller.StaticWebFragment;
import com.uu.leasingCarClient.common.staticWeb.interfaces.JavaScriptInterface;
import com.uu.leasingCarClient.common.staticWeb.utils.StaticWebConstant;
import com.uu.leasingCarClient.login.controller.LoginActivity;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.login.utils.LoginStatusListener;
import com.uu.leasingCarClient.order.controller.OrderIntentDetailActivity;
import com.uu.leasingCarClient.order.controller.fragment.OrderIntentAddHintFragment;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderIntentBean;
import com.uu.leasingCarClient.order.model.interfaces.OrderIntentInterface;

import java.util.List;
import java.util.Map;

public class ProductWaitOfferFragment extends StaticWebFragment implements LoginStatusListener, OrderIntentInterface {
    /**
     * Cached root view: while it is set, onCreateView returns it instead of inflating again, so
     * the web view and cards are reused when the view is recreated.
     */
    private View mContentView;
    private LinearLayout mIntentView;
    private OverScrollLayout mOverScroller;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by the superclass is not used; this fragment returns its own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        if (mContentView == null) {
            View rootView = inflater.inflate(R.layout.fragment_wait_offer, null);

            mIntentView = rootView.findViewById(R.id.ll_header_view);
            mOverScroller = rootView.findViewById(R.id.overScroll);
            setupHeadView(mIntentView);


            webView = rootView.findViewById(R.id.webView);

            // The page reaches JavaScriptInterface as the global object native; it is added before
            // loadUrl so it is present when the page loads.
            webView.addJavascriptInterface(new JavaScriptInterface(getContext(), webView), "native");

            loadUrl();

            initLister();


            mContentView = rootView;

            setupOverScroller();

            // autoRefresh comes after setupOverScroller so the refresh listener that loads the
            // cards is already attached.
            mOverScroller.autoRefresh();
        }
        // Runs on every onCreateView, outside the cached branch, to match the unregister calls in
        // onDestroyView.
        registerListener();

        return mContentView;
    }

    private void registerListener() {
        LoginDataManager.getInstance().register(this);

        registerListenerForLogin();
    }

    private void registerListenerForLogin() {
        OrderDataManager.getInstance().register(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LoginDataManager.getInstance().unregister(this);

        OrderDataManager.getInstance().unregister(this);
    }


    protected void setupOverScroller() {

        OverScrollUtils.defaultRefreshConfig(mOverScroller);

        mOverScroller.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The login check matters: fetchIntentData does nothing when logged out and would
                // not call back, which would leave the refresh running.
                if(LoginDataManager.getInstance().isLogin()) {
                    fetchIntentData(new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            mOverScroller.refreshComplete();
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                            ToastUtils.showLongToast(error);
                            mOverScroller.refreshComplete();
                        }
                    });
                }else {
                    mOverScroller.refreshComplete();
                }
            }

            @Override
            public void onLoading() {

            }
        });
    }


    protected void setupHeadView(LinearLayout view) {
        view.setBackgroundColor(getResources().getColor(R.color.background));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }

    protected void addIntentViewForData(List<OrderIntentBean> models) {
        // Cards are rebuilt from scratch each time; a null list leaves the header empty, which is
        // how logoutSuccess clears it.
        mIntentView.removeAllViews();

        if (models != null) {
            // Only the first card gets a top margin, as set in createWaitHandleView.
            Boolean isFirst = true;
            for (final OrderIntentBean bean : models) {
                mIntentView.addView(createWaitHandleView(isFirst, bean));
                isFirst = false;
            }
        }
    }

    protected void fetchIntentData(final DMListener<Boolean> listener) {
        if (LoginDataManager.getInstance().isLogin()) {
            // Results replace the cards; the listener, when given, gets true on success or the
            // error text on failure.
            OrderDataManager.getInstance().asyncFetchIntentOrder(1, new DMListener<List<OrderIntentBean>>() {
                @Override
                public void onFinish(List<OrderIntentBean> data) {
                    addIntentViewForData(data);

                    if (listener != null) {
                        listener.onFinish(true);
                    }
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    ToastUtils.showLongToast(error);

                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        }
    }


    private View createWaitHandleView(Boolean isFirst, final OrderIntentBean bean) {
        int margin = SizeUtils.dp2px(getContext(), 10);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_line_header, null, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left, right and bottom margins are 10dp; the top margin is 10dp only for the first card,
        // so cards stand 10dp apart.
        lp.setMargins(margin, isFirst ? margin : 0, margin, margin);
        view.setLayoutParams(lp);

        TextView statusView = view.findViewById(R.id.tv_status);
        statusView.setText("待处理");

        TextView locationView = view.findViewById(R.id.tv_location);
        // departure holds the address as a JSON string; when fromJson returns null, the location
        // text keeps its inflated value.
        AddressBean fromAddress = JSONUtils.fromJson(bean.getDeparture(),AddressBean.class);
        if (fromAddress != null) {
            locationView.setText(fromAddress.address);
        }

        TextView timeView = view.findViewById(R.id.tv_time);
        // depart_time is in seconds and is scaled to milliseconds as a long, for example
        // 1500000000 becomes 1500000000000; the pattern shows month, day, hour and minute.
        String timeStr = DateUtil.getDateString("MM月dd HH:mm", bean.getDepart_time().longValue() * 1000L);
        timeView.setText(timeStr);

        TextView iconView = view.findViewById(R.id.it_icon);

        int count = bean.getNum();
        TextView countView = view.findViewById(R.id.tv_count);
        countView.setText(count + "个报价");
        // No quotes yet gives gray count text with the icon shown; one or more quotes gives orange
        // text with the icon hidden.
        if (count == 0) {
            countView.setTextColor(getResources().getColor(R.color.gray));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
            countView.setTextColor(getResources().getColor(R.color.orange));
        }



        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderIntentDetailActivity.class);
                // The detail screen receives the order id under
                // OrderIntentDetailActivity.sOrderIdKey.
                intent.putExtra(OrderIntentDetailActivity.sOrderIdKey, bean.getId());
                getContext().startActivity(intent);
            }
        });

        return view;
    }


    private void clearData() {
        // Sends a new OrderIntentBean with days 1.0 and bus_num 1 to the page through
        // executeLoadDataJs, so the form shows these starting values.
        OrderIntentBean bean = new OrderIntentBean();
        bean.setDays(1.0F);
        bean.setBus_num(1);

        executeLoadDataJs(JSONUtils.toJson(bean));
    }


    @Override
    public String staticModuleIndex() {
        return StaticWebConstant.index_wait_offer;
    }



    @SuppressWarnings("unused")
    public void webViewDidSelectSubmit(String jsonString) {
        // Logged-out users are sent to LoginActivity and the form is not submitted; after login,
        // loginSuccess refreshes the cards.
        if(LoginDataManager.getInstance().isLogin()) {
            showLoading();

            @SuppressWarnings("unchecked")
            Map<String, Object> params = JSONUtils.fromJson(jsonString, Map.class);


            OrderDataManager.getInstance().asyncAddIntentOrder(params, new DMListener<String>() {
                @Override
                public void onFinish(String data) {
                    dismissLoading();

                    // getActivity is checked because the request may finish after the fragment has
                    // left its activity; the card refresh and form reset below still run.
                    if (getActivity() != null) {
                        OrderIntentAddHintFragment fragment = new OrderIntentAddHintFragment();
                        fragment.show(getActivity().getSupportFragmentManager(), null);
                    }

                    //手动刷新数据
                    fetchIntentData(null);

                    //清空表单
                    clearData();
                }

                @Override
                public void onError(String error) {
                    // Loading is dismissed first on both paths, so it ends whether the request
                    // succeeds or fails.
                    dismissLoading();
                    super.onError(error);
                    ToastUtils.showLongToast(error);
                }
            });
        }else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }

    }



    @Override
    public void loginSuccess() {
        // autoRefresh reloads the cards for the new user, and the order listener is registered
        // again.
        mOverScroller.autoRefresh();

        registerListenerForLogin();
    }

    @Override
    public void logoutSuccess() {
        addIntentViewForData(null);
    }

    @Override
    public void onOrderIntentDataDidChange() {
        // Refetches without a listener, so no refresh animation is involved.
        fetchIntentData(null);
    }
}
