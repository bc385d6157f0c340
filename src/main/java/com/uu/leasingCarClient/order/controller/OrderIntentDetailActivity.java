/*
 * Shows one quote-request order and the vendor bids on it, and lets the user cancel the request,
 * refuse a bid or accept one by moving to an order form. It reuses the parent detail page.
 * fetchDetailBean loads the request, keeps it in mIntentDetailBean and also converts it into the
 * parent's mDetailBean so the inherited top view can render it. It then builds the bid area
 * through setupExtView. Accepting a bid fills an OrderAddViewBean from mDetailBean and the chosen
 * bid, while refusing or cancelling calls the server and closes the page on success.
 */
package com.uu.leasingCarClient.order.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.DateUtil;
import com.uu.foundation.common.utils.DialogUtil;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.utils.ModelUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;
import com.uu.leasingCarClient.order.OrderManager;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderAddViewBean;
import com.uu.leasingCarClient.order.model.bean.OrderDetailBean;
import com.uu.leasingCarClient.order.model.bean.OrderIntentDetailBean;
import com.uu.leasingCarClient.order.model.bean.OrderIntentVendorBean;
import com.uu.leasingCarClient.order.model.bean.OrderListBean;
import com.uu.leasingCarClient.order.model.bean.OrderViewBean;
import com.uu.leasingCarClient.order.utils.OrderConstant;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
* 意向单详情页面
* */
public class OrderIntentDetailActivity extends OrderDetailActivity {

    /**
     * Request as returned by the server. Its status and bid list are read from here, while
     * mDetailBean holds the converted form that the parent views read.
     */
    private OrderIntentDetailBean mIntentDetailBean;
    /**
     * Root of the inflated bid block. Once it is non-null, setupVendorInfoView uses it to remove
     * the old block before rebuilding.
     */
    private LinearLayout mVendorBg;
    /**
     * Container that each bid row is appended to.
     */
    private LinearLayout mVendorContentBg;
    /**
     * Header that shows how many bids are listed.
     */
    private TextView mVendorTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("报价订单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void fetchDetailBean() {
        showLoading();
        // The content stays hidden until the request arrives, so the inherited views are not shown
        // empty; after an error it remains hidden.
        contentBackView().setVisibility(View.GONE);
        OrderDataManager.getInstance().asyncOrderIntentDetail(mOrderId, new DMListener<OrderIntentDetailBean>() {
            @Override
            public void onFinish(OrderIntentDetailBean data) {
                dismissLoading();
                contentBackView().setVisibility(View.VISIBLE);
                mIntentDetailBean = data;
                // Round-trips through a map to turn the request bean into an OrderDetailBean, the
                // type the inherited views read.
                Map<String,Object> map = ModelUtils.modelToMap(data,true);
                mDetailBean = ModelUtils.mapToObject(map,OrderDetailBean.class,true);
                // The type is forced here rather than taken from the converted data;
                // createProductBean sets the same type on the new order.
                mDetailBean.setType(OrderConstant.sOrderTypeForImmediately);
                // mIntentDetailBean is assigned before these calls because setupOrderStatus and
                // setupExtView read it.
                setupTopView();
                setupExtView();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
                dismissLoading();
            }
        });
    }

    @Override
    protected void setupTopView() {
        // Lets the parent fill the header first, then hides the order number, amount, money row,
        // invoice and money headers, which this page does not show.
        super.setupTopView();
        TextView orderNum = (TextView) findViewById(R.id.tv_order_number);
        orderNum.setVisibility(View.GONE);
        TextView moneyNum = (TextView) findViewById(R.id.tv_money);
        moneyNum.setVisibility(View.GONE);
        findViewById(R.id.ll_money_back).setVisibility(View.GONE);
        headInvoice.setVisibility(View.GONE);
        headMoney.setVisibility(View.GONE);
    }

    @Override
    protected void setupOrderStatus() {
        // Status text, icon and color all come from the request's own status through the
        // intent-specific lookups in OrderConstant, not from mDetailBean.
        TextView status = (TextView) findViewById(R.id.tv_status);
        int statusInt = mIntentDetailBean.getStatus();
        String statusText = OrderConstant.orderIntentStatus(statusInt);
        int iconInt = OrderConstant.orderIntentIconString(statusInt);

        // A value of 0 means no icon. Otherwise the icon string is placed before the text with one
        // space, so icon X and text Y show as "X Y".
        if (iconInt > 0) {
            String iconString = getResources().getString(iconInt);
            statusText = iconString + " " + statusText;
        }
        status.setTextColor(getResources().getColor(OrderConstant.orderIntentStatusColor(statusInt)));
        status.setText(statusText);
    }

    @Override
    protected void initExtView() {

    }

