/*
 * Extends OrderListBean with the detail fields of one order: identifiers and spec text, customer
 * and vendor contacts, refund, audit and payment amounts and times, order counters and scores, and
 * invoice settings. Every field is public and also has a getter and setter that only read or
 * assign it, so code may use either path with the same effect. Nothing is computed, validated or
 * cross-checked here; for example, the counters and total_score are stored as given, with no
 * relation enforced between them.
 */
package com.uu.leasingCarClient.order.model.bean;

import java.io.Serializable;

public class OrderDetailBean extends OrderListBean implements Serializable {

    /**
     * Because these fields are public, direct writes bypass the setters, and any check added to a
     * setter would not cover them.
     */
    public String order_sn;
    public String spec_info;
    public String contact;
    public String contact_mobile;
    public String extra;
    /**
     * The money, time and counter fields here are boxed Longs: each is null when unset, and
     * unboxing a null into a long throws NullPointerException.
     */
    public Long refund_money;
    public String refusal_reason;
    public Long refund_time;
    public String tag_ids;

    /**
     * A primitive float, so an unset score reads as 0.0 rather than null and cannot be told apart
     * from a real zero.
     */
    public float score;

    public String vendor_contact_mobile;

    public String company;

    public Long total_orders;

    public Long accept_orders;

    public Long score_orders;

    public Long total_score;

    public Long audit_time;

    public Long refund_id;

    public Long pay_money;
    public Long discount_money;

    /**
     * Stored as an int, not a boolean; the class puts no limit on its value, and it defaults to 0.
     */
    public int is_invoice;
    /**
     * No range is enforced here either, and the invoice title, tax number and email below are
     * independent strings that may be null whatever these ints hold.
     */
    public int invoice_type;
    public String invoice_title;
    public String invoice_tax_num;
    public String invoice_email;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSpec_info() {
        return spec_info;
    }

    public void setSpec_info(String spec_info) {
        this.spec_info = spec_info;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public void setContact_mobile(String contact_mobile) {
        this.contact_mobile = contact_mobile;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(Long refund_money) {
        this.refund_money = refund_money;
    }

    public String getRefusal_reason() {
        return refusal_reason;
    }

    public void setRefusal_reason(String refusal_reason) {
        this.refusal_reason = refusal_reason;
    }

    /**
     * The getter for refund_time sits here, but its setter comes after setTotal_score further
     * down.
     */
    public Long getRefund_time() {
        return refund_time;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }


    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getVendor_contact_mobile() {
        return vendor_contact_mobile;
    }

    public void setVendor_contact_mobile(String vendor_contact_mobile) {
        this.vendor_contact_mobile = vendor_contact_mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Long getTotal_orders() {
        return total_orders;
    }

    public void setTotal_orders(Long total_orders) {
        this.total_orders = total_orders;
    }

    public Long getAccept_orders() {
        return accept_orders;
    }

    public void setAccept_orders(Long accept_orders) {
        this.accept_orders = accept_orders;
    }

    public Long getScore_orders() {
        return score_orders;
    }

    public void setScore_orders(Long score_orders) {
        this.score_orders = score_orders;
    }

    public Long getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Long total_score) {
        this.total_score = total_score;
    }

    /**
     * Setter for refund_time, placed apart from its getter; it assigns the boxed value as given,
     * null included.
     */
    public void setRefund_time(Long refund_time) {
        this.refund_time = refund_time;
    }

    public Long getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(Long audit_time) {
        this.audit_time = audit_time;
    }

    public Long getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(Long refund_id) {
        this.refund_id = refund_id;
    }

    public Long getPay_money() {
        return pay_money;
    }

    public void setPay_money(Long pay_money) {
        this.pay_money = pay_money;
    }

    public Long getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(Long discount_money) {
        this.discount_money = discount_money;
    }

    public int getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(int is_invoice) {
        this.is_invoice = is_invoice;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getInvoice_tax_num() {
        return invoice_tax_num;
    }

    public void setInvoice_tax_num(String invoice_tax_num) {
        this.invoice_tax_num = invoice_tax_num;
    }

    public String getInvoice_email() {
        return invoice_email;
    }

    public void setInvoice_email(String invoice_email) {
        this.invoice_email = invoice_email;
    }
}
