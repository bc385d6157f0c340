/*
 * Runs as one application-wide object that starts data loading and push registration, and then
 * reacts to login changes and push messages. setup registers this object with LoginDataManager and
 * PushManager, then fetches shared data (city, vehicle category and tag lists) every time, but
 * fetches order and coupon data only when a user is logged in. Push tags are built from the
 * selected city, a fixed tag "1" and, when logged in, the user id. Logging in repeats the fetch
 * and registration, while logging out clears the per-user managers and the token, then registers
 * the tags again without the user id.
 */
package com.uu.leasingCarClient.application;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.utils.DeviceUtils;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.foundation.login.compat.AccountCompat;
import com.uu.leasingCarClient.common.city.model.CityDataManager;
import com.uu.leasingCarClient.common.push.PushManager;
import com.uu.leasingCarClient.common.push.model.interfaces.PushMessageInterfaces;
import com.uu.leasingCarClient.common.push.utils.PushConstant;
import com.uu.leasingCarClient.common.tags.model.TagDataManager;
import com.uu.leasingCarClient.common.vehicle.model.VehicleDataManager;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.login.utils.LoginStatusListener;
import com.uu.leasingCarClient.message.model.MessageDataManager;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.product.model.ProductDataManager;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.bean.UserLocal;
import com.uu.leasingCarClient.wallet.model.WalletDataManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppManager extends BaseManager implements LoginStatusListener, PushMessageInterfaces {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppManager appManager;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (null == appManager) {
            synchronized (AppManager.class) {
                appManager = new AppManager();
            }
        }
        return appManager;
    }

    public static void clearInstance() {

    }

    /**
     * The base setup runs first, and then listeners are registered before initData starts any
     * fetch or push registration.
     */
    public void setup() {
        super.setup();
        initListener();
        initData();
    }

    /**
     * @Title: initListener
     * @Description: 初始化监听
     */
    private void initListener() {
        initCommonListener();
        initPrivateListener();
    }

    private void initCommonListener() {
        LoginDataManager.getInstance().register(this);
    }

    /**
     * @Title: initPrivateListener
     * @Description: 初始化私有消息监听
     */
    private void initPrivateListener() {
        // logoutSuccess clears PushManager through clearPrivateInstance, so loginSuccess calls
        // this again to register with PushManager after that.
        PushManager.getInstance().register(this);
    }

    /**
     * Only managers that hold per-user data are cleared here; CityDataManager, VehicleDataManager
     * and TagDataManager are left alone, because commonIncrement fetches their data for every
     * user.
     */
    public void clearPrivateInstance() {
        OrderDataManager.clearInstance();
        ProductDataManager.clearInstance();
        WalletDataManager.clearInstance();
        PushManager.clearInstance();
        UserDataManager.clearInstance();
        LoginDataManager.getInstance().clearToken();
    }

    /**
     * @Title: initData
     * @Description: 初始化应用级数据
     */
    private void initData() {
        checkAndUpdateData();
        increment();
        registerPushIfNeed(LoginDataManager.getInstance().isLogin());
    }

    private void checkAndUpdateData() {

    }

    /**
     * @Title: increment
     * @Description: 数据增量更新
     */
    private void increment() {
        // Shared data is fetched whether or not a user is logged in; order and coupon data is
        // fetched only for a logged-in user.
        commonIncrement();
        if (LoginDataManager.getInstance().isLogin()) {
            privateIncrement();
        }
    }

    private void commonIncrement() {
        CityDataManager.getInstance().incrementCity(null);
        VehicleDataManager.getInstance().asyncFetchVehicleCategoryList(null);
        TagDataManager.getInstance().incrementTag(null);
    }

    private void privateIncrement() {
        OrderDataManager.getInstance().asyncFetchOrderIncrement(false, null);
        WalletDataManager.getInstance().asyncFetchCouponList(null);
    }

    /**
     * @Title: registerPushIfNeed
     * @Description: 注册推送信息
     */
    private void registerPushIfNeed(boolean isLogin) {
        // A HashSet is used, so the tags have no order and a repeated tag is kept only once.
        // Example: with selected city 5 and uid 42 while logged in, the set is {"cityId_5", "1",
        // "uid_42"}; when logged out it is {"cityId_5", "1"}.
        Set<String> tagSet = new HashSet<String>();
        String appStr = "1";

        UserLocal userLocal = UserDataManager.getInstance().getUserLocal();
        if (null != userLocal) {
            String cityTag = "cityId_" + userLocal.mUserSelectCity;
            tagSet.add(cityTag);
        }

        tagSet.add(appStr);

        if (isLogin) {
            String uniqueTag = "uid_" + LoginDataManager.getInstance().mUid;
            tagSet.add(uniqueTag);
        }
        PushManager.getInstance().registerPushTags(UUApplication.getInstance().getApplicationContext(), tagSet);
        // The device id is what gets registered as the push device token.
        String deviceToken = DeviceUtils.getDeviceId(UUApplication.getInstance().getApplicationContext());

        PushManager.getInstance().registerPushForDeviceToken(UUApplication.getInstance().getApplicationContext(), deviceToken);

    }

    private void unRegisterPush() {
        PushManager.getInstance().clearPushTag(UUApplication.getInstance().getApplicationContext());
    }

    @Override
    public void loginSuccess() {
        increment();
        registerPushIfNeed(true);
        initPrivateListener();
    }

    @Override
    public void logoutSuccess() {
        // Per-user state is cleared before the tags are removed, and the tags are then registered
        // again with isLogin false, so the device keeps only the city tag and the fixed tag.
        clearPrivateInstance();
        unRegisterPush();
        registerPushIfNeed(false);
    }

    @Override
    public void receiveMessage(String messageString) {
        // The type is read from "message_type" and, if that key is absent, from "type"; when
        // neither is present, nothing below runs. Example: {"type": 3} gives typeObject 3, which
        // is converted to a long and then to the int compared below.
        Map<String, Object> messageMap = JSONUtils.fromJson(messageString, Map.class);
        Object typeObject = messageMap.get("message_type");
        if (typeObject == null) {
            typeObject = messageMap.get("type");
        }
        if (typeObject != null) {
            Integer messageType = LongUtils.typeObjectToLong(typeObject).intValue();

            // The token-invalid type shows a prompt dialog whether or not anyone is logged in,
            // while the order branches act only when a user is logged in; the order-hint type does
            // nothing in this block.
            if (PushConstant.sPushMessageType_token_invalid.equals(messageType)) {
                //被挤下来
                AccountCompat.getInstance().showPromptDialog("当前账号在其它的移动设备上登录，如非本人操作，请注意账号信息安全");
            } else if (PushConstant.sPushMessageType_order_confirm.equals(messageType)
                    || PushConstant.sPushMessageType_order_cancel.equals(messageType)
                    || PushConstant.sPushMessageType_order_refund.equals(messageType)
                    || PushConstant.sPushMessageType_order_cancel_timeout.equals(messageType)) {
                //订单状态发生变化
                if (LoginDataManager.getInstance().isLogin()) {
                    OrderDataManager.getInstance().asyncFetchOrderIncrement(false, null);
                }
            } else if (PushConstant.sPushMessageType_order_hint.equals(messageType)) {
                //订单状态提醒推送
            } else if (PushConstant.sPushMessageType_order_intent_hint.equals(messageType)) {
                //订单方案发生变化
                if (LoginDataManager.getInstance().isLogin()) {
                    OrderDataManager.getInstance().orderIntentDidChange();
                }
            }

            // Runs after the type checks for any message that has a type, including types matched
            // by none of the branches, as long as a user is logged in.
            if (LoginDataManager.getInstance().isLogin()) {
                MessageDataManager.getInstance().messageDataDidChange();
            }
        }

    }
}
