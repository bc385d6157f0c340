/*
 * Keeps a local database table of regions, filled from a server download, and answers lookups on
 * it. A lazily built singleton owns the database manager, a preferences store and one background
 * executor, and clearInstance shuts the executor and closes the database. getAllAreaList reads
 * level-2 rows on the executor. When it finds none and HTTP is allowed, it calls incrementCity,
 * which downloads the whole list only when the table is empty, inserts it on the same executor,
 * then queries again without HTTP. Asynchronous results go out through the inherited handler,
 * while the search and lookup methods query on the caller's thread.
 */
package com.uu.leasingCarClient.common.city.model;

import android.database.Cursor;
import android.util.Log;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.sp.SPUtils;
import com.uu.greendao.gen.CityBeanDao;
import com.uu.leasingCarClient.common.city.model.db.CityBean;
import com.uu.leasingCarClient.common.city.model.request.CityIncrementRequest;
import com.uu.leasingCarClient.common.city.utils.CityUtils;
import com.uu.leasingCarClient.common.manager.DataDBManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Description: 地区管理
 * <p>
 */

public class CityDataManager extends BaseManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built manager.
     */
    private static volatile CityDataManager sInstance = null;
    private DataDBManager mDBManager;

    /**
     * One thread runs both the insert of downloaded rows and the list reads, so they never run at
     * the same time.
     */
    private ExecutorService cityThread = Executors.newSingleThreadExecutor();
    private SPUtils mSp;

    public static CityDataManager getInstance() {
        if (sInstance == null) {
            synchronized (CityDataManager.class) {
                if (sInstance == null) {
                    // The manager is set up fully (preferences, then database) before it is
                    // published to sInstance.
                    CityDataManager manager = new CityDataManager();
                    manager.mSp = new SPUtils(CityUtils.sModuleSpKey);
                    manager.initDataDB();
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }


    /**
     * Once cleared, the next getInstance builds a new manager with a new executor and database.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            sInstance.cityThread.shutdown();
            sInstance.mDBManager.close();
            sInstance = null;
        }
    }

    private void initDataDB() {
        mDBManager = new DataDBManager(CityUtils.sModuleKey);
    }


    /**
     * The table-size check comes first: with any row present, nothing is fetched and onFinish gets
     * "". On a successful download, onFinish gets null after the insert has finished. If the
     * executor is already shut down when the response arrives, the rows are not stored and no
     * callback is made.
     */
    public void incrementCity(final DMListener<String> callBack) {
        if (fetchCityNum() == 0) {
            final CityIncrementRequest request = new CityIncrementRequest();
            HttpManager.get(request, new HttpCallBack<BasicResponse<List<CityBean>>>() {
                @Override
                public void onResponse(final BasicResponse<List<CityBean>> response) {
                    if (response.isSuccess()) {
                        if (!cityThread.isShutdown()) {
                            cityThread.submit(new Runnable() {
                                @Override
                                public void run() {
                                    insertOrReplace(response.getData());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callBack != null) {
                                                callBack.onFinish(null);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(response.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    if (callBack != null) {
                        // The exception is passed through the inherited errorTransform before its
                        // message reaches the listener.
                        callBack.onError(errorTransform(e).getMessage());
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onFinish("");
            }
        }

    }

    private Long fetchIncrement() {
        return mSp.getLong("cityIncrement");
    }

    private void saveIncrement(Long date) {
        mSp.putLong("cityIncrement", date);
    }

    private void insertOrReplace(List<CityBean> areas) {
        // Rows are replaced by primary key in one transaction, so downloading again overwrites
        // rows rather than duplicating them.
        mDBManager.getDaoSession().getCityBeanDao().insertOrReplaceInTx(areas);
    }

    private void delete(List<Long> ids) {
        // A null list is ignored.
        if (ids != null) {
            mDBManager.getDaoSession().getCityBeanDao().deleteByKeyInTx(ids);
        }
    }

    public CityBean findCity(Long id) {
        // Looks the row up by primary key and gives null when there is none.
        return mDBManager.getDaoSession().getCityBeanDao().load(id);
    }

    public void getAllAreaList(DMListener<List<CityBean>> dmListener) {
        getAllAreaList(true, dmListener);
    }

    /**
     * isNeedHttp allows at most one download per request. The public overload passes true, and the
     * retry after incrementCity passes false, so an empty result ends in onFinish with an empty
     * list instead of looping. For example, if the table holds rows but none at level 2,
     * incrementCity reports "" without fetching, and the retry returns that empty list.
     */
    public void getAllAreaList(final boolean isNeedHttp, final DMListener<List<CityBean>> dmListener) {
        cityThread.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<CityBean> queryBuilder = mDBManager.getDaoSession().getCityBeanDao().queryBuilder();
                // Only level-2 rows are listed, in descending order of full spelling.
                queryBuilder.where(CityBeanDao.Properties.Level.eq(2));
                final List<CityBean> dbAreaList = queryBuilder.orderDesc(CityBeanDao.Properties.Full_spell).list();

                if ((dbAreaList == null || dbAreaList.size() == 0) && isNeedHttp) {
                    incrementCity(new DMListener<String>() {
                        @Override
                        public void onFinish(String data) {
                            getAllAreaList(false, dmListener);
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                            if (dmListener != null) {
                                dmListener.onError(error);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dmListener != null) {
                                dmListener.onFinish(dbAreaList);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * A row matches when its map city code equals adCode, or when its id is that of the row named
     * district and its parent id is that of the row named city. A row is returned only when
     * exactly one matches; no match, or several, gives null. String.valueOf turns a null argument
     * into the text "null".
     */
    public CityBean searchCityBeanForAdCode(String adCode, String city, String district) {
        String cityTableName = mDBManager.getDaoSession().getCityBeanDao().getTablename();
        // values are bound as query arguments: adCode, district, city
        String sql = "select * from " + cityTableName + " where " + CityBeanDao.Properties.Amap_city_code.columnName
                + " = ? or " + "(" + CityBeanDao.Properties.Id.columnName + " = "
                + "(select " + CityBeanDao.Properties.Id.columnName + " from " + cityTableName + " where " + CityBeanDao.Properties.Full_name.columnName
                + " = ?)" + " and " + CityBeanDao.Properties.Parent_id.columnName
                + " = " + "(select " + CityBeanDao.Properties.Id.columnName + " from " + cityTableName + " where " + CityBeanDao.Properties.Full_name.columnName
                + " = ?))";
        Log.e("search", sql);
        // The argument order (adCode, district, city) must follow the order of the three
        // placeholders in the SQL.
        Cursor cursor = mDBManager.getDaoSession().getDatabase().rawQuery(sql,
                new String[]{String.valueOf(adCode), String.valueOf(district), String.valueOf(city)});
        List<CityBean> list = new ArrayList<CityBean>();
        while (cursor.moveToNext()) {
            CityBean info = CityBean.toBean(cursor);
            list.add(info);
        }
        cursor.close();
        return list.size() == 1 ? list.get(0) : null;
    }

    /**
     * Gives the direct children of the given id, sorted the same way as the lists.
     */
    public List<CityBean> fetchSubCityForId(Long id) {
        QueryBuilder<CityBean> queryBuilder = mDBManager.getDaoSession().getCityBeanDao().queryBuilder();
        queryBuilder.where(CityBeanDao.Properties.Parent_id.eq(id));
        return queryBuilder.orderDesc(CityBeanDao.Properties.Full_spell).list();
    }

    public List<CityBean> searchAreaCityListForKey(String key) {
        // The key is lower-cased and wrapped in % for a substring match; for example, "Bei"
        // becomes "%bei%". A null key throws NullPointerException.
        String searchKey = "%" + key.toLowerCase() + "%";
        QueryBuilder<CityBean> queryBuilder = mDBManager.getDaoSession().getCityBeanDao().queryBuilder();
        // The level condition and the OR of the five LIKE tests are combined with AND, so a row
        // must be level 2 and match at least one field.
        queryBuilder.where(CityBeanDao.Properties.Level.eq(2)).whereOr(CityBeanDao.Properties.Full_spell.like(searchKey)
                , CityBeanDao.Properties.Short_spell.like(searchKey)
                , CityBeanDao.Properties.Simple_spell.like(searchKey)
                , CityBeanDao.Properties.Simple_name.like(searchKey)
                , CityBeanDao.Properties.Full_name.like(searchKey));
        return queryBuilder.orderDesc(CityBeanDao.Properties.Full_spell).list();
    }

    public List<CityBean> searchAreaCityAndDistrictListForKey(String key) {
        String searchKey = "%" + key.toLowerCase() + "%";
        QueryBuilder<CityBean> queryBuilder = mDBManager.getDaoSession().getCityBeanDao().queryBuilder();
        // ge(2) widens the search to level 2 and every deeper level.
        queryBuilder.where(CityBeanDao.Properties.Level.ge(2)).whereOr(CityBeanDao.Properties.Full_spell.like(searchKey)
                , CityBeanDao.Properties.Short_spell.like(searchKey)
                , CityBeanDao.Properties.Simple_spell.like(searchKey)
                , CityBeanDao.Properties.Simple_name.like(searchKey)
                , CityBeanDao.Properties.Full_name.like(searchKey));
        return queryBuilder.orderDesc(CityBeanDao.Properties.Full_spell).list();
    }

    public Long fetchCityNum() {
        // Counts rows of every level; incrementCity downloads only when this is 0.
        return mDBManager.getDaoSession().getCityBeanDao().queryBuilder().count();
    }

}
