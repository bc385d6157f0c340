/*
 * Lets a user book a day rental: it fetches a vendor's day products, fills a car-type selector and
 * a spec selector from them, and shows per-day prices on a calendar for the chosen spec. Prices
 * are loaded one month at a time into mPriceBeanMap, and calendar cells, selection checks and
 * totals all read that cache through getPriceInAllCacheForKey. A selected start day, a day count
 * and a vehicle count give the total; when the range runs past the cached months, the next month
 * is fetched and the total recomputed. Confirm packs the choices into an OrderAddViewBean for the
 * order form, and the screen listens to OrderDataManager while it is alive.
 */
package com.uu.leasingCarClient.product.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sybemex.cosmocalendar.adapter.viewholder.DayHolder;
import com.sybemex.cosmocalendar.listeners.OnMonthChangeListener;
import com.sybemex.cosmocalendar.listeners.OnMonthDayActionListener;
import com.sybemex.cosmocalendar.model.Day;
import com.sybemex.cosmocalendar.model.Month;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.DateUtil;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.common.utils.ModelUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;
import com.uu.leasingCarClient.common.view.ItemCarTypeSelectView;
import com.uu.leasingCarClient.common.view.ItemComboSelectView;
import com.uu.leasingCarClient.common.view.ItemCountSelectView;
import com.uu.leasingCarClient.login.LoginManager;
import com.uu.leasingCarClient.order.controller.OrderAddFormActivity;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderAddViewBean;
import com.uu.leasingCarClient.order.model.bean.OrderViewBean;
import com.uu.leasingCarClient.order.model.interfaces.OrderDataInterface;
import com.uu.leasingCarClient.order.utils.OrderConstant;
import com.uu.leasingCarClient.product.model.ProductDataManager;
import com.uu.leasingCarClient.product.model.bean.ProductCalendarPriceBean;
import com.uu.leasingCarClient.product.model.bean.ProductSpecBean;
import com.uu.leasingCarClient.product.model.bean.ProductVendorBean;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDayDetailActivity  extends ProductDetailActivity implements OrderDataInterface {

    /**
     * Extra keys shared by startIntent and initIntent; the ids are put as Long extras and read
     * back with getLongExtra.
     */
    public static String sIntentKey_vendorId = "intentKey_vendorId";
    public static String sIntentKey_districtId = "intentKey_districtId";
    public static String sIntentKey_carTypeId = "intentKey_carTypeId";

    /**
     * Read from the intent in initIntent; a missing extra reads as 0. vendorId and districtId
     * choose the vendor list to fetch, and carTypeId is the car type preselected once that list
     * arrives.
     */
    private Long vendorId;
    private Long districtId;
    private Long carTypeId;

    private ItemComboSelectView mComboSelectView;
    private ItemCountSelectView mCountSelectView;
    private ItemCountSelectView mDayCountSelectView;

    /**
     * Month price cache keyed by productPriceCacheKey, which joins product id, yyyy-MM month
     * string and spec id. For example, product 12, month M and spec 3 give "12" + M + "3". Entries
     * are only ever added, so a month fetched once is reused for every later lookup on this
     * screen.
     */
    private Map<String,ProductCalendarPriceBean> mPriceBeanMap = new HashMap<String,ProductCalendarPriceBean>();
    /**
     * Whether the last price lookup used the half-day table. getPriceForBean sets it as a side
     * effect, and the day-count listener reads it to decide when day labels must be redrawn.
     */
    private Boolean mCurrentIsHalf = false;
    /**
     * Set when a month fetch returns no data. While it is true, months missing from the cache are
     * not requested and callers get null at once. clearSelectPriceAndResetTotal resets it.
     */
    private boolean mNotMore = false;

    /**
     * Opens this screen with the three ids that initIntent reads back.
     */
    public static void startIntent(Context context, Long vendorId,Long districtId,Long carTypeId){
        Intent intent = new Intent(context,ProductDayDetailActivity.class);
        intent.putExtra(sIntentKey_vendorId,vendorId);
        intent.putExtra(sIntentKey_districtId,districtId);
        intent.putExtra(sIntentKey_carTypeId,carTypeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids must be read before initData, which passes vendorId and districtId to the fetch.
        initIntent();
        setTitle("选择日期");
        initData();
        // Registered for order callbacks until onDestroy unregisters; onOrderDataDidAddChange
        // closes this screen.
        OrderDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrderDataManager.getInstance().unregister(this);
    }

    private void initIntent(){
        vendorId = getIntent().getLongExtra(sIntentKey_vendorId,0L);
        districtId = getIntent().getLongExtra(sIntentKey_districtId,0L);
        carTypeId = getIntent().getLongExtra(sIntentKey_carTypeId,0L);
    }

    private void initData(){
        // Loads the vendor's day-rental entries for the district; each entry carries a bus
        // category and its specs.
        ProductDataManager.getInstance().asyncFetchDayProductVendor(vendorId, districtId,new DMListener<List<ProductVendorBean>>(){
            @Override
            public void onFinish(List<ProductVendorBean> data) {
                setupTopViewData(data);
            }
            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
            }
        });
    }

    private void setupTopViewData(final List<ProductVendorBean> data){
        // fetchCarTypeBeans removes entries with an unknown category from data itself. This keeps
        // data and the selector's list index-aligned, so a selector position can index data
        // directly.
        mCarTypeSelectView.setCatTypeBeans(fetchCarTypeBeans(data));
        mCarTypeSelectView.setupSelectId(carTypeId);
        // Picking another car type drops the selected dates and the total, then loads that type's
        // specs.
        mCarTypeSelectView.mSelectPositionListener = new DMListener<Integer>(){
            @Override
            public void onFinish(Integer integer) {
                clearSelectPriceAndResetTotal();
                setupTopSubViewData(data.get(integer).getSpecs());
            }
        };
        // The preselected type's specs are shown only when at least one entry remains; with none,
        // the spec selector and calendar stay unfilled.
        if(data.size()>0){
            int position = mCarTypeSelectView.getSelectPosition();
            setupTopSubViewData(data.get(position).getSpecs());
        }
    }
    private void setupTopSubViewData(List<ProductSpecBean> specs){
        // Shows the specs and loads the current month's prices for the selected spec;
        // fetchCalendarData does nothing when no spec is selected.
        mComboSelectView.setBeans(specs);
        fetchCalendarData();

        // Changing the spec clears the selection, reloads prices for the new spec and adapts the
        // day-count selector to the spec's is_half_day flag.
        mComboSelectView.mDidSelectPosition = new DMListener<Integer>() {
            @Override
            public void onFinish(Integer integer) {
                clearSelectPriceAndResetTotal();
                fetchCalendarData();
                setupDayCountSelectView();
            }
        };
    }

    private void setupDayCountSelectView(){
        ProductSpecBean bean = mComboSelectView.getSelectSpecBean();
        // With is_half_day 0, the selector's pool becomes 1 and a count of 0.5 is raised to 1; any
        // other value sets pool 0.5 again.
        if(bean.getIs_half_day() == 0){
            mDayCountSelectView.setPool(1);
            if(mDayCountSelectView.getCount() == 0.5){
                mDayCountSelectView.setDefaultCount(1);
            }
        }else{
            mDayCountSelectView.setPool(0.5f);
        }
    }

    private void fetchCalendarData(){
        Month month = mCalendarView.getCurrentMonth();
        fetchCalendarData(month);
    }

    /**
     * Runs only with a selected spec. On finish the calendar is reloaded so day cells rebind and
     * read prices from the cache. This also happens when the month was already cached and the
     * callback fires at once.
     */
    private void fetchCalendarData(Month month){
        final ProductSpecBean bean = mComboSelectView.getSelectSpecBean();
        if(bean!=null){
            setupCalendarData(bean.getChartered_vehicle_id(), bean.getSpec_id(), month, new DMListener<ProductCalendarPriceBean>() {
                @Override
                public void onFinish(ProductCalendarPriceBean productCalendarPriceBean) {
                    mCalendarView.reloadCalendar();
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    ToastUtils.showLongToast(error);
                }
            });
        }
    }

    /**
     * Loads the month after the calendar's current one, for a booked range that runs past it.
     * Without a selected spec the listener is never called.
     */
    private void fetchCalendarNextMonthData(DMListener<ProductCalendarPriceBean> listener){
        ProductSpecBean bean = mComboSelectView.getSelectSpecBean();
        if(bean!=null){
            Month month = mCalendarView.getNextMonth();
            setupCalendarData(bean.getChartered_vehicle_id(), bean.getSpec_id(), month, listener);
        }
    }

    private void setupCalendarData(Long productId,Long specId,Month month,
                                   final DMListener<ProductCalendarPriceBean> listener){
        // The month key is the month's first day formatted as yyyy-MM, the same form
        // getPriceInAllCacheForKey cuts from a yyyy-MM-dd date.
        Day day = month.getFirstDay();
        String mothString = DateUtil.date2Str(day.getCalendar(),"yyyy-MM");
        fetchPriceBeanForMoth(productId,specId, mothString, listener);
    }

    private String productPriceCacheKey(Long productId,Long specId,String mothString){
        return productId +mothString+specId;
    }

    /**
     * Checks the cache first. A hit, or a miss while mNotMore is set, calls the listener
     * synchronously with the cached bean or null. Otherwise the month is fetched: a non-null
     * result is cached, and a null one sets mNotMore so later misses stop fetching. An error
     * reaches the listener without caching anything, so that month is requested again next time.
     */
    private void fetchPriceBeanForMoth(final Long productId, final Long specId, final String mothString, final DMListener<ProductCalendarPriceBean> listener){
        String key = productPriceCacheKey(productId, specId,mothString);
        ProductCalendarPriceBean bean = mPriceBeanMap.get(key);
        if(bean ==null&&!mNotMore){
            ProductDataManager.getInstance().asyncFetchDateListPrice(productId, specId, mothString, new DMListener<ProductCalendarPriceBean>() {
                @Override
                public void onFinish(ProductCalendarPriceBean bean) {
                    String key = productPriceCacheKey(productId, specId,mothString);
                    if (bean != null) {
                        mPriceBeanMap.put(key, bean);
                    }else{
                        mNotMore = true;
                    }
                    if (listener != null) {
                        listener.onFinish(bean);
                    }
                }
                @Override
                public void onError(String error) {
                    super.onError(error);
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        }else{
            if(listener!=null){
                listener.onFinish(bean);
            }
        }
    }

    private void clearSelectPriceAndResetTotal(){
        // Runs when the car type or spec changes. mNotMore is reset so months for the new choice
        // can be fetched, and with no selected day the total shows "-".
        mNotMore = false;
        mCalendarView.clearSelections();
        resetTotalPrice();
    }

    private List<ItemCarTypeSelectView.CarTypeBean> fetchCarTypeBeans(List<ProductVendorBean> data){
        List<ItemCarTypeSelectView.CarTypeBean> carTypeBeans = new ArrayList<ItemCarTypeSelectView.CarTypeBean>();
        // Iterates a copy because entries without a known category are removed from data inside
        // the loop; removing from the list being iterated would throw
        // ConcurrentModificationException.
        for(ProductVendorBean bean:new ArrayList<ProductVendorBean>(data)){
            VehicleCategoryBean categoryBean = VehicleDataManager.getInstance().findVehicleCategoryBean(bean.getBus_category_id());
            if(categoryBean!=null) {
                // Each kept entry becomes a selector item with the category name, an image URL
                // built by FileConstant.qiNiuUrl, the entry's minimum price and the category id.
                ItemCarTypeSelectView.CarTypeBean carTypeBean = mCarTypeSelectView.new CarTypeBean();
                carTypeBean.setCarTypeName(categoryBean.getName());
                String url = FileConstant.qiNiuUrl(categoryBean.getImg());
                carTypeBean.setCarTypeUrl(url);
                carTypeBean.setCarTypePrice(bean.getMin_price());
                carTypeBean.setId(bean.getBus_category_id());
                carTypeBeans.add(carTypeBean);
            } else {
                data.remove(bean);
            }
        }
        return carTypeBeans;
    }

    /**
     * Uses the half_day table when the day count is exactly 0.5 and full_day otherwise, and
     * records that choice in mCurrentIsHalf. A null bean, a missing price or a non-positive price
     * gives null, which the calendar treats as an unbookable day.
     */
    private Long getPriceForBean(ProductCalendarPriceBean bean,String key){
        if(bean!=null){
            float day = mDayCountSelectView.getCount();
            if(day == 0.5) {
                mCurrentIsHalf = true;
                if(bean.getHalf_day().get(key)!=null&&bean.getHalf_day().get(key)>0) {
                    return bean.getHalf_day().get(key);
                }
            }else{
                mCurrentIsHalf = false;
                if(bean.getFull_day().get(key)!=null&&bean.getFull_day().get(key)>0) {
                    return bean.getFull_day().get(key);
                }
            }
        }
        return null;
    }

    private Long getPriceInAllCacheForKey(String key){
        // The key is yyyy-MM-dd, so its first seven characters are the yyyy-MM month. That month
        // is combined with the selected spec's ids to find the cached bean. With no spec selected,
        // the bare month string matches no stored key and the result is null.
        String searchKey = key.substring(0,7);
        ProductSpecBean specBean = mComboSelectView.getSelectSpecBean();
        if(specBean!=null){
            searchKey = productPriceCacheKey(specBean.getChartered_vehicle_id(), specBean.getSpec_id(),searchKey);
        }
        ProductCalendarPriceBean bean = mPriceBeanMap.get(searchKey);
        return getPriceForBean(bean,key);
    }

    @Override
    protected void setupCalendarView() {
        super.setupCalendarView();
        mCalendarView.getSettingsManager().setCanScrolling(false);
        // Selection and cell drawing both read the price cache for the current spec and
        // half/full-day mode, so only days with a cached price can be picked.
        mCalendarView.setOnMonthDayActionListener(new OnMonthDayActionListener() {
            @Override
            public Boolean onWillDidSelect(Day day) {
                String mothString = DateUtil.date2Str(day.getCalendar(),"yyyy-MM-dd");
                Long price = getPriceInAllCacheForKey(mothString);
                if(price!=null){
                    return true;
                }else{
                    return false;
                }
            }
            @Override
            public void onDidSelect(List<Day> list) {
                resetTotalPrice();
            }
            @Override
            public void onBindDayHolder(Day day, DayHolder holder) {
                String mothString = DateUtil.date2Str(day.getCalendar(),"yyyy-MM-dd");
                Long price = getPriceInAllCacheForKey(mothString);
                if(price!=null){
                    holder.setSubTextString("¥"+ LongUtils.toCurrency(price));
                }else{
                    holder.setSubTextString("");
                    holder.setDayTextUnSelect();
                }
            }
        });
        // Each month the calendar reports gets its prices loaded for the selected spec.
        mCalendarView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                fetchCalendarData(month);
            }
        });
    }

    @Override
    protected void setupSubHeaderView(LinearLayout linearLayout) {
        // The spec selector spans the full width and is kept in mComboSelectView, which the price
        // lookups read for the selected spec.
        ItemComboSelectView selectView = new ItemComboSelectView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectView.setLayoutParams(params);
        linearLayout.addView(selectView);
        mComboSelectView = selectView;
    }

    @Override
    protected void setupSubFooterView(LinearLayout linearLayout) {
        // The footer row is split into two halves of weight 0.5 each, with the vehicle count on
        // the left and the day count on the right.
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.gray_top_border));
        LinearLayout layout1 = new LinearLayout(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.weight = 0.5f;
        layout1.setLayoutParams(params1);
        layout1.setGravity(Gravity.CENTER);
        linearLayout.addView(layout1);
        LinearLayout layout2 = new LinearLayout(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.weight = 0.5f;
        layout2.setLayoutParams(params2);
        layout2.setGravity(Gravity.CENTER);
        linearLayout.addView(layout2);

        ItemCountSelectView countSelectView = new ItemCountSelectView(this);
        countSelectView.setTitle("数量");
        countSelectView.setUnit("辆");
        layout1.addView(countSelectView);
        mCountSelectView = countSelectView;
        // Any change of vehicle count recomputes the total.
        mCountSelectView.mDidChangeListener = new DMListener<Float>() {
            @Override
            public void onFinish(Float data) {
                resetTotalPrice();
            }
        };
        ItemCountSelectView countSelectView2 = new ItemCountSelectView(this);
        countSelectView2.setTitle("天数");
        countSelectView2.setUnit("天");
        // Starts at pool 0.5; setupDayCountSelectView switches it when a spec is picked.
        countSelectView2.setPool(0.5f);
        layout2.addView(countSelectView2);
        mDayCountSelectView = countSelectView2;
        mDayCountSelectView.mDidChangeListener = new DMListener<Float>() {
            @Override
            public void onFinish(Float data) {
                // Day labels are redrawn only when the count crosses between half-day and full-day
                // mode compared with the last lookup. Going from 1 to 0.5 while mCurrentIsHalf is
                // false reloads to show half-day prices, and 0.5 to 1 while it is true reloads
                // back; 1 to 2 does not reload.
                if(data == 0.5&&!mCurrentIsHalf||data>=1&&mCurrentIsHalf){
                    mCalendarView.reloadCalendar();
                }
                resetTotalPrice();
            }
        };
    }

    @Override
    protected void setupFooterView(View view) {
        super.setupFooterView(view);
        // Confirm builds the order bean from the current choices. Without a priced date it is null
        // and nothing opens; otherwise the order form starts through
        // LoginManager.starIntentNeedLogin.
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderAddViewBean bean = createProductBean();
                if(bean!=null) {
                    Intent intent = new Intent(ProductDayDetailActivity.this, OrderAddFormActivity.class);
                    intent.putExtra(OrderAddFormActivity.sIntentBeanKey, bean);
                    LoginManager.starIntentNeedLogin(ProductDayDetailActivity.this, intent);
                }
            }
        });
    }

    /**
     * The first selected day is the departure day; null when none is selected.
     */
    private Day fetchSelectPriceDay(){
        List<Day> list = mCalendarView.getSelectedDays();
        if(list==null||list.size() ==0){
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns "" when nothing is selected, which fetchSelectPrice checks for.
     */
    private String fetchSelectPriceDate(){
        Day day = fetchSelectPriceDay();
        if(day!=null){
            return DateUtil.date2Str(day.getCalendar(),"yyyy-MM-dd");
        }
        return "";
    }

    private Long fetchSelectPrice(){
        String mothString = fetchSelectPriceDate();
        if(!TextUtils.isEmpty(mothString)){
            return getPriceInAllCacheForKey(mothString);
        }
        return null;
    }

    /**
     * Total = (price of the selected day + price of each following day) × vehicle count, truncated
     * to long. The loop runs while i < day count: 0.5 adds no day, 1.5 and 2 add one, 3 adds two.
     * For example, prices 100 and 120 with 2 days and 3 vehicles give (100+120)×3 = 660. A
     * following day with no cached price adds nothing, and the listener then gets true once after
     * the loop. Without a selected day the result is 0.
     */
    private long totalSelectPrice(DMListener<Boolean> listener){
        Day dayBean = fetchSelectPriceDay();
        long price = 0;
        if(dayBean!=null){
            Long priceObject = fetchSelectPrice();
            Long timeLong = dayBean.getCalendar().getTime().getTime();
            float day = mDayCountSelectView.getCount();
           if(priceObject == null){
               price += 0;
           }else{
               price += priceObject;
           }
            // Following days are reached by adding 24 hours in milliseconds to the selected day's
            // time and formatting the result as yyyy-MM-dd.
            Long oneDay = 24*60*60*1000L;
            boolean needMore = false;
            for(int i = 1;i<day;i++){
                timeLong += oneDay;
                String timeKey = DateUtil.getDateString("yyyy-MM-dd", timeLong);
                Long nextPrice = getPriceInAllCacheForKey(timeKey);
                if(nextPrice!=null){
                    price += nextPrice;
                }else{
                    needMore = true;
                }
            }
            if(needMore&&listener!=null){
                listener.onFinish(true);
            }
            float count = mCountSelectView.getCount();
            price = (long)(price*count);
        }
        return price;
    }

    private void  resetTotalPrice(){
        // Clears any error, then computes the total. If a day in the range was not cached, the
        // next month is loaded and the total computed again. If days are still missing, confirm is
        // disabled with an error hint; a failed load shows "-" with a different hint. The inner
        // pass does not fetch again, so one reset loads at most one extra month.
        setupPayBottomForError("");
        long value = totalSelectPrice(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                showLoading();
                fetchCalendarNextMonthData(new DMListener<ProductCalendarPriceBean>() {
                    @Override
                    public void onFinish(ProductCalendarPriceBean data) {
                        dismissLoading();
                        setupPayBottomForError("");
                        long value = totalSelectPrice(new DMListener<Boolean>() {
                            @Override
                            public void onFinish(Boolean data) {
                                if(data){
                                    setupPayBottomForError("预定日期过长");
                                }
                            }
                        });
                        mPayMoney.setText(LongUtils.toCurrency(value));
                    }

                    @Override
                    public void onError(String error) {
                        dismissLoading();
                        super.onError(error);
                        mPayMoney.setText("-");
                        setupPayBottomForError("未来价格异常");
                    }
                });
            }
        });
        // A total of 0 is shown as "-", which createProductBean reads back as 0.
        if(value == 0){
            mPayMoney.setText("-");
        }else{
            mPayMoney.setText(LongUtils.toCurrency(value));
        }
    }

    private void setupPayBottomForError(String error){
        // An empty message enables confirm in yellow and hides the hint; any other text disables
        // it in gray and shows that text.
        if(TextUtils.isEmpty(error)){
            mTvConfirm.setEnabled(true);
            mTvConfirm.setBackgroundColor(getResources().getColor(R.color.yellow));
            mTvHint.setVisibility(View.GONE);
        }else{
            mTvConfirm.setEnabled(false);
            mTvConfirm.setBackgroundColor(getResources().getColor(R.color.gray));
            mTvHint.setVisibility(View.VISIBLE);
            mTvHint.setText(error);
        }
    }

    private OrderAddViewBean createProductBean(){
        // Needs a priced selected date; without one it shows a toast and returns null.
        Long price = fetchSelectPrice();
        OrderAddViewBean bean;
        if(price == null){
            ToastUtils.showLongToast("请选择日期");
            bean = null;
        }else{
            ProductSpecBean specBean = mComboSelectView.getSelectSpecBean();
            String timeString = fetchSelectPriceDate();
            Calendar calendar = DateUtil.str2Calendar(timeString, "yyyy-MM-dd");
            Long timeLong = 0L;
            if(calendar!=null){
                // Departure is the selected date's midnight plus 9 hours and is later stored in
                // seconds: midnight at T ms gives (T + 32,400,000) / 1000. A date that fails to
                // parse leaves 0.
                timeLong = calendar.getTime().getTime() +9*60*60*1000L;
            }
            long totalPrice = 0L;
            // The total is parsed back from the displayed text; "-" or empty text gives 0.
            if(!TextUtils.isEmpty(mPayMoney.getText())&&!mPayMoney.getText().equals("-")){
                totalPrice = LongUtils.currencyToNum(mPayMoney.getText().toString());
            }
            UserLocal local = UserDataManager.getInstance().getUserLocal();
            // The departure city is the user's selected city, looked up in CityDataManager.
            CityBean cityBean = CityDataManager.getInstance().findCity(local.mUserSelectCity);

            bean = new OrderAddViewBean();
            OrderViewBean orderBean = new OrderViewBean();
            orderBean.setChartered_vehicle_id(specBean.getChartered_vehicle_id());
            orderBean.setSpec_id(specBean.getSpec_id());
            orderBean.setType(OrderConstant.sOrderTypeForDay);
            // The vehicle count is cast to int, dropping any fraction.
            orderBean.setBus_num((int) mCountSelectView.getCount());
            orderBean.setDepart_time(timeLong / 1000L);
            orderBean.setDays(mDayCountSelectView.getCount());
            orderBean.setPrice(totalPrice);
            bean.setOrder(orderBean);
            VehicleCategoryBean categoryBean1 = new VehicleCategoryBean();
            // A new category bean is filled from the selected car type's category via
            // ModelUtils.modelToModel, and its img is then turned into a full URL with
            // FileConstant.qiNiuUrl. With no selected car type the bean is left unfilled.
            ItemCarTypeSelectView.CarTypeBean carTypeBean = mCarTypeSelectView.getSelectBean();
            if(carTypeBean!=null){
                VehicleCategoryBean categoryBean = VehicleDataManager.getInstance().findVehicleCategoryBean(carTypeBean.getId());
                ModelUtils.modelToModel(categoryBean,categoryBean1);
            }
            categoryBean1.setImg(FileConstant.qiNiuUrl(categoryBean1.getImg()));
            bean.setCarType(categoryBean1);
            bean.setSpec(specBean);
            bean.setDeptCityName(cityBean.getSimple_name());
            bean.setDistrict_id(cityBean.getId());
        }
        return bean;
    }

    @Override
    public void onOrderDataDidChange() {

    }

    /**
     * Closes this screen on this OrderDataManager callback, which it receives from onCreate until
     * onDestroy.
     */
    @Override
    public void onOrderDataDidAddChange() {
        finish();
    }
}
