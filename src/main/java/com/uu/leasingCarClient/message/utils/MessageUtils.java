/*
 * Helpers for the message module: key names derived from the module key, a lazily built
 * label-to-field map, a lazily built registry of message view beans keyed by type id, and system
 * notifications for pushed order messages. A push payload goes through showNotification, which
 * parses the JSON, filters by type, stores the payload on the cached view bean for that type, and
 * asks fetchIntent for the screen to open. fetchIntent hands order types to OrderManager, so
 * tapping the notification lands on the order detail screen that matches the order's state. The
 * two static maps are created on the first call and then shared by every caller.
 */
package com.uu.leasingCarClient.message.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.uu.foundation.common.utils.CommonUtils;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.LongUtils;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.application.UUApplication;
import com.uu.leasingCarClient.common.push.utils.PushConstant;
import com.uu.leasingCarClient.message.model.bean.MessageView1Bean;
import com.uu.leasingCarClient.message.model.bean.MessageView2bean;
import com.uu.leasingCarClient.message.model.bean.MessageView3Bean;
import com.uu.leasingCarClient.message.model.bean.MessageView4Bean;
import com.uu.leasingCarClient.message.model.bean.MessageView5Bean;
import com.uu.leasingCarClient.message.model.bean.MessageView7Bean;
import com.uu.leasingCarClient.message.model.bean.MessageViewBean;
import com.uu.leasingCarClient.order.OrderManager;
import com.uu.leasingCarClient.order.controller.OrderIntentDetailActivity;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.bean.OrderListBean;

import java.util.HashMap;
import java.util.Map;

public class MessageUtils extends CommonUtils{
	public static final String sModuleKey = "MessageModule";
	/**
	 * Created on the first fetchKeyMaps call; every later call returns this same instance.
	 */
	private static Map<String, String> messageKeys;
	/**
	 * Registry keyed by each bean's fetchTypeId, created on the first fetchAllMessageBean call and
	 * reused afterwards.
	 */
	private static Map<Integer, MessageViewBean> messageViewBean;

	/**
	 * Appends "_sp" to the module's private name, so the result differs from what
	 * messagePrivateModule returns.
	 */
	public static String moduleSpKey() {
		return privateModule(sModuleKey) + "_sp";
	}

	public static String messagePrivateModule() {
		return CommonUtils.privateModule(sModuleKey);
	}

	/**
	 * Maps the display labels shown in messages to JSON field names; two labels map to "departure"
	 * and two to "bus_category_name", so lookup by label works but the map cannot be inverted
	 * one-to-one.
	 */
	public static Map<String, String> fetchKeyMaps() {
		if (messageKeys == null) {
			messageKeys = new HashMap<>();
			messageKeys.put("出发时间", "depart_time");
			messageKeys.put("上车地点", "departure");
			messageKeys.put("出发地址", "departure");
			messageKeys.put("到达地", "arrival");
			messageKeys.put("订单车型", "bus_category_name");
			messageKeys.put("订单编号", "order_sn");

			messageKeys.put("退款金额", "money");
			messageKeys.put("退款账户", "account");

			messageKeys.put("审核状态", "status");
			messageKeys.put("失败原因", "reason");

			messageKeys.put("车牌号", "car_num");
			messageKeys.put("联系方式", "contact_mobile");

			messageKeys.put("报价商", "vendor_name");
			messageKeys.put("预定车型", "bus_category_name");
			messageKeys.put("报价价格", "price");
			messageKeys.put("数量", "bus_num");
			messageKeys.put("天数", "days");
			messageKeys.put("发布时间", "create_time");
		}
		return messageKeys;
	}

	public static Map<Integer, MessageViewBean> fetchAllMessageBean() {
		if (messageViewBean == null) {
			// The beans go into a local map and the field is assigned only after every bean is
			// added.
			Map<Integer, MessageViewBean> viewMap = new HashMap<>();
			MessageViewBean bean = new MessageView1Bean();
			// Each bean reports its own type id; if two beans reported the same id, the later put
			// would replace the earlier one.
			viewMap.put(bean.fetchTypeId(), bean);

			bean = new MessageView2bean();
			viewMap.put(bean.fetchTypeId(), bean);

			bean = new MessageView3Bean();
			viewMap.put(bean.fetchTypeId(), bean);

			bean = new MessageView4Bean();
			viewMap.put(bean.fetchTypeId(), bean);

			bean = new MessageView5Bean();
			viewMap.put(bean.fetchTypeId(), bean);

			bean = new MessageView7Bean();
			viewMap.put(bean.fetchTypeId(), bean);

			messageViewBean = viewMap;
		}
		return messageViewBean;
	}