    @Override
    protected void setupExtView() {
        // Any bid at all selects the bid list; a null or empty list falls back to the empty view.
        if (mIntentDetailBean.getBid_vendors() != null && mIntentDetailBean.getBid_vendors().size() > 0) {
            setupVendorInfoView();
        } else {
            setupEmptyInfoView();
        }
    }
 /*
 * 未报价和已取消报价的视图数据
 * */
    private void setupEmptyInfoView() {
        // Only status 1 adds the empty block with its cancel link. For any other status nothing is
        // added here, so the page shows no bid area.
        if (mIntentDetailBean.getStatus() == 1) {
            LayoutInflater.from(this).inflate(R.layout.item_empty_vendor, mBackView, true);
            View convertView = mBackView.findViewById(R.id.cl_empty_view);
            TextView cancel = (TextView)convertView.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling runs only after the user confirms in the alert.
                    DialogUtil.showAlter(OrderIntentDetailActivity.this, "确认取消该报价？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelAction();
                        }
                    });
                }
            });
        }

    }
 /*
 *报价视图头部
 * */
    private void initVendorInfoView() {
        // Inflated with attachToRoot true, so the layout is added to mBackView at once and the
        // returned view is mBackView itself; the lookups below search inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_order_intent_bg, mBackView, true);
        mVendorContentBg = (LinearLayout) view.findViewById(R.id.content_bg);
        mVendorBg = (LinearLayout) view.findViewById(R.id.item_intent_back);
        mVendorTitle = (TextView) view.findViewById(R.id.tv_order_intent_title);
    }
 /*
 *报价视图更新数据
 * */

    private void setupVendorInfoView() {
        // Removes the previous block before building a new one. Without this, a second call would
        // add a second block, and the id lookups in initVendorInfoView could find the old views.
        if (mVendorBg != null) {
            mBackView.removeView(mVendorBg);
        }
        initVendorInfoView();
        List<OrderIntentVendorBean> list = mIntentDetailBean.getBid_vendors();
        // For status 2, only the first bid whose own status is 2 is kept, and the loop stops
        // there. If none matches, the list becomes empty, no rows are added and the title keeps
        // its inflated text.
        if (mIntentDetailBean.getStatus() == 2) {
            List<OrderIntentVendorBean> beans = new ArrayList<>();
            for (OrderIntentVendorBean bean : list) {
                if (bean.getStatus() == 2) {
                    beans.add(bean);
                    break;
                }
            }
            list = beans;
        }
        if (list != null && list.size() > 0) {
            for (final OrderIntentVendorBean bean : list) {
                mVendorContentBg.addView(createVendorItemView(bean));
            }

            // Counts the rows actually shown. For example, three bids give "已有3家商家报价", and the
            // status-2 filter gives at most 1.
            mVendorTitle.setText("已有" + list.size() + "家商家报价");

        }

        // The single-button footer is added to mVendorBg after the rows, then found by id inside
        // that block.
        LayoutInflater.from(this).inflate(R.layout.item_one_btn, mVendorBg, true);
        TextView tv_one = (TextView)mVendorBg.findViewById(R.id.tv_one);
        tv_one.setText("取消报价");
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showAlter(OrderIntentDetailActivity.this, "确认取消该报价？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelAction();
                    }
                });
            }
        });

        // The button is always built but stays visible only for request status 1.
        if (mIntentDetailBean.getStatus() != 1) {
            tv_one.setVisibility(View.GONE);
        }
    }

    private View createVendorItemView(final OrderIntentVendorBean bean) {
        // Inflated without a parent so the caller can add the row into mVendorContentBg.
        View view = LayoutInflater.from(this).inflate(R.layout.item_order_intent, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(bean.getCompany());
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        // Scales create_time by 1000 before formatting, e.g. 60 becomes 60000; the L suffix keeps
        // the product in long arithmetic.
        String timeString = DateUtil.getDateString("yyyy.MM.dd HH:mm", bean.getCreate_time() * 1000L);
        tv_time.setText(timeString);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        // The price goes through LongUtils.toCurrency with a "¥ " prefix; the refuse prompt
        // formats it the same way without the space.
        tv_money.setText("¥ " + LongUtils.toCurrency(bean.getPrice()));
        TextView tv_ok = (TextView)view.findViewById(R.id.tv_ok);
        TextView tv_refuse = (TextView)view.findViewById(R.id.tv_refuse);
        // Accepting needs no confirmation and goes straight to okAction; refusing asks first.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okAction(bean);
            }
        });
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hint = "是否确认拒绝" + bean.getCompany() + "¥" + LongUtils.toCurrency(bean.getPrice()) + "报价?";
                DialogUtil.showAlter(OrderIntentDetailActivity.this, hint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refuseAction(bean);
                    }
                });
            }
        });
        // Both action buttons are shown only for bids whose status is 1.
        if (bean.getStatus() != 1) {
            tv_ok.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.GONE);
        }
        return view;
    }

    private void okAction(OrderIntentVendorBean bean) {

        // The form activity receives the bid prefilled as an order. This page closes only when
        // that form reports a created order through the static listener set below.
        OrderAddViewBean viewBean = createProductBean(bean);
        Intent intent = new Intent(this, OrderIntentAddFormActivity.class);
        intent.putExtra(OrderIntentAddFormActivity.sIntentBeanKey, viewBean);
        startActivity(intent);
        // This is a static field, so the form holds only the most recent listener; assigning it
        // here replaces any earlier one.
        OrderIntentAddFormActivity.sOrderCreateListener = new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                finish();
            }
        };
    }

    private void refuseAction(OrderIntentVendorBean bean) {
        // Sends status 3 for a refusal; doAction closes the page when it succeeds.
        doAction(3,bean);
    }

    /**
     * Posts the given status for one bid. On success, status 3 closes the page, status 2 refreshes
     * orders and opens the resulting order, and other values only dismiss the loader. Errors show
     * a toast and the page stays open.
     */
    private void doAction(final int status, OrderIntentVendorBean bean) {
        showLoading();
        OrderDataManager.getInstance().asyncRequestOrderIntentBid(bean.getId(),
                status, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                dismissLoading();
                if (status == 3) {
                    finish();
                } else if (status == 2) {
                    okOrderAndRefresh();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
                dismissLoading();
            }
        });
    }

    /**
     * Cancels the whole request by mOrderId, not a single bid, and closes the page on success; on
     * failure a toast is shown and the page stays.
     */
    private void cancelAction() {
        showLoading();
        OrderDataManager.getInstance().asyncOrderIntentCancel(mOrderId, new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                dismissLoading();
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
                dismissLoading();
            }
        });
    }

    /**
     * Pulls the latest orders, then looks mOrderId up in the local list. If it is found, that
     * order's detail page opens with its vendor status; if it is not found, or the fetch fails,
     * the page just closes.
     */
    private void okOrderAndRefresh() {
        showLoading();
        OrderDataManager.getInstance().asyncFetchOrderIncrement(false,new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                dismissLoading();
                OrderListBean bean = OrderDataManager.getInstance().searchOrderForId(mOrderId);
                if (bean != null) {
                    OrderManager.starOrderDetailActivity(OrderIntentDetailActivity.this, mOrderId,bean.getVendor_status());
                } else {
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                dismissLoading();
                finish();
            }
        });

    }
    /*
    * 创建选择报价后的订单数据
    * */
    private OrderAddViewBean createProductBean(OrderIntentVendorBean vendorBean) {
        // Reads mDetailBean, so fetchDetailBean must have completed first; the vehicle category is
        // looked up by the request's bus category id.
        VehicleCategoryBean categoryBean = VehicleDataManager.getInstance().findVehicleCategoryBean(mDetailBean.getBus_category_id());
        Long timeLong = mDetailBean.getDepart_time();
        long totalPrice = vendorBean.getPrice();
        UserLocal local = UserDataManager.getInstance().getUserLocal();
        // The departure city comes from the user's currently selected city, not from the request.
        CityBean cityBean = CityDataManager.getInstance().findCity(local.mUserSelectCity);
        OrderAddViewBean bean = new OrderAddViewBean();
        OrderViewBean orderBean = new OrderViewBean();
        // Links the new order to both the request and the chosen bid. The price is the bid's
        // price, while bus count, time, days, route and extra come from the request.
        orderBean.setIntent_order_id(mDetailBean.id);
        orderBean.setIntent_order_bid_id(vendorBean.getId());
        orderBean.setType(OrderConstant.sOrderTypeForImmediately);
        orderBean.setBus_num(mDetailBean.bus_num);
        orderBean.setDepart_time(timeLong);
        orderBean.setDays(mDetailBean.days);
        orderBean.setPrice(totalPrice);
        orderBean.setApproach(mDetailBean.approach);
        orderBean.setDeparture(mDetailBean.departure);
        orderBean.setArrival(mDetailBean.arrival);
        orderBean.setExtra(mDetailBean.extra);
        bean.setOrder(orderBean);
        bean.setVendorName(vendorBean.getCompany());
        // The image URL is rewritten through FileConstant.qiNiuUrl on a new bean filled from the
        // looked-up category, so the object returned by the lookup is not the one changed.
        VehicleCategoryBean categoryBean1 = new VehicleCategoryBean();
        ModelUtils.modelToModel(categoryBean, categoryBean1);
        categoryBean1.setImg(FileConstant.qiNiuUrl(categoryBean1.getImg()));
        bean.setCarType(categoryBean1);
        // Both the name and the id come from the same selected-city record.
        bean.setDeptCityName(cityBean.getSimple_name());
        bean.setDistrict_id(cityBean.getId());
        return bean;
    }

}
