/*
 * Singleton for the user module that keeps a preferences store, a local database and an in-memory
 * copy of the last fetched UserModel. asyncFetchUserInfo answers from that copy when it is
 * present, and otherwise requests the model over HTTP and stores the result. updateUserAvatar
 * sends a PUT and, on success, drops the copy through clearCacheForUid, which also notifies
 * observers with sUserDataChange so they can fetch again.
 */
package com.uu.leasingCarClient.user.model;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.sp.SPUtils;
import com.uu.leasingCarClient.common.manager.DataDBManager;
import com.uu.leasingCarClient.user.interfaces.UserDataInterface;
import com.uu.leasingCarClient.user.model.bean.UserLocal;
import com.uu.leasingCarClient.user.model.db.UserModel;
import com.uu.leasingCarClient.user.model.http.UserInfoPutRequest;
import com.uu.leasingCarClient.user.model.http.UserInfoRequest;
import com.uu.leasingCarClient.user.utils.UserConstant;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * 用户
 */
public class UserDataManager extends BaseManager {

    /**
     * volatile makes the double-checked locking in getInstance work, so other threads see either
     * null or a fully set-up manager.
     */
    private static volatile UserDataManager sInstance;

    private ExecutorService mThread = Executors.newSingleThreadExecutor();

    public static UserDataManager getInstance() {
        if (sInstance == null) {
            synchronized (UserDataManager.class) {
                if (sInstance == null) {
                    // The manager gets its preferences and database before it is published to
                    // sInstance, so no caller sees it half built.
                    UserDataManager manager = new UserDataManager();
                    manager.mSp = new SPUtils(UserConstant.sModuleSpKey);
                    manager.initDataDB();
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {
            // Closing the database and nulling the field means the next getInstance builds a new
            // manager with a fresh store and database.
            sInstance.mDBManager.close();
            sInstance = null;
        }
    }

    private DataDBManager mDBManager;

    private void initDataDB() {
        mDBManager = new DataDBManager(UserConstant.sModuleKey, true);
    }

    private String userLocalDataKey() {
        return  "userLocalDataKey";
    }

    private SPUtils mSp;
    private UserLocal mUserLocal;
    public UserLocal getUserLocal() {
        // Lookup order is memory, then preferences, then a new empty UserLocal. That empty object
        // is not written to preferences unless setUserLocal is called.
        if (mUserLocal == null) {
            mUserLocal = (UserLocal) mSp.fetchObject(userLocalDataKey());
            if (mUserLocal == null) {
                mUserLocal = new UserLocal();
            }
        }
        return mUserLocal;
    }

    public void setUserLocal(UserLocal userLocal) {
        // Only the preferences copy is written and mUserLocal is left as it is, so getUserLocal
        // keeps returning the object it already holds.
        mSp.saveObject(userLocalDataKey(), userLocal);
    }

    /**
     * 请求网络缓存的对象
     */
    private UserModel mCacheModel;

    /**
     * 清除内存缓存的数据
     */
    public void clearCacheForUid(Long uid) {
        mCacheModel = null;
        // Observers receive the uid passed in, and the next asyncFetchUserInfo goes to the network
        // because the copy is gone.
        notifyAllObservers(UserDataInterface.sUserDataChange, uid);
    }

    /**
     * 获取用户信息
     */
    public void asyncFetchUserInfo(final DMListener<UserModel> listener) {

        // 先查内存中的数据
        if (mCacheModel != null) {
            if (listener != null) {
                // A cache hit calls the listener synchronously on the caller's thread, while a
                // miss calls it later from the HTTP callback.
                listener.onFinish(mCacheModel);
            }
        } else {

            // 再查网络数据
            UserInfoRequest request = new UserInfoRequest();
            HttpManager.get(request, new HttpCallBack<BasicResponse<UserModel>>() {

                @Override
                public void onResponse(BasicResponse<UserModel> userModelBasicResponse) {
                    // On success the listener runs before the copy is stored. On failure nothing
                    // is cached, so the next call requests again.
                    if (userModelBasicResponse.isSuccess()) {
                        if (listener != null) {
                            listener.onFinish(userModelBasicResponse.getData());
                        }

                        // 存在内存中
                        mCacheModel = userModelBasicResponse.getData();

                    } else {
                        if (listener != null) {
                            listener.onError(userModelBasicResponse.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    if (listener != null) {
                        // Network failures reach the listener as the message of the exception that
                        // errorTransform returns.
                        listener.onError(errorTransform(e).getMessage());
                    }
                }
            });
        }
    }


    public void updateUserAvatar(Object userModel, final DMListener<String> listener) {
        UserInfoPutRequest request = new UserInfoPutRequest();
        request.setObject(userModel);
        HttpManager.putMap(request, new HttpCallBack<BasicResponse>() {

            @Override
            public void onResponse(BasicResponse basicResponse) {
                // Success reports an empty string, then clears the cache with uid 0, which is the
                // uid observers receive.
                if (basicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish("");
                    }
                    // 清除缓存 重新请求
                    clearCacheForUid(0L);
                } else {
                    if (listener != null) {
                        listener.onError(basicResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (listener != null) {
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }
    
}
