/*
 * Runs the main screen: a left drawer holding the user fragment, a title bar that opens city
 * selection, a message icon with an unread red dot, and a two-page ViewPager of product fragments
 * kept in sync with a tab strip. onCreate builds the views first, then resolves the current city
 * from the stored UserLocal or through an async location lookup, and fetches the bid count. It
 * listens for login changes right away, but for order and message changes only once logged in. A
 * city found by location or picked in the city screen is saved to UserLocal, shown as the title,
 * toggles the empty view and is passed to the fragments through cityDidChangeDispatcher.
 */
package com.uu.leasingCarClient.product.controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.base.activity.BasicBarScrollActivity;
import com.uu.foundation.common.base.activity.BasicBarActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.staticWeb.interfaces.StaticWebActionInterface;
import com.uu.foundation.common.staticWeb.model.bean.CitySelectPluginBean;
import com.uu.foundation.common.utils.DialogUtil;
import com.uu.foundation.common.utils.PermissionEnum;
import com.uu.foundation.common.utils.SizeUtils;
import com.uu.foundation.common.view.spaceView.SpaceItemView;
import com.uu.foundation.location.LocationManager;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.city.controller.CitySelectActivity;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.city.model.interfaces.CitySelectInterface;
import com.uu.leasingCarClient.common.push.PushManager;
import com.uu.leasingCarClient.login.LoginManager;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.login.utils.LoginStatusListener;
import com.uu.leasingCarClient.message.controller.MessageListActivity;
import com.uu.leasingCarClient.message.model.MessageDataInterface;
import com.uu.leasingCarClient.message.model.MessageDataManager;
import com.uu.leasingCarClient.message.model.bean.MessageUnreadBean;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.interfaces.OrderIntentInterface;
import com.uu.leasingCarClient.product.controller.adapter.ProductFragmentAdapter;
import com.uu.leasingCarClient.product.controller.fragment.ProductWaitOfferFragment;
import com.uu.leasingCarClient.product.interfaces.ProductMainInterface;
import com.uu.leasingCarClient.product.model.ProductDataManager;
import com.uu.leasingCarClient.splash.SplashManager;
import com.uu.leasingCarClient.splash.controller.AdAlterDialogActivity;
import com.uu.leasingCarClient.splash.model.AdActivityBean;
import com.uu.leasingCarClient.user.controller.UserCouponAlterActivity;
import com.uu.leasingCarClient.user.controller.fragment.UserMainFragment;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ProductMainActivity extends BasicBarActivity implements StaticWebActionInterface , LoginStatusListener,OrderIntentInterface,MessageDataInterface{

    /**
     * Page index of the first tab, day charter, matching the order of the tab titles.
     */
    public static int sActivityDayProductPosition = 0;
    /**
     * Page index of the instant quote tab; the bid count badge and web submit results are routed
     * to this page.
     */
    public static int sActivityIntentPosition = 1;

    public DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerBar;
    private RelativeLayout main_left_drawer_layout;
    private View mEmptyView;
    private SpaceItemView mSpaceView;
    private ViewPager mViewPager;
    private TextView mMessageRedDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to come before initData, because initData and its callbacks use mEmptyView,
        // mViewPager and mMessageRedDot.
        initView();
        initData();
        fetchIntentBidCount();
        // The login listener is registered even when logged out, so that loginSuccess can register
        // the order and message listeners later.
        LoginDataManager.getInstance().register(this);
        if (LoginDataManager.getInstance().isLogin()){
            registerListenerForLogin();
        }
    }

    /**
     * Runs at launch when already logged in and again on each loginSuccess.
     */
    private void registerListenerForLogin(){
        OrderDataManager.getInstance().register(this);
        MessageDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three listeners are unregistered, including those never registered because the user
        // stayed logged out.
        LoginDataManager.getInstance().unregister(this);
        OrderDataManager.getInstance().unregister(this);
        MessageDataManager.getInstance().unregister(this);
    }

    /**
     * Both permission outcomes are ignored; the notification check runs straight away without
     * waiting for the user's answer.
     */
    private void checkPermission() {
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                //授权通过
            }

            @Override
            public void permissionForbid() {
                //权限禁止
            }
        }, PermissionEnum.EXTERNAL_STORAGE.permission(), PermissionEnum.READ_EXTERNAL_STORAGE.permission());
        checkNotifyOpen();
    }

    private void checkNotifyOpen(){
        // The notification check only runs on API 19 and later; older devices never see the
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!PushManager.isNotificationEnabled(this)){
                showNotifyCheckDialog();
            }
        }
    }

    private void showNotifyCheckDialog(){
        DialogUtil.showAlter(this, "开启推送通知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the general system settings screen, not a page specific to this app.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getActivityContentViewId() {
        return R.layout.activity_product_main;
    }

    /**
     * Starts with the default title and decides whether a location lookup is needed. With no
     * UserLocal, or no located city (null or 0), it looks up the location even if a selected city
     * exists. With a located city 5 and a selected city of 0, the selected city becomes 5 on the
     * object returned by getUserLocal, and the title comes from city 5.
     */
    private void initData() {
        setTitle("选择城市");
        boolean needLocal = false;
        UserLocal local = UserDataManager.getInstance().getUserLocal();
        if (local == null) {
            needLocal = true;
        } else {
            if (local.mUserLocalCity != null && local.mUserLocalCity != 0) {
                if (local.mUserSelectCity == null || local.mUserSelectCity == 0) {
                    local.mUserSelectCity = local.mUserLocalCity;
                }
            } else {
                needLocal = true;
            }

            //检测并且更新选择的城市
            if (local.mUserSelectCity != null && local.mUserSelectCity != 0) {
                CityBean bean = CityDataManager.getInstance().findCity(local.mUserSelectCity);
                if (bean != null){
                    setTitle(bean.getSimple_name());
                }
            }
        }

        if (needLocal) {
            // The lookup is async. Its callback runs setupEmptyView and checkPermission again, so
            // in this branch the permission check waits for the location result.
            LocationManager.getInstance().asyncClientLocation(this, true, new DMListener<AMapLocation>() {
                @Override
                public void onFinish(AMapLocation data) {
                    String title = data.getCity();
                    if (!TextUtils.isEmpty(title)) {
                        //根据title获取cityId
                        List<CityBean> cityBeans = CityDataManager.getInstance().searchAreaCityListForKey(title);
                        if (cityBeans != null && cityBeans.size() > 0) {
                            CityBean cityBean = cityBeans.get(0);
                            UserLocal userLocal = UserDataManager.getInstance().getUserLocal();
                            userLocal.mUserLocalCity = cityBean.getId();
                            userLocal.mUserSelectCity = cityBean.getId();
                            UserDataManager.getInstance().setUserLocal(userLocal);
                            setTitle(cityBean.getSimple_name());
                            // Tells the product fragments to reload for the newly found city.
                            cityDidChangeDispatcher(cityBeans.get(0).getId());
                        }
                    }
                    setupEmptyView();
                    checkPermission();
                }
            });
        } else {
            checkPermission();
        }

        // Runs at once with the stored state; when a location lookup is pending, its callback
        // calls it again.
        setupEmptyView();
        // These fetches start right away rather than after location, so fetchAlterAd finds no area
        // id and skips its request if no city is stored yet.
        fetchPushCouponsIfNeed();
        fetchMessageUnreadCount();
        fetchAlterAd();
    }

    /**
     * The drawer is set up first because initTitleView and initLeftView rely on the drawer layout
     * and its left container.
     */
    private void initView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.mipmap.drawer_shadow, Gravity.START);
        main_left_drawer_layout = (RelativeLayout) findViewById(R.id.main_left_drawer_layout);
        initDraView();
        initTitleView();
        initMainView();
        initLeftView();
        iniEmptyView();
    }

    private void initDraView() {
        mDrawerBar = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open, R.string.close);
        mDrawerLayout.setDrawerListener(mDrawerBar);
    }

    private void initMainView() {
        mSpaceView = (SpaceItemView) findViewById(R.id.spaceView);

        mSpaceView.mRedType = 1;
        // mSelectColor takes a color resource id, not a resolved color value.
        mSpaceView.mSelectColor = R.color.yellow;
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The later setOffscreenPageLimit(2) call below overrides this one, so both pages are kept
        // alive.
        mViewPager.setOffscreenPageLimit(0);

        mSpaceView.setBottomArrowHidden(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation only exists from API 21, so older devices show the tab background
            // without a shadow.
            findViewById(R.id.space_view_back).setElevation(3.0f);
        }
        // The order of these titles must match the adapter's pages and the two static position
        // constants: 0 is day charter, 1 is instant quote.
        String[] titleArray = new String[]{"按天包车", "即时报价"};
        List<String> titles = Arrays.asList(titleArray);
        mSpaceView.setTitles(titles);
        mSpaceView.mLineMargin = SizeUtils.dp2px(this, 30);
        // A tab click moves the pager, and onPageSelected below moves the tab highlight back, so
        // swiping and tapping stay in sync.
        mSpaceView.mItemViewClick = new SpaceItemView.SpaceItemViewClick() {
            @Override
            public void onItemViewClick(int position) {
                mViewPager.setCurrentItem(position);
            }
        };

        ProductFragmentAdapter adapter = new ProductFragmentAdapter(getSupportFragmentManager());
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSpaceView.setSelectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initLeftView() {
        UserMainFragment fragment = new UserMainFragment();
        FragmentManager fm = getSupportFragmentManager();
        // commitAllowingStateLoss does not throw if the activity state has already been saved; the
        // fragment fills the drawer container.
        fm.beginTransaction().add(R.id.main_left_drawer_layout, fragment).commitAllowingStateLoss();
    }


    private void iniEmptyView() {
        mEmptyView = findViewById(R.id.activity_empty);
        TextView emptyView = (TextView) mEmptyView.findViewById(R.id.tv_empty_title);
        emptyView.setText("请选择城市");
    }

    /**
     * Shows the empty prompt only when both city ids are null; an id of 0 counts as set here,
     * unlike the checks in initData. With a located city of 0 and no selected city, the content is
     * shown.
     */
    private void setupEmptyView() {
        UserLocal local = UserDataManager.getInstance().getUserLocal();
        if (local == null || (local.mUserSelectCity == null && local.mUserLocalCity == null)) {
            mEmptyView.setVisibility(View.VISIBLE);
            findViewById(R.id.content_layout).setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        }
    }


    /**
     * The back icon is replaced with the profile icon, and activityDidFinish below toggles the
     * drawer instead of closing the screen.
     */
    @Override
    protected Drawable backIconDrawable(){
        return getResources().getDrawable(R.mipmap.tab_mine_h);
    }

    @Override
    protected void activityDidFinish() {
        openLeftLayout();
    }

    private void initTitleView() {
        setBarShadowVisible(false);
        setTitleRightImage(R.mipmap.arrow_down);
        setupRightItem();
        getTitleTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCityAction();
            }
        });
    }

    /**
     * The message entry shows an icon-font glyph in a layout that has a red dot counter, and is
     * added to the right of the title bar.
     */
    private void setupRightItem(){
        View view = LayoutInflater.from(this).inflate(R.layout.text_red_hint,null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.icon_message));
        addRightItemView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductMainActivity.this, MessageListActivity.class);
                // After starting the message list through the login gate, the red dot and desktop
                // badge are cleared at once, whether or not login went through.
                LoginManager.starIntentNeedLogin(ProductMainActivity.this,intent);
                mMessageRedDot.setVisibility(View.GONE);
                updateDeskBadge(0);
            }
        });

        // The dot stays hidden until fetchMessageUnreadCount reports a count above zero.
        mMessageRedDot = (TextView)view.findViewById(R.id.ll_red_dot);
        mMessageRedDot.setVisibility(View.GONE);
    }

    /**
     * Opens the city picker with the current selection preselected as a single choice, and without
     * a transition animation.
     */
    private void selectCityAction() {
        Intent intent = new Intent(this, CitySelectActivity.class);
        intent.putExtra(BasicBarScrollActivity.NEED_SCROLL_KEY, true);
        UserLocal local = UserDataManager.getInstance().getUserLocal();
        if (local != null && local.mUserSelectCity != null) {
            CitySelectPluginBean bean = new CitySelectPluginBean();
            // The city id is turned into a string by concatenating it with an empty string,
            // because the bean stores it as text.
            bean.setCity_id(local.mUserSelectCity + "");
            bean.setMultiple(false);
            intent.putExtra(CitySelectActivity.sValueKey, bean);
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
        // The callback is stored in a static field after the picker starts; it takes the first
        // chosen city, saves it as the selected city, updates the title and the empty view, and
        // notifies the fragments.
        CitySelectActivity.sSelectInterface = new CitySelectInterface() {
            @Override
            public void onCitySelect(List<CityBean> beans) {
                if (beans != null && beans.size() > 0) {
                    setTitle(beans.get(0).getSimple_name());
                    UserLocal local = UserDataManager.getInstance().getUserLocal();
                    local.mUserSelectCity = beans.get(0).getId();
                    UserDataManager.getInstance().setUserLocal(local);
                    setupEmptyView();
                    cityDidChangeDispatcher(beans.get(0).getId());
                }
            }
        };
    }

    // 分发城市改变的协议到所有实现该协议的子fragment
    private void cityDidChangeDispatcher(Long cityId) {
        // The alert ad is fetched again first, because it depends on the city that has just been
        // saved.
        fetchAlterAd();
        // Visits every adapter position and notifies only the fragments that implement
        // ProductMainInterface; other pages are skipped.
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            Class<ProductMainInterface> protocolClass = ProductMainInterface.class;
            Fragment fragment = ((FragmentPagerAdapter) (mViewPager.getAdapter())).getItem(i);
            if (protocolClass.isAssignableFrom(fragment.getClass())) {
                ProductMainInterface mainInterface = (ProductMainInterface) fragment;
                mainInterface.onSelectCityDidChange(cityId);
            }
        }
    }

    /**
     * Toggles the drawer: closes it if it is open, otherwise opens it.
     */
    public void openLeftLayout() {
        if (mDrawerLayout.isDrawerOpen(main_left_drawer_layout)) {
            mDrawerLayout.closeDrawer(main_left_drawer_layout);
        } else {
            mDrawerLayout.openDrawer(main_left_drawer_layout);
        }
    }

    /**
     * Fetches the number of bids only when logged in, and shows it on the instant quote tab.
     */
    public void fetchIntentBidCount(){
        if(LoginDataManager.getInstance().isLogin()) {
            ProductDataManager.getInstance().asyncFetchIntentBidCount(new DMListener<Integer>() {
                @Override
                public void onFinish(Integer data) {
                    setBidCount(data);
                }
            });
        }
    }

    /**
     * Uses the selected city if there is one, otherwise the located city; with neither, no ad
     * request is made. A non-null ad from the server opens the ad dialog screen.
     */
    private void fetchAlterAd(){
        UserLocal local = UserDataManager.getInstance().getUserLocal();
        if(local != null){
            Long areaId = null;
            if (local.mUserSelectCity != null){
                areaId = local.mUserSelectCity;
            }else if(local.mUserLocalCity != null){
                areaId = local.mUserLocalCity;
            }

            if (areaId != null){
                SplashManager.getInstance().asyncFetchAlterAd(areaId, new DMListener<AdActivityBean>() {
                    @Override
                    public void onFinish(AdActivityBean data) {
                        if(data != null){
                            Intent intent = new Intent(ProductMainActivity.this,AdAlterDialogActivity.class);
                            intent.putExtra("alterIntentDataKey",data);
                            startActivity(intent);
                            overridePendingTransition(0,0);
                        }
                    }
                });
            }
        }
    }

    /**
     * When logged in, fetches pushed coupons and opens the coupon dialog screen only if the list
     * is not empty.
     */
    private void fetchPushCouponsIfNeed(){
        if (LoginDataManager.getInstance().isLogin()) {
            WalletDataManager.getInstance().asyncFetchCouponsPush(new DMListener<List<WalletCouponBean>>() {
                @Override
                public void onFinish(List<WalletCouponBean> data) {
                    if (data.size() > 0) {
                        Intent intent = new Intent(ProductMainActivity.this, UserCouponAlterActivity.class);
                        // The list is copied into an ArrayList so it can be passed as an intent
                        // extra.
                        intent.putExtra(UserCouponAlterActivity.sValueData, new ArrayList<WalletCouponBean>(data));
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

    private void fetchMessageUnreadCount(){
        if(LoginDataManager.getInstance().isLogin()) {
            MessageDataManager.getInstance().asyncFetchUnreadCount(new DMListener<MessageUnreadBean>() {
                @Override
                public void onFinish(MessageUnreadBean data) {
                    // A count of 5 shows "5", and 150 shows "99+", while the desktop badge below
                    // still receives the full 150.
                    if (data.getNum() > 0) {
                        mMessageRedDot.setVisibility(View.VISIBLE);
                        String numString = "" + data.getNum();
                        if (data.getNum() > 99) numString = "99+";
                        mMessageRedDot.setText(numString);
                    } else {
                        mMessageRedDot.setVisibility(View.GONE);
                    }
                    //刷新桌面角标
                    updateDeskBadge(data.getNum());
                }
            });
        }
    }

    private void setBidCount(int count){
        mSpaceView.setNumForPosition(count, sActivityIntentPosition);
    }

    /**
     * A total of 0 removes the badge instead of showing a zero.
     */
    private void updateDeskBadge(int total){
        if(total == 0){
            ShortcutBadger.removeCount(this);
        }else{
            ShortcutBadger.applyCount(this,total);
        }
    }

    /**
     * Web selection results go to the fragment at the instant quote position; the cast requires
     * that page to be a ProductWaitOfferFragment.
     */
    @Override
    public void webViewDidSelectSubmit(String js) {
        ProductFragmentAdapter adapter = (ProductFragmentAdapter)(mViewPager.getAdapter());
        ProductWaitOfferFragment fragment = (ProductWaitOfferFragment)(adapter.getItem(sActivityIntentPosition));
        fragment.webViewDidSelectSubmit(js);
    }

    /**
     * After login, the counters are fetched again and the order and message listeners are
     * registered.
     */
    @Override
    public void loginSuccess() {
        fetchIntentBidCount();
        fetchPushCouponsIfNeed();
        fetchMessageUnreadCount();
        registerListenerForLogin();
    }

    /**
     * Logout clears the tab count, the red dot and the desktop badge; the order and message
     * listeners stay registered until onDestroy.
     */
    @Override
    public void logoutSuccess() {
        setBidCount(0);
        mMessageRedDot.setVisibility(View.GONE);
        updateDeskBadge(0);
    }

    @Override
    public void onOrderIntentDataDidChange() {
        fetchIntentBidCount();
    }


    @Override
    public void messageDataNeedChange() {
        fetchMessageUnreadCount();
    }
}
