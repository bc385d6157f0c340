/*
 * Keeps a local greenDAO copy of evaluation tags in step with the server and serves it to callers.
 * incrementTag sends the last saved sequence value and applies the returned inserts, updates and
 * deletes on a single worker thread. It then saves the new value and reports on the handler's
 * thread. getAllTagList reads the table on that same worker and, when the table is empty, runs one
 * incremental fetch before reading again. The singleton owns the worker, the database manager and
 * the preferences store, and clearInstance releases all three.
 */
package com.uu.leasingCarClient.common.tags.model;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.common.http.response.BasicIncrementResponse;
import com.uu.foundation.sp.SPUtils;
import com.uu.greendao.gen.DaoSession;
import com.uu.leasingCarClient.common.manager.DataDBManager;
import com.uu.leasingCarClient.common.tags.model.db.TagBean;
import com.uu.leasingCarClient.common.tags.model.http.TagIncrementRequest;
import com.uu.leasingCarClient.common.tags.utils.TagUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.greenrobot.greendao.query.QueryBuilder;

public class TagDataManager extends BaseManager {


    /**
     * Database holder opened under the module key and closed by clearInstance.
     */
    private DataDBManager mDBManager;
    private SPUtils mSp;
    /**
     * Runs the incremental writes and getAllTagList's reads one at a time, in the order they were
     * submitted.
     */
    private ExecutorService tagThread = Executors.newSingleThreadExecutor();
    /**
     * Volatile so that a thread seeing a non-null value also sees the fields set before it was
     * published.
     */
    private static volatile TagDataManager sInstance = null;

    /**
     * 获取实例对象
     *
     * @return TagDataManager实例
     */
    public static TagDataManager getInstance() {
        if (sInstance == null) {
            synchronized (TagDataManager.class) {
                if (sInstance == null) {
                    // The manager is fully set up before it is assigned, so the unlocked first
                    // check never returns a half-built instance.
                    TagDataManager manager = new TagDataManager();
                    manager.mSp = new SPUtils(TagUtils.sModuleSpKey);
                    manager.initDataDB();
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }


    /**
     * 清空实例对象以及对象中的所有成员
     */
    public static void clearInstance() {
        if (sInstance != null) {
            // Stops new tasks; a pending incrementTag response then skips its writes, and neither
            // of its callbacks runs.
            sInstance.tagThread.shutdown();
            sInstance.mDBManager.close();
            sInstance = null;
        }
    }

    /**
     * 初始化成交因素标签数据存储相关的数据库
     */
    private void initDataDB() {
        mDBManager = new DataDBManager(TagUtils.sModuleKey);
    }


    /**
     * 增量获取当前标签详情
     *
     * @param callBack
     */
    public void incrementTag(final DMListener<String> callBack) {
        TagIncrementRequest rq = new TagIncrementRequest();
        // The since value asks the server for only the changes after the last saved sequence.
        rq.since = fetchIncrement();
        HttpManager.get(rq, new HttpCallBack<BasicResponse<BasicIncrementResponse<TagBean>>>() {
            @Override
            public void onResponse(final BasicResponse<BasicIncrementResponse<TagBean>> response) {
                if (response.isSuccess()) {
                    if (!tagThread.isShutdown()) {
                        tagThread.submit(new Runnable() {
                            @Override
                            public void run() {
                                // Inserts and updates are applied first and deletions last, so a
                                // key listed for deletion ends up removed.
                                insertOrReplace(response.getData().getInsert());
                                insertOrReplace(response.getData().getUpdate());
                                delete(response.getData().getDelete());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The new sequence value is stored only after all three
                                        // writes have run. If a write throws, the old value stays
                                        // and the next call asks for the same changes again.
                                        saveIncrement(response.getData().getSince());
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
                    callBack.onError(errorTransform(e).getMessage());
                }
            }
        });
    }

    /**
     * 将新的Tag数据插入现有数据库。
     *
     * @param Tags
     */
    private void insertOrReplace(List<TagBean> tags) {
        mDBManager.getDaoSession().getTagBeanDao().insertOrReplaceInTx(tags);
    }

    /**
     * 删除指定id列表的Tag。
     *
     * @param ids
     */
    private void delete(List<Long> ids) {
        // Null means there is nothing to delete.
        if (ids != null) {
            mDBManager.getDaoSession().getTagBeanDao().deleteByKeyInTx(ids);
        }
    }

    /**
     * 保存最新的标签增量值
     *
     * @param date
     */
    private void saveIncrement(Long date) {
        // Overwrites the single stored sequence value under a fixed key.
        mSp.putLong("TagIncrement", date);
    }


    /**
     * 获取增量
     *
     * @return
     */
    private Long fetchIncrement() {
        return mSp.getLong("TagIncrement");
    }


    /**
     * 根据标签编号，在数据库中重新找寻相应的Tag对象。
     *
     * @param key
     * @return
     */
    public TagBean findTag(Long key) {
        // Looks up by primary key on the caller's thread and returns null when no row has that
        // key.
        return mDBManager.getDaoSession().getTagBeanDao().load(key);
    }


    /**
     * 获取所有成交因素标签列表。
     *
     * @param dmListener
     */
    public void getAllTagList(DMListener<List<TagBean>> dmListener) {
        // Allows one network fetch when the table is empty.
        getAllTagList(true, dmListener);
    }

    /**
     * 获取所有成交因素标签列表。
     *
     * @param isNeedHttp
     * @param dmListener
     */
    public void getAllTagList(final boolean isNeedHttp, final DMListener<List<TagBean>> dmListener) {
        tagThread.submit(new Runnable() {
            @Override
            public void run() {
                DaoSession session = mDBManager.getDaoSession();
                final QueryBuilder<TagBean> queryBuilder = session.getTagBeanDao().queryBuilder();
                queryBuilder.build();
                final List<TagBean> dbTagList = queryBuilder.list();
                // Example: an empty table with isNeedHttp true starts incrementTag, whose onFinish
                // calls back with false. If the table is still empty, that second pass posts the
                // empty list instead of fetching again.
                if (dbTagList == null || dbTagList.size() == 0) {
                    if (isNeedHttp) {
                        incrementTag(new DMListener<String>() {
                            @Override
                            public void onFinish(String data) {
                                getAllTagList(false, dmListener);
                            }

                            @Override
                            public void onError(String error) {
                                super.onError(error);
                                if (dmListener != null) {
                                    dmListener.onError(error);
                                }
                            }
                        });
                        // The nested call delivers the result, so this pass must not post its own.
                        return;
                    }
                }
                // Results reach the listener on the handler's thread, not on the worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dmListener != null) {
                            dmListener.onFinish(dbTagList);
                        }
                    }
                });
            }
        });
    }
}
