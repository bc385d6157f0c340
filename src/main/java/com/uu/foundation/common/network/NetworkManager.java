/*
 * Lazily created singleton that turns connectivity checks and screen wake or sleep calls into
 * event-name strings from INetworkListener and ScreenWakeListener. It hands those strings to the
 * inherited notifyAllOnMainThread. isAvailable only queries the network state, while
 * checkNetworkStatus also sends the matching event.
 */
package com.uu.foundation.common.network;

import android.content.Context;

import com.uu.foundation.application.AppContextUtils;
import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.network.interfaces.INetworkListener;
import com.uu.foundation.common.network.interfaces.ScreenWakeListener;
import com.uu.foundation.common.utils.NetworkUtils;

/**
 * 网络监听类
 * 
 */
public class NetworkManager extends BaseManager{

	/**
	 * Volatile, so the double-checked creation in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile NetworkManager networkManager;

	private NetworkManager() {
	}

	public static NetworkManager getInstance(){
		if(networkManager == null){
			synchronized (NetworkManager.class) {
				// This second check under the lock stops two threads that both saw null from each
				// creating an instance.
				if(networkManager == null){
					networkManager = new NetworkManager();
				}
			}
		}
		return networkManager;
	}

	/**
	 * 清理单例
	 */
	public static void  clearInstance(){
		if(networkManager != null){
			networkManager = null;
		}
	}
	/**
     * @return true可用，false不可用
     */
  
	public boolean isAvailable() {
        Context context = AppContextUtils.getContext();
        return  NetworkUtils.isAvailable(context);
    }
	
    public boolean checkNetworkStatus(){
        Context context = AppContextUtils.getContext();
        // No earlier state is kept, so every call sends an event, even when the state has not
        // changed.
        boolean connected = NetworkUtils.isAvailable(context);
    	if (connected) {
    		notifyAllOnMainThread(INetworkListener.CONNECT_NETWORK);
    	}else{
    		notifyAllOnMainThread(INetworkListener.DIS_CONNECT_NETWORK);
    	}
    	return connected;
    }
    
	public void notifyScreenOn(){
		notifyAllOnMainThread(ScreenWakeListener.SCREEN_ON);
	}
	public void notifyScreenOff(){
		notifyAllOnMainThread(ScreenWakeListener.SCREEN_OFF);
	}

    
}
