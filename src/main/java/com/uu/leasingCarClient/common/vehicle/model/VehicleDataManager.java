/*
 * Keeps a local greenDAO table of vehicle categories in step with the server and answers lookups
 * from it. asyncFetchVehicleCategoryList sends the last saved sequence value and writes the
 * returned changes. It saves the new value and notifies observers only when something changed.
 * Lookups and the active-category list query the table directly on the caller's thread. The
 * singleton holds the preferences store, the database manager and a worker executor whose only use
 * here is a shutdown check.
 */
package com.uu.leasingCarClient.common.vehicle.model;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.common.http.response.BasicIncrementResponse;
import com.uu.foundation.sp.SPUtils;
import com.uu.greendao.gen.VehicleCategoryBeanDao;
import com.uu.leasingCarClient.common.manager.DataDBManager;
import com.uu.leasingCarClient.common.vehicle.model.bean.VehicleCategoryBean;
import com.uu.leasingCarClient.common.vehicle.model.http.VehicleCategoryListRequest;
import com.uu.leasingCarClient.common.vehicle.model.interfaces.VehicleDataInterface;
import com.uu.leasingCarClient.common.vehicle.utils.VehicleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * 车辆类型管理类
 */
public class VehicleDataManager extends BaseManager {
    private SPUtils mSp;
    private DataDBManager mDBManager;
    private ExecutorService mThread = Executors.newSingleThreadExecutor();
    /**
     * Volatile, and set only after setup, so the double-checked getInstance never returns a
     * half-built manager.
     */
    private static volatile VehicleDataManager sInstance = null;


    /**
     * 获取实例对象
     *
     * @return VehicleDataManager实例
     */
    public static VehicleDataManager getInstance() {
        if (sInstance == null) {
            synchronized (VehicleDataManager.class) {
                if (sInstance == null) {
                    VehicleDataManager manager = new VehicleDataManager();
                    manager.mSp = new SPUtils(VehicleUtils.moduleSpKey());
                    manager.initDataDB();
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    /**
     * 清空实例对象
     */
    public static void clearInstance() {
        // Drops the reference only; the next getInstance builds a new manager with its own
        // executor and database manager.
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * 初始化车辆数据存储相关的数据库
     */
    private void initDataDB() {
        mDBManager = new DataDBManager(VehicleUtils.sModuleKey);
    }

    /**
     * 从服务器增量获取车辆类型列表
     */
    public void asyncFetchVehicleCategoryList(final DMListener<String> listener) {
        VehicleCategoryListRequest rq = new VehicleCategoryListRequest();
        // Only changes after this stored sequence value are requested.
        rq.since = getIncrementCategory();
        HttpManager.get(rq, new HttpCallBack<BasicResponse<BasicIncrementResponse<VehicleCategoryBean>>>() {
            @Override
            public void onResponse(BasicResponse<BasicIncrementResponse<VehicleCategoryBean>> response) {
                if (response.isSuccess()) {
                    // The writes below run on the callback's thread, not on mThread.
                    if (!mThread.isShutdown()) {
                        // Updates and inserts are merged into one insert-or-replace batch, matched
                        // by primary key.
                        List<VehicleCategoryBean> vehicleCategoryBeans = new ArrayList<VehicleCategoryBean>();
                        vehicleCategoryBeans.addAll(response.getData().getUpdate());
                        vehicleCategoryBeans.addAll(response.getData().getInsert());
                        mDBManager.getDaoSession().getVehicleCategoryBeanDao().insertOrReplaceInTx(vehicleCategoryBeans);
                        // Deletions run after the upserts, so a key in both lists ends up removed.
                        mDBManager.getDaoSession().getVehicleCategoryBeanDao().deleteByKeyInTx(response.getData().getDelete());

                        // 增量标记与数据通知
                        if (vehicleCategoryBeans.size() > 0 || response.getData().getDelete().size() > 0) {
                            saveIncrementCategory(response.getData().getSince());
                            notifyAllObservers(VehicleDataInterface.sVehicleDataDidChange);
                        }

                        // The listener finishes in both cases, with an empty string.
                        if (listener != null) {
                            listener.onFinish("");
                        }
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
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }

    /**
     * 获取 调用增量计算key
     */
    private String incrementCategoryKey() {
        // Fixed preferences key for the category sequence value.
        return "VehicleCategoryIdentifier";
    }

    /**
     * 获取 车辆类型最新增量标识
     *
     * @return 返回增量标识值
     */
    private Long getIncrementCategory() {
        return mSp.getLong(incrementCategoryKey());
    }

    /**
     * 保存车辆类型最新的增量标识值
     *
     * @param identifier 增量标识值
     */
    private void saveIncrementCategory(Long identifier) {
        mSp.putLong(incrementCategoryKey(), identifier);
    }

    /**
     * 根据编号从数据库查找车辆类型
     */
    public VehicleCategoryBean findVehicleCategoryBean(Long vehicleCategoryId) {
        // Primary-key lookup that returns null when there is no such row.
        return mDBManager.getDaoSession().getVehicleCategoryBeanDao().load(vehicleCategoryId);
    }

    /**
     * 获取全部可用的车辆类型
     * 降序
     */
    public List<VehicleCategoryBean> fetchAllVehicleCategoryList() {
        // Rows with Status true only, highest Sort first.
        return mDBManager.getDaoSession().getVehicleCategoryBeanDao().queryBuilder().where(VehicleCategoryBeanDao.Properties.Status.eq(true)).orderDesc(VehicleCategoryBeanDao.Properties.Sort).list();
    }

}
