/*
 * Serializable coupon record that can be built whole through the constructor or empty and then
 * filled through setters. Amounts are Long cents: value 500 with money 10000 means 5.00 off once
 * the order reaches 100.00.
 */
package com.uu.leasingCarClient.wallet.model.bean;

import java.io.Serializable;

/**
 * 优惠券：面值value、满money可用、有效期至expired_date（金额单位：分）
 */
public class WalletCouponBean implements Serializable {
    /**
     * A fixed id keeps serialized coupons readable across compatible class changes.
     */
    public static final long serialVersionUID = 10003L;

    private Long id;
    private String name;
    private Long value;
    private Long money;
    private String desc;
    private String expired_date;
    private Long update_time;

    /**
     * Stores each argument as given; every field is a boxed type or a String, so null is accepted
     * for any of them.
     */
    public WalletCouponBean(Long id, String name, Long value, Long money, String desc, String expired_date, Long update_time) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.money = money;
        this.desc = desc;
        this.expired_date = expired_date;
        this.update_time = update_time;
    }

    /**
     * A no-argument constructor lets reflective parsers create an instance before they fill the
     * fields.
     */
    public WalletCouponBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a boxed Long that is null if unset, and unboxing that null throws
     * NullPointerException; getMoney behaves the same way.
     */
    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    /**
     * update_time is a boxed Long and stays null unless it is set.
     */
    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }
}
