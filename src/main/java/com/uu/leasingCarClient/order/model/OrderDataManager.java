/*
 * Wraps the order and intent-order server calls and keeps a local greenDAO copy of the order list.
 * Each async method builds a request object, sends it through HttpManager, and answers through the
 * given DMListener: onFinish with the payload when the envelope reports success, or onError with
 * the server message or the transformed exception text. The order list syncs in pages: fetched
 * records are written on a single-thread executor, then one of two cursors in preferences advances
 * and observers are notified, so the search methods read the refreshed table. Cancel and refund
 * delete trigger that sync after success, and the intent calls notify intent observers. Obtain the
 * manager through getInstance; clearInstance releases its executor and database.
 */
package com.uu.leasingCarClient.order.model;

import com.uu.foundation.common.base.manager.BaseManager;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.HttpCallBack;
import com.uu.foundation.common.http.HttpManager;
import com.uu.foundation.common.http.entity.BasicResponse;
import com.uu.foundation.common.http.response.BasicIncrementResponse;
import com.uu.foundation.sp.SPUtils;
import com.uu.greendao.gen.DaoSession;
import com.uu.greendao.gen.OrderListBeanDao;
import com.uu.leasingCarClient.common.manager.DataDBManager;
import com.uu.leasingCarClient.order.model.bean.OrderDetailBean;
import com.uu.leasingCarClient.order.model.bean.OrderIntentBean;
import com.uu.leasingCarClient.order.model.bean.OrderIntentDetailBean;
import com.uu.leasingCarClient.order.model.bean.OrderListBean;
import com.uu.leasingCarClient.order.model.bean.OrderPayBean;
import com.uu.leasingCarClient.order.model.bean.OrderRefundRuleBean;
import com.uu.leasingCarClient.order.model.bean.OrderResponseBean;
import com.uu.leasingCarClient.order.model.http.OrderAddIntentRequest;
import com.uu.leasingCarClient.order.model.http.OrderAddRequest;
import com.uu.leasingCarClient.order.model.http.OrderAddResponse;
import com.uu.leasingCarClient.order.model.http.OrderCancelDelRequest;
import com.uu.leasingCarClient.order.model.http.OrderCancelRequest;
import com.uu.leasingCarClient.order.model.http.OrderDetailRequest;
import com.uu.leasingCarClient.order.model.http.OrderEvaluationRequest;
import com.uu.leasingCarClient.order.model.http.OrderIntentBidRequest;
import com.uu.leasingCarClient.order.model.http.OrderIntentCancelRequest;
import com.uu.leasingCarClient.order.model.http.OrderIntentDetailRequest;
import com.uu.leasingCarClient.order.model.http.OrderIntentMakeRequest;
import com.uu.leasingCarClient.order.model.http.OrderIntentRequest;
import com.uu.leasingCarClient.order.model.http.OrderListRequest;
import com.uu.leasingCarClient.order.model.http.OrderPayRequest;
import com.uu.leasingCarClient.order.model.http.OrderPriceComputeRequest;
import com.uu.leasingCarClient.order.model.http.OrderPriceComputeResponse;
import com.uu.leasingCarClient.order.model.http.OrderRefundRuleRequest;
import com.uu.leasingCarClient.order.model.interfaces.OrderDataInterface;
import com.uu.leasingCarClient.order.model.interfaces.OrderIntentInterface;
import com.uu.leasingCarClient.order.utils.OrderConstant;
import com.uu.leasingCarClient.order.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Process-wide singleton that owns the database handle, the preferences store and the executor.
 * The inherited BaseManager supplies notifyAllObservers, handler and errorTransform, which every
 * method here relies on.
 */
public class OrderDataManager extends BaseManager {
    /**
     * Declared volatile so a thread reading it outside the lock sees the fully built manager that
     * the synchronized block published.
     */
    private static volatile OrderDataManager sInstance = null;
    /**
     * Order-module database, opened in initDataDB and closed in clearInstance; the search methods
     * and the sync writer all go through it.
     */
    private DataDBManager mDBManager;
    /**
     * Preferences scoped by the module key; here it holds only the two list cursors,
     * orderIncrement and orderMoreIncrement.
     */
    private SPUtils mSp;

    /**
     * One worker thread, so database writes from overlapping list fetches run strictly one after
     * another, in the order their responses are submitted.
     */
    private ExecutorService orderThread = Executors.newSingleThreadExecutor();

