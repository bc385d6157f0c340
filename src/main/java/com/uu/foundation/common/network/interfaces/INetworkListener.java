/*
 * Callback contract for gaining and losing the network; the two constants are the event names
 * NetworkManager sends.
 */
package com.uu.foundation.common.network.interfaces;

/**
 * 网络监听接口
 * 有网和无网的提醒，加到这两个方法，子类去实现自己特有的逻辑。
 *
 */
public interface INetworkListener {

    String CONNECT_NETWORK = "connectedNetwork";
    String DIS_CONNECT_NETWORK = "disConnectNetwork";
    /**
     * 网络可用时 调用
     */
    public void connectedNetwork();
    
    /**
     * 网络不可用时 调用
     */
    public void disConnectNetwork();

}
