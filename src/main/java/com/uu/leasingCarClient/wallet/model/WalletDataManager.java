/*
 * Keeps a local greenDAO database of wallet coupons, synced in increments from the server, and
 * notifies registered observers when a sync changes it. asyncFetchCouponList sends the saved sync
 * marker, upserts updated and inserted coupons, deletes removed ids, and stores the new marker
 * only when something changed. Query methods read the same database by id, by update time or by
 * expiry date. asyncFetchCouponsPush posts a request that returns coupon ids, runs a sync first,
 * then resolves those ids against the refreshed database.
 */
package com.uu.leasingCarClient.wallet.model;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.common.http.response.BasicIncrementResponse;
import com.uu.foundation.common.utils.DateUtil;
import com.uu.foundation.sp.SPUtils;
import com.uu.greendao.gen.WalletCouponBeanDao;
import com.uu.leasingCarClient.common.manager.DataDBManager;
import com.uu.leasingCarClient.wallet.interfaces.WalletCouponInterface;
import com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean;
import com.uu.leasingCarClient.wallet.model.http.WalletCouponsPushRequest;
import com.uu.leasingCarClient.wallet.model.http.WalletCouponsRequest;
import com.uu.leasingCarClient.wallet.utils.WalletUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class WalletDataManager extends BaseManager {

    /**
     * Sync results are written only while this executor is not shut down.
     */
    private ExecutorService mThread = Executors.newSingleThreadExecutor(); // 单个线程的线程池
    /**
     * Module-scoped preference store that holds the sync marker.
     */
    private SPUtils mSp;        // 数据存储
    private DataDBManager mDBManager;   // 数据库管理者

    /**
     * 单例代码块
     */
    private static volatile WalletDataManager sInstance;

    public static WalletDataManager getInstance() {
        if (sInstance == null) {
            synchronized (WalletDataManager.class) {
                if (sInstance == null) {
                    // The store and database are set up before assignment, so other threads never
                    // get a half-built manager.
                    WalletDataManager manager = new WalletDataManager();
                    manager.mSp = new SPUtils(WalletUtils.moduleSpKey());
                    manager.initDataDB();
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    /**
     * 清除实例
     */
    public static void clearInstance() {
        // The next getInstance then builds a new manager with its own store and database handle;
        // callers still holding the old one keep using it.
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * 初始化数据库
     */
    private void initDataDB() {
        mDBManager = new DataDBManager(WalletUtils.sModuleKey, true);
    }

    /**
     * 获取优惠券信息
     */
    public void asyncFetchCouponList(final DMListener<String> listener) {
        WalletCouponsRequest request = new WalletCouponsRequest();
        // The request carries the marker saved by the last sync that changed something.
        request.since = getIncrementCategory();
        HttpManager.get(request, new HttpCallBack<BasicResponse<BasicIncrementResponse<WalletCouponBean>>>() {

            @Override
            public void onResponse(BasicResponse<BasicIncrementResponse<WalletCouponBean>> response) {
                if (response.isSuccess()) {
                    if (!mThread.isShutdown()) {
                        List<WalletCouponBean> list = new ArrayList<WalletCouponBean>();
                        // Updates and inserts are handled alike: insertOrReplace by key, so a row
                        // already present is overwritten.
                        list.addAll(response.getData().getUpdate());
                        list.addAll(response.getData().getInsert());

                        mDBManager.getDaoSession().getWalletCouponBeanDao().insertOrReplaceInTx(list);
                        // Deletes run after the upsert, so an id listed both as changed and as
                        // deleted ends up deleted.
                        mDBManager.getDaoSession().getWalletCouponBeanDao().deleteByKeyInTx(response.getData()
                                .getDelete());

                        // An empty response saves no marker and sends no notice; for example, zero
                        // upserts and one delete still saves the marker and notifies observers.
                        if (list.size() > 0 || response.getData().getDelete().size() > 0) {
                            saveIncrementCategory(response.getData().getSince());

                            // 通知更新了
                            notifyAllObservers(WalletCouponInterface.sWalletCouponDidChange);
                        }

                        // The listener is told of success even when nothing changed; if the
                        // executor is shut down, it gets no callback at all.
                        if (listener != null) {
                            listener.onFinish("");
                        }
                    }
                } else {
                    // A server-reported failure leaves the database and marker untouched and
                    // passes the message on.
                    if (listener != null) {
                        listener.onError(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

                if (listener != null) {
                    // Transport failures are mapped through errorTransform before reaching the
                    // listener.
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }

    private String incrementCategoryKey() {
        return "WalletCouponIdentifier";
    }

    private Long getIncrementCategory() {
        return mSp.getLong(incrementCategoryKey());
    }

    private void saveIncrementCategory(Long identifier) {
        mSp.putLong(incrementCategoryKey(), identifier);
    }

    /**
     * 按照id在数据库中查找代金券
     * {@link com.uu.leasingCarClient.wallet.model.bean.WalletCouponBean} 实体类型id字段类型对应
     */
    public WalletCouponBean findWalletCouponBean(Long couponId) {
        // Loads by primary key; greenDAO returns null when no row has that id.
        return mDBManager.getDaoSession().getWalletCouponBeanDao().load(couponId);
    }

    /**
     * 返回本地数据库中查询到的所有的优惠券，按更新时间倒序
     */
    public List<WalletCouponBean> fetchAllWalletCouponList() {
        return mDBManager.getDaoSession().getWalletCouponBeanDao().queryBuilder().orderDesc(WalletCouponBeanDao
                .Properties.Update_time).list();
    }

    /**
     * 返回本地数据库中过期日期不早于今天的优惠券
     *
     * @return List<WalletCouponBean>
     */
    public List<WalletCouponBean> fetchValidList(Long cityId) {
        // Dates are compared as zero-padded "yyyy-MM-dd" strings, whose text order matches date
        // order, so ge keeps coupons expiring today or later.
        String timeString = DateUtil.getCurDateStr("yyyy-MM-dd");

        return mDBManager.getDaoSession().getWalletCouponBeanDao().queryBuilder().where
                (WalletCouponBeanDao.Properties.Expired_date.ge(timeString)).list();
    }

    /**
     * 网络请求代金券信息到本地
     *
     * @param listener
     */
    public void asyncFetchCouponsPush(final DMListener<List<WalletCouponBean>> listener) {
        WalletCouponsPushRequest request = new WalletCouponsPushRequest();
        HttpManager.postString(request, new HttpCallBack<BasicResponse<List<Long>>>() {
            @Override
            public void onResponse(final BasicResponse<List<Long>> response) {
                // The success path does work only when a listener is given, since its only output
                // is the listener callback.
                if (response.isSuccess()) {
                    if (listener != null) {
                        // 先更新最新的本地代金券信息
                        asyncFetchCouponList(new DMListener<String>() {

                            @Override
                            public void onFinish(String data) {
                                // 通过id获取到本地数据
                                List<WalletCouponBean> list = new ArrayList<WalletCouponBean>();
                                // Ids with no local row are skipped, so the result can be shorter
                                // than the id list; null data gives an empty list.
                                if (response.getData() != null) {
                                    for (Long couponId : response.getData()) {
                                        WalletCouponBean bean = findWalletCouponBean(couponId);
                                        if (bean != null) {
                                            list.add(bean);
                                        }
                                    }
                                }
                                listener.onFinish(list);
                            }

                            @Override
                            public void onError(String error) {
                                super.onError(error);
                                listener.onError(error);
                            }
                        });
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

}