    public static OrderDataManager getInstance() {
        // Double-checked locking: the outer null check skips the lock once the instance exists,
        // and the inner check stops two racing threads from each building a manager.
        if (sInstance == null) {
            synchronized (OrderDataManager.class) {
                if (sInstance == null) {
                    // The manager is fully configured in a local variable and only then assigned
                    // to the shared field, so no caller can get an instance whose preferences or
                    // database are still null.
                    OrderDataManager manager = new OrderDataManager();
                    manager.mSp = new SPUtils(OrderUtils.moduleSpKey());
                    manager.initDataDB();
                    sInstance = manager;
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {
            // Shutdown lets already queued writes finish but refuses new tasks;
            // asyncFetchOrderIncrement checks isShutdown before submitting, so responses arriving
            // after this are dropped instead of being submitted.
            sInstance.orderThread.shutdown();
            sInstance.mDBManager.close();
            // With the field cleared, the next getInstance builds a new manager with its own
            // executor, preferences and database connection.
            sInstance = null;
        }
    }

    private void initDataDB() {
        // Called once from getInstance, before the instance becomes visible to other threads.
        mDBManager = new DataDBManager(OrderUtils.sModuleKey, true);
    }

    /**
     * 订单详情
     * @param id
     * @param listener
     */
    public void asyncFetchOrderDetail(Long id,final DMListener<OrderDetailBean> listener) {
        // Fetches one order's detail straight from the server; the local order table is neither
        // read nor updated, and a null listener makes the call fire-and-forget.
        OrderDetailRequest request = new OrderDetailRequest();
        request.id = id;

        HttpManager.get(request, new HttpCallBack<BasicResponse<OrderDetailBean>>() {
            @Override
            public void onResponse(BasicResponse<OrderDetailBean> orderDetailBeanBasicResponse) {
                // Success is judged by the response envelope, not the HTTP call alone; a
                // non-success envelope passes its own message to onError.
                if (orderDetailBeanBasicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(orderDetailBeanBasicResponse.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(orderDetailBeanBasicResponse.getMsg());
                    }
                }
            }

            // Transport-level failures land here; the base handling runs first, then
            // errorTransform turns the exception into one whose message is handed to the listener
            // as a plain string.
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
     * 添加订单
     * @param object
     * @param listener
     */
    public void asyncAddOrder(Object object, final DMListener<Long> listener) {
        // Posts a new order built from the caller's object; on success the listener receives the
        // id from the server's OrderAddResponse.
        OrderAddRequest orderAddRequest = new OrderAddRequest();
        orderAddRequest.setObject(object);
        HttpManager.post(orderAddRequest, new HttpCallBack<BasicResponse<OrderAddResponse>>() {
            @Override
            public void onResponse(BasicResponse<OrderAddResponse> orderAddBeanBasicResponse) {
                if (orderAddBeanBasicResponse.isSuccess()) {
                    if(listener != null) {
                        listener.onFinish(orderAddBeanBasicResponse.getData().id);
                        // The add notification sits inside the listener check, so adding an order
                        // with a null listener notifies no observers; when it does fire, it runs
                        // after the listener has received the id.
                        notifyAllObservers(OrderDataInterface.sOrderDataDidAddChange);
                    }
                } else {
                    if(listener != null) {
                        listener.onError(orderAddBeanBasicResponse.getMsg());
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
     * 订单列表，增量
     *
     * @param listener
     */
    public void asyncFetchOrderIncrement(final boolean isMore, final DMListener<Boolean> listener) {
        // Two modes share one request: a refresh sends the saved since cursor, a load-more sends
        // the saved until cursor, and only one of the two fields is set per call. Each page asks
        // for at most 40 records.
        OrderListRequest request = new OrderListRequest();
        request.size = 40;
        if (isMore) {
            request.until = fetchMoreIncrement();
        } else {
            request.since = fetchIncrement();
        }

        HttpManager.get(request, new HttpCallBack<BasicResponse<BasicIncrementResponse<OrderListBean>>>() {
            @Override
            public void onResponse(final BasicResponse<BasicIncrementResponse<OrderListBean>> response) {
                if (response.isSuccess()) {
                    // Guards against submitting to an executor that clearInstance has already shut
                    // down, which would reject the task.
                    if (orderThread.isShutdown()) {
                        return;
                    }
                    // 同步数据库操作
                    orderThread.submit(new Runnable() {
                        @Override
                        public void run() {
                            // Inserts and updates are merged into one list and written with
                            // insertOrReplaceInTx, so rows already stored are overwritten, new
                            // ones are added, and all of them commit in a single transaction.
                            // Example: a page with 3 inserted and 2 updated records writes 5 rows.
                            final List<OrderListBean> listBeans = new ArrayList<>();
                            listBeans.addAll(response.getData().getInsert());
                            listBeans.addAll(response.getData().getUpdate());
                            DaoSession session = mDBManager.getDaoSession();
                            session.getOrderListBeanDao().insertOrReplaceInTx(listBeans);
                            // Cursor saving, notification and the callback are posted to the
                            // inherited handler, so they run after the write has committed and off
                            // the worker thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Cursors move only when the page carried records. Example: a
                                    // refresh returning 0 inserts and 0 updates keeps
                                    // orderIncrement unchanged and notifies nobody, so the next
                                    // refresh sends the same since value, yet the listener still
                                    // receives true.
                                    if (listBeans.size() > 0) {
                                        notifyAllObservers(OrderDataInterface.sOrderDataDidChange);
                                        // Only the cursor for the direction just fetched is saved:
                                        // load-more stores the response's until as
                                        // orderMoreIncrement, refresh stores its since as
                                        // orderIncrement, so paging back never disturbs the
                                        // refresh position.
                                        if (isMore) {
                                            saveMoreIncrement(response.getData().getUntil());
                                        } else {
                                            saveIncrement(response.getData().getSince());
                                        }
                                    }

                                    if (listener != null) {
                                        listener.onFinish(true);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // A non-success envelope writes nothing and leaves both cursors untouched.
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

    private Long fetchIncrement() {
        // Whatever SPUtils returns for a key never saved is what the first refresh sends as since.
        return mSp.getLong("orderIncrement");
    }

    private void saveIncrement(Long date) {
        // Written only from the handler runnable in asyncFetchOrderIncrement, after rows were
        // stored.
        mSp.putLong("orderIncrement", date);
    }

    private Long fetchMoreIncrement() {
        // Separate key from the refresh cursor so the two directions advance independently.
        return mSp.getLong("orderMoreIncrement");
    }

    private void saveMoreIncrement(Long date) {
        // Like saveIncrement, called only after a non-empty load-more page was written.
        mSp.putLong("orderMoreIncrement", date);
    }

    public OrderListBean searchOrderForId(Long orderId) {
        // Synchronous primary-key lookup in the local table on the caller's thread; greenDAO's
        // load returns null when the order has not been synced yet.
        DaoSession session = mDBManager.getDaoSession();
        return session.getOrderListBeanDao().load(orderId);
    }

    /**
     * @return 待完成订单
     */
    public List<OrderListBean> searchUnFinishOrder() {
        // Reads only the local table, so the result reflects the last successful sync, not the
        // server's current state.
        DaoSession session = mDBManager.getDaoSession();
        QueryBuilder<OrderListBean> builder = session.getOrderListBeanDao().queryBuilder();
        // The six open statuses are joined with OR and sorted by departure time, newest first;
        // list() on the builder runs the query with these conditions.
        builder.whereOr(OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusWaitDistribution),
                OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusWaitService),
                OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusWaitConfirm),
                OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusWaitPay),
                OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusRefunding),
                OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusServicing))
            .orderDesc(OrderListBeanDao.Properties.Depart_time)
            .build();
        return builder.list();
    }

    /**
     *
     * @return 已经完成的订单
     */
    public List<OrderListBean> searchFinishOrder() {
        DaoSession session = mDBManager.getDaoSession();
        QueryBuilder<OrderListBean> builder = session.getOrderListBeanDao().queryBuilder();
        // The three closed statuses are finished, refunded and cancelled; an order whose status is
        // in neither this set nor the open set shows up in neither search.
        builder.whereOr(OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusFinish),
                OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusRefunded),
                OrderListBeanDao.Properties.Vendor_status.eq(OrderConstant.sOrderStatusCancel))
                .orderDesc(OrderListBeanDao.Properties.Depart_time)
                .build();
        return builder.list();
    }

    /**
     * 支付
     * @param orderId
     * @param type
     * @param listener
     */
    public void asyncOrderPay(Long orderId, int type,final DMListener<OrderPayBean> listener) {
        // Asks the server to start a payment of the given type for one order; the returned
        // OrderPayBean is passed on as is, and the local order table is not refreshed here.
        OrderPayRequest orderPayRequest = new OrderPayRequest();
        orderPayRequest.order_id = orderId;
        orderPayRequest.type = type;
        HttpManager.postString(orderPayRequest, new HttpCallBack<BasicResponse<OrderPayBean>>() {
            @Override
            public void onResponse(BasicResponse<OrderPayBean> orderPayBeanBasicResponse) {
                if (orderPayBeanBasicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(orderPayBeanBasicResponse.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(orderPayBeanBasicResponse.getMsg());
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
     * 获取订单价格明细
     * @param request
     * @param listener
     */
    public void asyncOrderPrice(OrderPriceComputeRequest request,final DMListener<OrderPriceComputeResponse> listener) {
        // The caller builds the full price request; this method only forwards it and unwraps the
        // envelope, storing nothing.
        HttpManager.get(request, new HttpCallBack<BasicResponse<OrderPriceComputeResponse>>() {
            @Override
            public void onResponse(BasicResponse<OrderPriceComputeResponse> orderPriceComputeResponseBasicResponse) {
                if (orderPriceComputeResponseBasicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(orderPriceComputeResponseBasicResponse.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(orderPriceComputeResponseBasicResponse.getMsg());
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
     * 取消订单
     * @param orderId
     * @param object
     * @param listener
     */
    public void asyncOrderCancel(Long orderId, Object object, final DMListener<Boolean> listener) {
        // Cancels with a caller-built body sent through putMap. On success the order list is
        // resynced before the listener hears back, so the caller can reload the local table right
        // away.
        OrderCancelRequest request = new OrderCancelRequest();
        request.id = orderId;
        request.setObject(object);

        HttpManager.putMap(request, new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse basicResponse) {
                if (basicResponse.isSuccess()) {
                    // Refresh mode (isMore false), so the since cursor is used and the cancelled
                    // order's new status is pulled in.
                    asyncFetchOrderIncrement(false, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            if (listener != null) {
                                listener.onFinish(true);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // The cancel itself already succeeded on the server, so a failed
                            // resync still reports success; the local table then keeps the old
                            // status until a later refresh succeeds.
                            super.onError(msg);
                            if (listener != null) {
                                listener.onFinish(true);
                            }
                        }
                    });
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

    public void asyncOrderCancel(Long orderId, Long refund_reason_id, final DMListener<Boolean> listener) {
        // Overload that sends only the order id and refund reason id through put, instead of a
        // caller-built map; its success and failure handling match the other overload.
        OrderCancelRequest request = new OrderCancelRequest();
        request.refund_reason_id = refund_reason_id;
        request.id = orderId;

        HttpManager.put(request, new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse basicResponse) {
                if (basicResponse.isSuccess()) {
                    // Same resync as the first overload: refresh mode, and the listener waits for
                    // it to end.
                    asyncFetchOrderIncrement(false, new DMListener<Boolean>() {
                        @Override
                        public void onFinish(Boolean data) {
                            if (listener != null) {
                                listener.onFinish(true);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // As in the first overload, a failed resync is still reported as a
                            // successful cancel.
                            super.onError(msg);
                            if (listener != null) {
                                listener.onFinish(true);
                            }
                        }
                    });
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

    /**
     * 退订
     * @param refundId
     * @param listener
     */
    public void asyncOrderCancelDel(Long refundId, final DMListener<Boolean> listener) {
        OrderCancelDelRequest request = new OrderCancelDelRequest();
        // Deletes the refund record with the given id. Unlike the cancel calls, the listener is
        // told of success first and the resync runs afterwards with no listener, so its outcome is
        // not reported.
        request.id = refundId;
        HttpManager.delete(request, new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse basicResponse) {
                if (basicResponse.isSuccess()) {
                    if (listener != null) {
                        if (basicResponse.isSuccess()) {
                            listener.onFinish(true);
                            // This resync sits inside the listener check, so calling with a null
                            // listener skips it and the local table keeps the old status.
                            asyncFetchOrderIncrement(false, null);
                        } else {
                            listener.onError(basicResponse.getMsg());
                        }
                    }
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

    /**
     * 获取意向单订单列表
     * @param status
     * @param listener
     */
    public void asyncFetchIntentOrder(int status, final DMListener<List<OrderIntentBean>> listener) {
        OrderIntentRequest request = new OrderIntentRequest();
        // Intent orders are fetched straight from the server filtered by status and never stored
        // locally, unlike the order list.
        request.status = status;
        HttpManager.get(request, new HttpCallBack<BasicResponse<List<OrderIntentBean>>>() {
            @Override
            public void onResponse(BasicResponse<List<OrderIntentBean>> response) {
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
                    listener.onError(errorTransform(e).getMessage());
                }
            }
        });
    }

    public void orderIntentDidChange() {
        // Lets callers broadcast an intent-list change without making a request, so observers of
        // sOrderIntentDataDidChange reload.
        notifyAllObservers(OrderIntentInterface.sOrderIntentDataDidChange);
    }

    /**
     * 添加意向单
     * @param object
     * @param listener
     */
    public void asyncAddIntentOrder(Object object, final DMListener<String> listener) {
        OrderAddIntentRequest request = new OrderAddIntentRequest();
        // The listener is used without a null check in onResponse, so callers must pass one here.
        request.setObject(object);
        HttpManager.post(request, new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse basicResponse) {
                if (basicResponse.isSuccess()) {
                    // The success payload is an empty string; callers learn only that the add
                    // succeeded, not an id.
                    listener.onFinish("");
                } else {
                    listener.onError(basicResponse.getMsg());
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
     * 意向单详情
     * @param id
     * @param listener
     */
    public void asyncOrderIntentDetail(Long id, final DMListener<OrderIntentDetailBean> listener) {
        OrderIntentDetailRequest request = new OrderIntentDetailRequest();
        // Loads one intent order's detail from the server; nothing is cached.
        request.id = id;
        HttpManager.get(request, new HttpCallBack<BasicResponse<OrderIntentDetailBean>>() {
            @Override
            public void onResponse(BasicResponse<OrderIntentDetailBean> detailBasicResponse) {
                if (detailBasicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(detailBasicResponse.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onError(detailBasicResponse.getMsg());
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
     * 意向单投标
     * @param id
     * @param doing
     * @param listener
     */
    public void asyncRequestOrderIntentBid(Long id, int status,final DMListener<Boolean> listener) {
        OrderIntentBidRequest request = new OrderIntentBidRequest();
        // Sends the new bid status for an intent order. On success, intent observers are notified
        // whether or not a listener was supplied, after the listener has been called.
        request.id = id;
        request.status = status;
        HttpManager.put(request, new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse basicResponse) {
                if (basicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(true);
                    }
                    notifyAllObservers(OrderIntentInterface.sOrderIntentDataDidChange);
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

    /**
     * 取消意向单
     * @param id
     * @param listener
     */
    public void asyncOrderIntentCancel(Long id,final DMListener<Boolean> listener) {
        OrderIntentCancelRequest request = new OrderIntentCancelRequest();
        // Deletes the intent order on the server; the notification that follows success does not
        // depend on the listener being present.
        request.id = id;

        HttpManager.delete(request, new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse basicResponse) {
                if (basicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(true);
                    }
                    notifyAllObservers(OrderIntentInterface.sOrderIntentDataDidChange);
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

    /**
     * 订单评论
     * @param request
     * @param listener
     */
    public void asyncOrderEvaluation(OrderEvaluationRequest request, final DMListener<Boolean> listener) {
        // Posts the caller-built evaluation; no local data changes and no observers are notified.
        HttpManager.postString(request, new HttpCallBack<BasicResponse>() {
            @Override
            public void onResponse(BasicResponse basicResponse) {
                if (basicResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onFinish(true);
                    }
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

    /**
     * 申请退款规则
     * @param listener
     */
    public void asyncFetchRefundSeason(final DMListener<OrderRefundRuleBean> listener) {
        OrderRefundRuleRequest request = new OrderRefundRuleRequest();
        // The request carries no parameters. Here the null check wraps both branches, so a missing
        // listener silences success and failure alike.
        HttpManager.get(request, new HttpCallBack<BasicResponse<OrderRefundRuleBean>>() {
            @Override
            public void onResponse(BasicResponse<OrderRefundRuleBean> orderRefundRuleBeanBasicResponse) {
                if (listener != null) {
                    if (orderRefundRuleBeanBasicResponse.isSuccess()) {
                        listener.onFinish(orderRefundRuleBeanBasicResponse.getData());
                    } else {
                        listener.onError(orderRefundRuleBeanBasicResponse.getMsg());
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
     * 生成意向单
     * @param object
     * @param listener
     */
    public void asyncFetchOrderIntentMake(Object object, final DMListener<Long> listener) {
        OrderIntentMakeRequest request = new OrderIntentMakeRequest();
        // Creates an intent order from the caller's object and passes on the id from
        // OrderResponseBean.getId().
        request.setObject(object);
        HttpManager.post(request, new HttpCallBack<BasicResponse<OrderResponseBean>>() {
            @Override
            public void onResponse(BasicResponse<OrderResponseBean> objectBasicResponse) {
                if (listener != null) {
                    if (objectBasicResponse.isSuccess()) {
                        listener.onFinish(objectBasicResponse.getData().getId());
                        // The notification sits inside the listener check, so creating an intent
                        // with a null listener notifies no observers.
                        notifyAllObservers(OrderIntentInterface.sOrderIntentDataDidChange);
                    } else {
                        listener.onError(objectBasicResponse.getMsg());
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
