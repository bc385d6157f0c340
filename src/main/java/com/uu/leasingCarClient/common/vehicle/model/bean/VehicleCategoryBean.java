/*
 * Plain data holder for one vehicle category, with getters and setters named after its snake_case
 * fields: id, name, description, image, passenger and baggage counts, a status flag and a sort
 * value.
 */
package com.uu.leasingCarClient.common.vehicle.model.bean;

/**
 * 车型分类
 */
public class VehicleCategoryBean {
    /**
     * Boxed, so it stays null on an empty instance, while the int and boolean fields default to 0
     * and false.
     */
    private Long id;
    private String name;
    private String desc;
    private String img;
    private int total_people;
    private int total_baggage;
    private boolean status;
    private int sort;

    /**
     * Arguments follow field order; the empty constructor leaves every field at its default.
     */
    public VehicleCategoryBean(Long id, String name, String desc, String img, int total_people, int total_baggage, boolean status, int sort) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.img = img;
        this.total_people = total_people;
        this.total_baggage = total_baggage;
        this.status = status;
        this.sort = sort;
    }

    public VehicleCategoryBean() {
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTotal_people() {
        return total_people;
    }

    public void setTotal_people(int total_people) {
        this.total_people = total_people;
    }

    public int getTotal_baggage() {
        return total_baggage;
    }

    public void setTotal_baggage(int total_baggage) {
        this.total_baggage = total_baggage;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