	public static int pushMessageType() {
		return 8;
	}

	/**
	 * Show the notification on the system
	 *
	 * @param title
	 *            The message title
	 * @param messageData
	 *            The message data as a JSON string
	 *
	 */
	public static void showNotification(String title, String messageData) {
		// Expects messageData to be a JSON object; value types depend on JSONUtils, so numbers are
		// converted through LongUtils rather than cast.
		Map<String,Object> map = JSONUtils.fromJson(messageData, Map.class);
		Object typeObject = map.get("message_type");
		if (typeObject != null) {
			Integer type = LongUtils.typeObjectToLong(typeObject).intValue();
			// Only the five order push types checked in needNotificationInApp produce a
			// notification; any other type, or a missing message_type, returns without showing
			// anything.
			if (needNotificationInApp(type)) {
				Map<Integer, MessageViewBean> beans = MessageUtils.fetchAllMessageBean();
				MessageViewBean viewBean = beans.get(type);
				// Stores the whole payload on the shared cached bean for this type, so the next
				// payload of the same type overwrites it.
				viewBean.noticeValue = map;
				Long orderId = LongUtils.typeObjectToLong(map.get("id"));
				// Without an id or a title nothing is shown, since the id picks the detail screen
				// and the title fills the ticker, title and text.
				if (orderId != null && title != null) {
					Context context = UUApplication.getInstance().getApplicationContext();
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");
					builder.setSmallIcon(R.mipmap.uu_icon);
					builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.uu_icon));
					builder.setAutoCancel(true);
			 		builder.setTicker(title);
					builder.setContentTitle(title);
					builder.setContentText(title);
					builder.setDefaults(Notification.DEFAULT_ALL);
					builder.setPriority(NotificationCompat.PRIORITY_HIGH);

					Intent hangIntent = fetchIntent(context, type, orderId);
					if (hangIntent != null) {
						hangIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					// Request code 0 is reused for every notification; FLAG_CANCEL_CURRENT cancels
					// the earlier PendingIntent so the new intent's extras take effect instead of
					// the old ones.
					PendingIntent hangPendingIntent = PendingIntent.getActivity(context, 0, hangIntent,
														PendingIntent.FLAG_CANCEL_CURRENT);
					builder.setContentIntent(hangPendingIntent);
					NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
					if (manager != null) {
						Notification notification = builder.build();
						// Assigning replaces any flags the builder set; FLAG_AUTO_CANCEL still
						// removes the notification when it is tapped.
						notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
						// The fixed id 3 means each new notification replaces the one currently
						// shown rather than stacking.
						manager.notify(3, notification);
					}
				}
			}
		}
	}

	/**
	 * Compares with equals against the constants, so a null type gives false.
	 */
	private static Boolean needNotificationInApp(Integer type) {
		return PushConstant.sPushMessageType_order_confirm.equals(type) || PushConstant.sPushMessageType_order_cancel.equals(type)
				|| PushConstant.sPushMessageType_order_refund.equals(type) || PushConstant.sPushMessageType_order_hint.equals(type)
				|| PushConstant.sPushMessageType_order_intent_hint.equals(type);
	}

	/**
	 * Returns null for any type other than the five order push types.
	 */
	public static Intent fetchIntent(Context context, Integer type, Long id) {
		Intent intent = null;
		if (PushConstant.sPushMessageType_order_confirm.equals(type) || PushConstant.sPushMessageType_order_cancel.equals(type)
				|| PushConstant.sPushMessageType_order_refund.equals(type) || PushConstant.sPushMessageType_order_hint.equals(type)) {
			// Uses the locally cached order, if any, to supply the vendor status and refund state.
			// With no cached order, both status and bean are null, localStatusForVendorStatus
			// returns -1, and the generic OrderDetailActivity opens.
			OrderListBean bean = OrderDataManager.getInstance().searchOrderForId(id);
			intent = OrderManager.starOrderDetailIntent(context, id,
					bean == null ? null : Integer.valueOf(bean.getVendor_status()), bean);
		} else if (PushConstant.sPushMessageType_order_intent_hint.equals(type)) {
			//意向单
			intent = new Intent(context, OrderIntentDetailActivity.class);
			// Only the id is passed; the intent-order screen reads it under its own key.
			intent.putExtra(OrderIntentDetailActivity.sOrderIdKey, id);
		}
		return intent;
	}

}
