package com.uu.leasingCarClient.message.model;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.MPListener;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.common.http.response.BasicIncrementResponse;
import com.uu.foundation.sp.SPUtils;
import com.uu.leasingCarClient.common.manager.DataDBManager;
import com.uu.leasingCarClient.message.model.bean.MessageUnreadBean;
import com.uu.leasingCarClient.message.model.db.MessageBean;
import com.uu.leasingCarClient.message.model.http.MessageListRequest;
import com.uu.leasingCarClient.message.model.http.MessageUnreadRequest;
import com.uu.leasingCarClient.message.utils.MessageUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * 消息数据管理 提供 队列请求http 获取数据方法
 */

public class MessageDataManager extends BaseManager{

    /**
     * volatile so the double-checked read in getInstance never sees a partly built instance.
     */
    private static volatile MessageDataManager sInstance;

    private DataDBManager mDBManager;
    private ExecutorService mThread = Executors.newSingleThreadExecutor();
    private Integer mUnreadCount = 0;
    private SPUtils mSp;

    public static MessageDataManager getInstance() {
        if (sInstance == null) {
            synchronized (MessageDataManager.class) {
                if (sInstance == null) {
                    MessageDataManager manager = new MessageDataManager();
                    // mSp is set before the instance is published, so no caller gets an instance
                    // with a null mSp.
                    manager.mSp = new SPUtils(MessageUtils.moduleSpKey());
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {
            // shutdownNow interrupts running work and drops queued tasks. The next getInstance
            // builds a new manager with a new executor.
            sInstance.mThread.shutdownNow();
            sInstance = null;
        }
    }

    /**
     * 从服务器请求 最近的消息
     * @param since
     * @param listener
     */
    public void asyncFetchMessage(Long since, final MPListener<List<MessageBean>, Long> listener) {
        MessageListRequest request = new MessageListRequest();
        request.size = 30;
        request.since = since;
        // The callback reports a server-side failure and a transport failure both through
        // listener.onError as a message string.
        HttpManager.get(request, new HttpCallBack<BasicResponse<BasicIncrementResponse<MessageBean>>>() {
            @Override
            public void onResponse(BasicResponse<BasicIncrementResponse<MessageBean>> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData().getInsert(), response.getData().getSince());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base handling runs first, then the exception is mapped to a message for the
                // listener.
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(MessageDataManager.this.errorTransform(e).getMessage());
                }
            }
        });
    }

    /**
     * Same success and error routing as asyncFetchMessage, for the unread-count endpoint.
     */
    public void asyncFetchUnreadCount(final DMListener<MessageUnreadBean> listener) {
        MessageUnreadRequest request = new MessageUnreadRequest();
        HttpManager.get(request, new HttpCallBack<BasicResponse<MessageUnreadBean>>() {
            @Override
            public void onResponse(BasicResponse<MessageUnreadBean> response) {
                if (response.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(response.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(MessageDataManager.this.errorTransform(e).getMessage());
                }
            }
        });
    }

    /**
     * Tells every registered observer that message data changed, using the shared interface key.
     */
    public void messageDataDidChange() {
        notifyAllObservers(MessageDataInterface.sMessageDataNeedChange);
    }
}
