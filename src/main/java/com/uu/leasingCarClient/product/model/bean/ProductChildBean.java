/*
 * Describes one vendor offering a day product inside ProductBean's vendors list, with its prices
 * and rating figures.
 */
package com.uu.leasingCarClient.product.model.bean;

public class ProductChildBean {
    private Long carType; //1,普通包车,2, 旅拍包车,
    private Long vendor_id; //车行id
    private String company; //车行名称
    private Long min_price; //最低价格
    /**
     * Half-day counterpart of min_price; as a Long it is null when not set.
     */
    private Long half_day_min_price;
    /**
     * score and accept_rate are primitive floats, so an unset value reads as 0 rather than null,
     * unlike the Long fields above.
     */
    private float score; //车行评分
    private float accept_rate; //车行接单率

    public Long getCarType() {
        return carType;
    }

    public void setCarType(Long carType) {
        this.carType = carType;
    }

    public Long getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(Long vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Long getMin_price() {
        return min_price;
    }

    public void setMin_price(Long min_price) {
        this.min_price = min_price;
    }

    public Long getHalf_day_min_price() {
        return half_day_min_price;
    }

    public void setHalf_day_min_price(Long half_day_min_price) {
        this.half_day_min_price = half_day_min_price;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getAccept_rate() {
        return accept_rate;
    }

    public void setAccept_rate(float accept_rate) {
        this.accept_rate = accept_rate;
    }
}
