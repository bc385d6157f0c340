/*
 * Simple id and name holder for a review tag. It has a full constructor, plus an empty one and
 * setters for code that fills the fields one at a time.
 */
package com.uu.leasingCarClient.common.tags.model.db;

/**
 * 评价标签
 */
public class TagBean {
    private Long id;
    private String name;

    public TagBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public TagBean() {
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
}
