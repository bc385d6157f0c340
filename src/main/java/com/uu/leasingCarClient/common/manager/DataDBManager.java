/*
 * Opens greenDAO sessions per database name and caches them in static maps. Every DataDBManager
 * built for the same name shares one helper and one session until close is called.
 */
package com.uu.leasingCarClient.common.manager;

import com.uu.foundation.application.AppContextUtils;
import com.uu.greendao.gen.DaoMaster;
import com.uu.greendao.gen.DaoSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块数据库：每个模块一个库，用户私有的库名为 模块_uid
 */
public class DataDBManager {

    /**
     * Both maps are guarded by the lock on sSessions and are always changed together.
     */
    private static final Map<String, DaoMaster.DevOpenHelper> sHelpers = new HashMap<>();
    private static final Map<String, DaoSession> sSessions = new HashMap<>();

    private final String mDBName;

    public DataDBManager(String moduleKey) {
        this(moduleKey, false);
    }

    public DataDBManager(String moduleKey, boolean userPrivate) {
        // For module "order" and uid 12 the name is "order_12". The uid is read once, at
        // construction.
        mDBName = userPrivate ? moduleKey + "_" + AppContextUtils.getLoginManager().mUid : moduleKey;
    }

    public DaoSession getDaoSession() {
        synchronized (sSessions) {
            DaoSession session = sSessions.get(mDBName);
            if (session == null) {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContextUtils.getContext(), mDBName);
                session = new DaoMaster(helper.getWritableDb()).newSession();
                sHelpers.put(mDBName, helper);
                sSessions.put(mDBName, session);
            }
            return session;
        }
    }

    /**
     * Removes and closes this name's cached database; a later getDaoSession opens a new one.
     */
    public void close() {
        synchronized (sSessions) {
            DaoMaster.DevOpenHelper helper = sHelpers.remove(mDBName);
            sSessions.remove(mDBName);
            if (helper != null) {
                helper.close();
            }
        }
    }
}
