/*
 * Mutable holder for share text, link and image. Its snake_case field names match keys like
 * share_url and share_img, so a reflective JSON parser can fill it, while the setters also let
 * code build one by hand.
 */
package com.uu.leasingCarClient.user.model.bean;

/**
 * 分享内容
 */
public class ShareBean {
    private String title;
    private String description;
    private String share_url;
    private String share_img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
}
