/*
 * Observer contract for push messages; sReceiveMessage is the key that PushReceiver notifies
 * under.
 */
package com.uu.leasingCarClient.common.push.model.interfaces;

/**
 * 收到推送消息
 */
public interface PushMessageInterfaces {
    String sReceiveMessage = "receiveMessage";

    void receiveMessage(String messageString);
}
