/*
 * Shows one order's details: number, paid amount, status, vehicle, route and time entries, invoice
 * and money summaries, and a company block with a tap-to-dial phone number. onCreate binds the
 * views and reads the order id and an optional prefetched bean from the intent. It then builds the
 * company block, and fetchDetailBean either uses the passed bean or loads one by id. Rendering is
 * split into setupTopView and the overridable initExtView/setupExtView/fetchExtMap hooks that
 * subclasses use to add sections. Every setup method reads mDetailBean, so they only run once it
 * is set.
 */
package com.uu.leasingCarClient.order.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.DialogUtil;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.file_select.utils.TimeUtils;
import com.uu.foundation.order.view.OrderDetailView;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.address.model.AddressBean;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;
import com.uu.leasingCarClient.common.view.ItemStarView;
import com.uu.leasingCarClient.order.OrderManager;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderDetailBean;
import com.uu.leasingCarClient.order.utils.OrderConstant;

import java.util.LinkedHashMap;
import java.util.List;

public class OrderDetailActivity extends BasicBarActivity{

    /**
     * Extra keys: the order id as a long, and an optional full OrderDetailBean that lets the
     * screen skip the network fetch.
     */
    public static String sOrderIdKey = "intentOrderId";
    public static String sOrderDataKey = "intentOrderData";

    /**
     * Null until it is passed through the intent or fetched; every setup method dereferences it.
     */
    protected OrderDetailBean mDetailBean;

    /**
     * 0 when the intent has no id extra, because that is the default passed to getLongExtra.
     */
    protected Long mOrderId;

    /**
     * Container that initCompanyInfo and subclasses inflate their extra sections into.
     */
    protected LinearLayout mBackView;

    protected View mCompanyInfoView;

