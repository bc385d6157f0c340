/*
 * Maps OrderServerBean objects to rows of the ORDER_SERVER_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads and updates entities. createTable
 * defines seven columns in a fixed order, and bindValues, readKey and both readEntity methods all
 * depend on that same order, as do the ordinals in Properties. driver_id is the primary key and is
 * stored in the _id column; after an insert, the row id SQLite assigns is written back to the
 * entity. One query, built once and then reused, looks up rows by that key for the dispatch
 * relationship of OrderListBean.
 */
package com.uu.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.uu.leasingCarClient.order.model.bean.OrderServerBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ORDER_SERVER_BEAN".
*/
public class OrderServerBeanDao extends AbstractDao<OrderServerBean, Long> {

    public static final String TABLENAME = "ORDER_SERVER_BEAN";

    /**
     * Properties of entity OrderServerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: it equals the cursor offset that
         * readEntity uses, and it is one less than the bind index in bindValues. Only this
         * property is marked as the primary key, and it maps to the _id column.
         */
        public final static Property Driver_id = new Property(0, Long.class, "driver_id", true, "_id");
        public final static Property Bus_id = new Property(1, Long.class, "bus_id", false, "BUS_ID");
        public final static Property Driver_mobile = new Property(2, String.class, "driver_mobile", false, "DRIVER_MOBILE");
        public final static Property Motorcade_id = new Property(3, Long.class, "motorcade_id", false, "MOTORCADE_ID");
        public final static Property Motorcade_name = new Property(4, String.class, "motorcade_name", false, "MOTORCADE_NAME");
        public final static Property Driver_name = new Property(5, String.class, "driver_name", false, "DRIVER_NAME");
        public final static Property Car_num = new Property(6, String.class, "car_num", false, "CAR_NUM");
    }

    /**
     * Built on the first call to _queryOrderListBean_Dispatch and shared by all threads after
     * that; the synchronized block in that method guards the null check and the assignment.
     */
    private Query<OrderServerBean> orderListBean_DispatchQuery;

    public OrderServerBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OrderServerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes CREATE TABLE fail if the table already exists, while IF NOT EXISTS
        // makes the call do nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, SQLite uses it as the row id, so inserting
        // a null driver_id gets a new id, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_SERVER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: driver_id
                "\"BUS_ID\" INTEGER," + // 1: bus_id
                "\"DRIVER_MOBILE\" TEXT," + // 2: driver_mobile
                "\"MOTORCADE_ID\" INTEGER," + // 3: motorcade_id
                "\"MOTORCADE_NAME\" TEXT," + // 4: motorcade_name
                "\"DRIVER_NAME\" TEXT," + // 5: driver_name
                "\"CAR_NUM\" TEXT);"); // 6: car_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_SERVER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderServerBean entity) {
        // Clearing is needed because null fields are skipped rather than bound: without it, a
        // reused statement would keep the previous entity's value at that index instead of writing
        // NULL.
        stmt.clearBindings();
 
        Long driver_id = entity.getDriver_id();
        if (driver_id != null) {
            // SQLite bind indices start at 1, so each index is the property ordinal plus one, here
            // 0 + 1 for driver_id.
            stmt.bindLong(1, driver_id);
        }
 
        Long bus_id = entity.getBus_id();
        if (bus_id != null) {
            stmt.bindLong(2, bus_id);
        }
 
        String driver_mobile = entity.getDriver_mobile();
        if (driver_mobile != null) {
            stmt.bindString(3, driver_mobile);
        }
 
        Long motorcade_id = entity.getMotorcade_id();
        if (motorcade_id != null) {
            stmt.bindLong(4, motorcade_id);
        }
 
        String motorcade_name = entity.getMotorcade_name();
        if (motorcade_name != null) {
            stmt.bindString(5, motorcade_name);
        }
 
        String driver_name = entity.getDriver_name();
        if (driver_name != null) {
            stmt.bindString(6, driver_name);
        }
 
        String car_num = entity.getCar_num();
        if (car_num != null) {
            stmt.bindString(7, car_num);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload but on the raw Android statement;
     * the two must be kept identical, or a row would be written differently depending on which
     * statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderServerBean entity) {
        stmt.clearBindings();
 
        Long driver_id = entity.getDriver_id();
        if (driver_id != null) {
            stmt.bindLong(1, driver_id);
        }
 
        Long bus_id = entity.getBus_id();
        if (bus_id != null) {
            stmt.bindLong(2, bus_id);
        }
 
        String driver_mobile = entity.getDriver_mobile();
        if (driver_mobile != null) {
            stmt.bindString(3, driver_mobile);
        }
 
        Long motorcade_id = entity.getMotorcade_id();
        if (motorcade_id != null) {
            stmt.bindLong(4, motorcade_id);
        }
 
        String motorcade_name = entity.getMotorcade_name();
        if (motorcade_name != null) {
            stmt.bindString(5, motorcade_name);
        }
 
        String driver_name = entity.getDriver_name();
        if (driver_name != null) {
            stmt.bindString(6, driver_name);
        }
 
        String car_num = entity.getCar_num();
        if (car_num != null) {
            stmt.bindString(7, car_num);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so for example a cursor
        // that holds another table's three columns first would pass offset 3 and read the key from
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderServerBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order, with each NULL column becoming a null
        // field, so the constructor's parameter order must match the table's column order.
        OrderServerBean entity = new OrderServerBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // driver_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bus_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // driver_mobile
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // motorcade_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // motorcade_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // driver_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // car_num
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderServerBean entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null when its column
        // is NULL, so no value from before the refresh survives.
        entity.setDriver_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBus_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDriver_mobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMotorcade_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMotorcade_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDriver_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCar_num(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderServerBean entity, long rowId) {
        // Example: inserting an entity whose driver_id is null, which SQLite stores as row 12,
        // sets driver_id to 12 and returns 12 as the key.
        entity.setDriver_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderServerBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getDriver_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderServerBean entity) {
        // An entity with a null driver_id counts as having no key yet, so it has not been stored
        // with an id.
        return entity.getDriver_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update entities of this type in place by their key.
        return true;
    }
    
    /** Internal query to resolve the dispatch to-many relationship of OrderListBean. */
    public List<OrderServerBean> _queryOrderListBean_Dispatch(Long driver_id) {
        // Locks on this DAO so that two threads calling this for the first time cannot both build
        // the query.
        synchronized (this) {
            if (orderListBean_DispatchQuery == null) {
                QueryBuilder<OrderServerBean> queryBuilder = queryBuilder();
                // The null passed here only stands in for the parameter, which is filled in per
                // call through setParameter below.
                queryBuilder.where(Properties.Driver_id.eq(null));
                orderListBean_DispatchQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting the parameter
        // here does not change the value another thread is using.
        Query<OrderServerBean> query = orderListBean_DispatchQuery.forCurrentThread();
        // Filters on the _id primary key, so the list holds at most one row.
        query.setParameter(0, driver_id);
        return query.list();
    }

}
