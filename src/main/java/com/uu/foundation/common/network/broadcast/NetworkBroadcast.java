/*
 * Receives connectivity and screen broadcasts and forwards each one to the NetworkManager
 * singleton. A connectivity change starts a fresh status check, and screen on or off sends a wake
 * or sleep notice.
 */
package com.uu.foundation.common.network.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.uu.foundation.common.network.NetworkManager;
import com.telnozo.utils.log;

/**
 * 网络监听广播类
 * 
 */
public class NetworkBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
    		NetworkManager.getInstance().checkNetworkStatus();
		}
    	
    	// These are separate checks, but only one can match because an intent carries a single
    	// action.
    	if (action.equals(Intent.ACTION_SCREEN_ON)) {
    		log.w(" 屏幕唤醒 ");
    		NetworkManager.getInstance().notifyScreenOn();
    	}
    	if (action.equals(Intent.ACTION_SCREEN_OFF)) {
    		log.w(" 屏幕休眠 ");
    		NetworkManager.getInstance().notifyScreenOff();
    	}
    }
}
