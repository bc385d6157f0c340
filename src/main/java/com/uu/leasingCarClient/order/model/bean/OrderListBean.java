/*
 * A serializable order row that also serves as a database entity. The full constructor sets every
 * stored column, while the no-arg constructor and the setters let the row be filled field by
 * field. The dispatch list is not a column: getDispatch loads it lazily from OrderServerBeanDao by
 * this order's id, which needs a DaoSession set through __setDaoSession. daoSession is transient,
 * so a bean built by hand or deserialized has no session, and getDispatch throws unless dispatch
 * was already loaded and carried along.
 */
package com.uu.leasingCarClient.order.model.bean;

import java.io.Serializable;
import com.uu.greendao.gen.DaoSession;
import com.uu.greendao.gen.OrderServerBeanDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * 订单列表项（状态码见OrderConstant，金额单位：分，时间：秒）
 */
public class OrderListBean implements Serializable {
    /**
     * An explicit id keeps previously serialized forms readable as long as the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 10001L;

    public Long id;
    /**
     * type is turned into display text by OrderConstant.orderTypeString in the order list.
     */
    public int type;
    public Long price;
    public int bus_num;
    public Long bus_category_id;
    public String bus_category_name;
    public Long depart_city_id;
    public Long depart_time;
    public String departure;
    public String arrival;
    public String approach;
    public float days;
    public String line;
    /**
     * Amounts are in fen and may be null because they are boxed Longs.
     */
    public Long total_price;
    /**
     * vendor_status is the server's code; the list maps it to a local status through OrderManager
     * before showing it.
     */
    public int vendor_status;
    public int refund_status;
    public Long update_time;
    public int is_evaluate;

    /**
     * Takes every stored field in declaration order; dispatch and daoSession are not parameters
     * and start as null.
     */
    public OrderListBean(Long id, int type, Long price, int bus_num, Long bus_category_id, String bus_category_name, Long depart_city_id, Long depart_time, String departure, String arrival, String approach, float days, String line, Long total_price, int vendor_status, int refund_status, Long update_time, int is_evaluate) {
        this.id = id;
        this.type = type;
        this.price = price;
        this.bus_num = bus_num;
        this.bus_category_id = bus_category_id;
        this.bus_category_name = bus_category_name;
        this.depart_city_id = depart_city_id;
        this.depart_time = depart_time;
        this.departure = departure;
        this.arrival = arrival;
        this.approach = approach;
        this.days = days;
        this.line = line;
        this.total_price = total_price;
        this.vendor_status = vendor_status;
        this.refund_status = refund_status;
        this.update_time = update_time;
        this.is_evaluate = is_evaluate;
    }

    /**
     * Leaves object fields null and numeric fields 0 until the setters or direct field writes fill
     * them.
     */
    public OrderListBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public int getBus_num() {
        return bus_num;
    }

    public void setBus_num(int bus_num) {
        this.bus_num = bus_num;
    }

    public Long getBus_category_id() {
        return bus_category_id;
    }

    public void setBus_category_id(Long bus_category_id) {
        this.bus_category_id = bus_category_id;
    }

    public String getBus_category_name() {
        return bus_category_name;
    }

    public void setBus_category_name(String bus_category_name) {
        this.bus_category_name = bus_category_name;
    }

    public Long getDepart_city_id() {
        return depart_city_id;
    }

    public void setDepart_city_id(Long depart_city_id) {
        this.depart_city_id = depart_city_id;
    }

    public Long getDepart_time() {
        return depart_time;
    }

    public void setDepart_time(Long depart_time) {
        this.depart_time = depart_time;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public String getApproach() {
        return approach;
    }

    public void setApproach(String approach) {
        this.approach = approach;
    }

    public float getDays() {
        return days;
    }

    public void setDays(float days) {
        this.days = days;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public Long getTotal_price() {
        return total_price;
    }

    public void setTotal_price(Long total_price) {
        this.total_price = total_price;
    }

    public int getVendor_status() {
        return vendor_status;
    }

    public void setVendor_status(int vendor_status) {
        this.vendor_status = vendor_status;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public int getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(int is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** 派车信息（司机、车辆） */
    private List<OrderServerBean> dispatch;

    /** To-many relationship, resolved on first access (and after reset).
    Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderServerBean> getDispatch() {
        // The query runs only while nothing is cached; once dispatch is set, the same list is
        // returned and later database changes are not picked up.
        if (dispatch == null) {
            final DaoSession daoSession = this.daoSession;
            // Without a session the bean cannot reach the database, so a hand-built or
            // deserialized bean fails here on first access.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderServerBeanDao targetDao = daoSession.getOrderServerBeanDao();
            // The query runs outside the lock, and the synchronized block only publishes the
            // result, keeping the first list if two threads raced, so both callers then get the
            // same list.
            List<OrderServerBean> dispatchNew = targetDao._queryOrderListBean_Dispatch(id);
            synchronized (this) {
                if (dispatch == null) {
                    dispatch = dispatchNew;
                }
            }
        }
        return dispatch;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Because the field is transient, the session set here is lost when the bean is
        // serialized.
        this.daoSession = daoSession;
    }
}