    @BindView(R.id.head_invoice)
    OrderDetailView headInvoice;
    @BindView(R.id.head_money)
    OrderDetailView headMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Must be assigned before initExtView, since the company block is inflated into this view.
        mBackView = (LinearLayout) findViewById(R.id.ns_back_view);
        setTitle("订单");
        // Intent data is read first so fetchDetailBean can see a passed bean. initExtView runs
        // before the fetch so the company view already exists when setupExtView runs in either
        // branch.
        initIntentData();
        initExtView();
        fetchDetailBean();
    }

    /**
     * Hook for the view hidden while loading; by default it is the same ns_back_view as mBackView.
     */
    protected View contentBackView() {
        return findViewById(R.id.ns_back_view);
    }


    /**
     * A bean from the intent is rendered at once with no request. Otherwise the content stays
     * hidden until the fetch by mOrderId returns. On error it stays hidden and only a toast is
     * shown.
     */
    protected void fetchDetailBean() {
        if (mDetailBean == null) {
            showLoading();
            contentBackView().setVisibility(View.GONE);
            asyncFetchDetailBean(mOrderId, new DMListener<OrderDetailBean>() {
                @Override
                public void onFinish(OrderDetailBean data) {
                    dismissLoading();
                    contentBackView().setVisibility(View.VISIBLE);
                    // Stored before the setup calls, because they read the field rather than a
                    // parameter.
                    mDetailBean = data;
                    setupTopView();
                    setupExtView();
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    super.onError(error);
                    ToastUtils.showLongToast(error);
                }
            });
        } else {
            setupTopView();
            setupExtView();
        }
    }

    private void initIntentData() {
        mOrderId = getIntent().getLongExtra(sOrderIdKey,0);
        mDetailBean = (OrderDetailBean) getIntent().getSerializableExtra(sOrderDataKey);
    }

    private void asyncFetchDetailBean(Long detilId,DMListener<OrderDetailBean> listener) {
        OrderDataManager.getInstance().asyncFetchOrderDetail(detilId, listener);
    }

    protected void setupTopView() {
        TextView orderNum = (TextView) findViewById(R.id.tv_order_number);
        orderNum.setText(mDetailBean.getOrder_sn());

        TextView moneyNum = (TextView) findViewById(R.id.tv_money);
        moneyNum.setText(LongUtils.toCurrency(mDetailBean.getPay_money()));
        setupOrderStatus();
        setupCarInfo();
        setupCarLineInfo();
    }

    protected void initExtView() {
        initCompanyInfo();
    }

    protected void setupExtView() {
        setupCompanyInfo();
    }

    protected void setupOrderStatus() {

        TextView status = (TextView) findViewById(R.id.tv_status);

        // The vendor status is mapped to a local status, which then chooses the text, an optional
        // icon string resource and the text color.
        int statusInt = OrderManager.localStatusForVendorStatus(mDetailBean.vendor_status,mDetailBean);

        String statusText = OrderConstant.orderStatusString(statusInt);
        int iconInt = OrderConstant.orderStatusIconString(statusInt);
        // An icon resource id above 0 means the status has an icon; its string is put before the
        // text with a space between.
        if(iconInt > 0) {
            String iconString = getResources().getString(iconInt);
            statusText = iconString+" "+statusText;
        }
        status.setTextColor(getResources().getColor(OrderConstant.orderStatusTextColor(statusInt)));

        status.setText(statusText);
    }

    private void setupCarInfo() {
        View carInfo = findViewById(R.id.car_info);
        TextView carTypeTitle = (TextView) carInfo.findViewById(R.id.tv_title);
        TextView userNum = (TextView) carInfo.findViewById(R.id.tv_fare_cont);
        TextView luggageNum = (TextView) carInfo.findViewById(R.id.tv_luggage_count);
        TextView lineType = (TextView) carInfo.findViewById(R.id.tv_status);
        TextView des = (TextView) carInfo.findViewById(R.id.tv_des);
        TextView carAndDay = (TextView) carInfo.findViewById(R.id.tv_car_num_day);


        lineType.setText(OrderConstant.orderTypeString(mDetailBean.getType()));

        String desString = "";

        // Looked up by bus_category_id. When it is not found, the passenger count, luggage count
        // and title keep their layout values, and the description starts empty.
        VehicleCategoryBean categoryBean = VehicleDataManager.getInstance().findVehicleCategoryBean(mDetailBean.getBus_category_id());
        if (categoryBean != null) {
            userNum.setText("" + categoryBean.getTotal_people());
            luggageNum.setText("" + categoryBean.getTotal_baggage());
            desString = categoryBean.getDesc();
            carTypeTitle.setText(categoryBean.getName());
        }

        // spec_info goes on a new line after the category description, or stands alone when there
        // is none.
        if (mDetailBean.getSpec_info() != null) {
            if (TextUtils.isEmpty(desString)) {
                desString = mDetailBean.getSpec_info();
            } else {
                desString += "\n" + mDetailBean.getSpec_info();
            }
        }
        des.setText(desString);
        String dayString;
        // Exactly 0.5 days shows the half-day word instead of a number. Otherwise 2 buses for 3
        // days gives "2辆 x 3天".
        if(mDetailBean.getDays() == 0.5f){
            dayString = "半";
        }else {
            dayString = dayString(mDetailBean.days);
        }
        String hint = mDetailBean.getBus_num()+"辆 x " + dayString + "天";
        carAndDay.setText(hint);
    }

    /**
     * Whole values drop the decimal part: 3.0f gives "3", while 1.5f gives "1.5".
     */
    private String dayString(float day) {
        return day == (int) day ? "" + (int) day : "" + day;
    }

    private void setupCarLineInfo() {
        OrderDetailView orderDetailView = (OrderDetailView) findViewById(R.id.order_line_detail);
        orderDetailView.setupViewData(fetchExtMap(mDetailBean));

        // The invoice and money panels are refreshed here as part of the top view, so they update
        // on each render.
        setupInvoiceView();
        setupMoneyView();
    }

    /**
     * Chooses the entry builder by order type. Both the day and line types use the day layout, and
     * the immediate type uses the offer layout. Any other type returns null, which goes straight
     * to setupViewData.
     */
    protected LinkedHashMap<String,String> fetchExtMap(OrderDetailBean detailModel) {
        if(detailModel.getType() == OrderConstant.sOrderTypeForDay) {
            return fetchDayTypeExtMap(detailModel);
        } else if(detailModel.getType() == OrderConstant.sOrderTypeForLine) {
            return fetchDayTypeExtMap(detailModel);
        } else if(detailModel.getType() == OrderConstant.sOrderTypeForImmediately) {
            return fetchOfferTypeExtMap(detailModel);
        }
        return null;
    }

    /**
     * Departure is parsed from JSON into an AddressBean, and its city's simple name is looked up
     * by city_id, left empty if unknown. Arrival gives only its address. LinkedHashMap keeps
     * insertion order, which is the display order. The type entry always says by-day, even for
     * line orders.
     */
    private LinkedHashMap<String,String> fetchDayTypeExtMap(OrderDetailBean detailModel) {
        String departureString = "";
        String departureName = "";

        String arrivalString = "";
        if(!TextUtils.isEmpty(detailModel.getDeparture())) {
            AddressBean addressBean = JSONUtils.fromJson(detailModel.getDeparture(),AddressBean.class);
            departureString = addressBean.address;
            CityBean departCityBean = CityDataManager.getInstance().findCity(addressBean.city_id);
            if(departCityBean != null) {
                departureName = departCityBean.getSimple_name();
            }else {
                departureName = "";
            }
        }

        if(!TextUtils.isEmpty(detailModel.getArrival())) {
            AddressBean addressBean = JSONUtils.fromJson(detailModel.getArrival(),AddressBean.class);
            arrivalString = addressBean.address;
        }

        String dayString;
        if(mDetailBean.getDays() == 0.5f){
            dayString = "半天";
        }else {
            dayString = dayString(mDetailBean.days) + "天";
        }

        // An empty extra note is replaced by the "无" placeholder.
        String s = detailModel.getExtra().length() > 0 ? detailModel.getExtra() : "无";

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("出发城市",departureName);
        map.put("出发地址",departureString);
        // depart_time is in seconds; multiplying by the long literal 1000L gives milliseconds
        // without int overflow.
        String departTime = TimeUtils.timeFormat(detailModel.getDepart_time() * 1000L, "yyyy.MM.dd HH:mm");
        map.put("出发时间", departTime);
        map.put("类型", "按天");
        map.put("天数", dayString);
        map.put("数量", mDetailBean.getBus_num()+"辆");
        map.put("到达地址",arrivalString);
        map.put("备注", s);
        return map;
    }

    /**
     * Like the day builder, but it also adds the arrival city and the via points, and it puts the
     * departure time first.
     */
    private LinkedHashMap<String,String> fetchOfferTypeExtMap(OrderDetailBean detailModel) {
        String departureString = "";
        String departureName = "";
        String approachString = "";
        String arriveString = "";
        String arriveName = "";
        if(!TextUtils.isEmpty(detailModel.getDeparture())) {
            AddressBean addressBean = JSONUtils.fromJson(detailModel.getDeparture(),AddressBean.class);
            departureString = addressBean.address;
            CityBean departCityBean = CityDataManager.getInstance().findCity(addressBean.city_id);
            if(departCityBean != null) {
                departureName = departCityBean.getSimple_name();
            }else {
                departureName = "";
            }
        }
        if(!TextUtils.isEmpty(detailModel.getArrival())) {
            AddressBean addressBean = JSONUtils.fromJson(detailModel.getArrival(),AddressBean.class);
            arriveString = addressBean.address;
            CityBean arriveCityBean = CityDataManager.getInstance().findCity(addressBean.city_id);
            if(arriveCityBean != null) {
                arriveName = arriveCityBean.getSimple_name();
            }else {
                arriveName = "";
            }
        }
        if(!TextUtils.isEmpty(detailModel.getApproach())) {
            // approach is a JSON array of AddressBean. The addresses of non-null entries are
            // joined with newlines, so stops A and B give "A\nB". The entry is omitted when the
            // result is empty.
            List<AddressBean> approachList = JSONUtils.fromJson(detailModel.getApproach(),new TypeToken<List<AddressBean>>(){}.getType());
            if(approachList != null) {
                for(AddressBean approach : approachList) {
                    if(approach != null) {
                        if(TextUtils.isEmpty(approachString)) {
                            approachString = approach.address;
                        }else{
                            approachString+="\n"+approach.address;
                        }
                    }
                }
            }
        }

        String dayString;
        if(mDetailBean.getDays() == 0.5f){
            dayString = "半天";
        }else {
            dayString = dayString(mDetailBean.days) + "天";
        }

        String s = detailModel.getExtra().length() > 0 ? detailModel.getExtra() : "无";

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String departTime = TimeUtils.timeFormat(detailModel.getDepart_time() * 1000L, "yyyy.MM.dd HH:mm");
        map.put("出发时间", departTime);
        map.put("出发城市",departureName);
        map.put("到达城市",arriveName);
        map.put("出发地址",departureString);
        if(!TextUtils.isEmpty(approachString)) {
            map.put("途经点",approachString);
        }
        map.put("到达地址",arriveString);
        map.put("天数", dayString);
        map.put("数量", mDetailBean.getBus_num()+"辆");
        map.put("备注", s);
        return map;

    }

    /**
     * With attachToRoot true, inflate returns the root, mBackView, rather than the item itself.
     * mCompanyInfoView is therefore the container, and later lookups search its whole subtree.
     */
    protected void initCompanyInfo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view =  inflater.inflate(R.layout.item_company_info, mBackView,true);
        mCompanyInfoView = view;
    }

    /**
     * The score drives the star view. Tapping the phone number opens a confirmation before
     * dialing.
     */
    protected void setupCompanyInfo() {
        final TextView tv_title = (TextView) mCompanyInfoView.findViewById(R.id.tv_company_title);
        ItemStarView starView = (ItemStarView) mCompanyInfoView.findViewById(R.id.isv_company_star);
        TextView tv_tel = (TextView) mCompanyInfoView.findViewById(R.id.tv_tel_num);

        float rate = mDetailBean.getScore();

        tv_title.setText(mDetailBean.getCompany());
        starView.setEvaluate(rate);
        tv_tel.setText(mDetailBean.getVendor_contact_mobile());

        tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the bean at click time, so it reflects the bean's
                // current value.
                String tel = mDetailBean.getVendor_contact_mobile();
                callUserNumber(tel);
            }
        });
    }

    private void setupInvoiceView() {
        headInvoice.setupViewData(fetchInvoiceTitleMap(mDetailBean));
        // The invoice panel is always shown, even when it holds only the single no-invoice entry.
        headInvoice.setVisibility(View.VISIBLE);
    }

    private void setupMoneyView() {
        headMoney.setupViewData(fetchMoneyTitleMap(mDetailBean));
    }

    /**
     * When is_invoice is 1, it adds the title with "(公司)" if invoice_type is 1 or "(个人)"
     * otherwise. The tax number is added only for type 1, and the receiving address comes from the
     * email field. Any other value gives one no-invoice entry.
     */
    private LinkedHashMap<String,String> fetchInvoiceTitleMap(OrderDetailBean detailModel) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if(detailModel.getIs_invoice() ==1 ){
            String s = detailModel.getInvoice_type() == 1 ? "公司" : "个人";
            map.put("需要发票", "是");
            map.put("抬头", detailModel.getInvoice_title() + "(" + s + ")");
            if (detailModel.getInvoice_type() == 1){
                map.put("税号", detailModel.getInvoice_tax_num());
            }
            map.put("接收地址", detailModel.getInvoice_email());
        }else {
            map.put("需要发票", "否");
        }

        return map;
    }

    private LinkedHashMap<String,String> fetchMoneyTitleMap(OrderDetailBean detailModel) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Both amounts go through LongUtils.toCurrency, followed by the yuan suffix.
        map.put("订单总额",LongUtils.toCurrency(detailModel.getTotal_price())+"元");
        map.put("优惠金额",LongUtils.toCurrency(detailModel.getDiscount_money())+"元");
        return map;
    }

    /**
     * Once confirmed, ACTION_DIAL opens the dialer with the number filled in; the user still has
     * to place the call.
     */
    protected void callUserNumber(final String tel) {
        DialogUtil.showAlter(this, "拨打:" + tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tel));
                startActivity(intent);
            }
        });

    }
}
