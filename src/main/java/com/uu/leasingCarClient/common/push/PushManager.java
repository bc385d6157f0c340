/*
 * Wraps JPush: it initialises the SDK, sets tags and an alias, and checks whether notifications
 * are enabled. Every tags or alias call takes the next number from one sequence counter.
 * PushReceiver turns each custom message broadcast into an observer notification on the singleton,
 * plus a system notification.
 */
package com.uu.leasingCarClient.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.leasingCarClient.common.push.model.interfaces.PushMessageInterfaces;
import com.uu.leasingCarClient.message.utils.MessageUtils;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送（极光）：标签、别名，收到的自定义消息交给观察者
 */
public class PushManager extends BaseManager {

    private static PushManager sInstance;

    /**
     * Never reset while the singleton lives, so each tags or alias request carries a distinct,
     * rising number.
     */
    private int mSequence;

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    /**
     * Drops the singleton; the next getInstance builds a fresh one with its sequence back at zero.
     */
    public static synchronized void clearInstance() {
        sInstance = null;
    }

    public void initPush(Context context) {
        JPushInterface.init(context);
    }

    public void registerPushTags(Context context, Set<String> tags) {
        JPushInterface.setTags(context, ++mSequence, tags);
    }

    public void registerPushForDeviceToken(Context context, String deviceToken) {
        JPushInterface.setAlias(context, ++mSequence, deviceToken);
    }

    public void clearPushTag(Context context) {
        JPushInterface.cleanTags(context, ++mSequence);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 极光自定义消息的接收者（在manifest中声明）
     */
    public static class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                // getInstance here recreates the manager if it was cleared. Broadcasts with any
                // other action are ignored.
                getInstance().notifyAllObservers(PushMessageInterfaces.sReceiveMessage, message);
                MessageUtils.showNotification(intent.getStringExtra(JPushInterface.EXTRA_TITLE), message);
            }
        }
    }
}
