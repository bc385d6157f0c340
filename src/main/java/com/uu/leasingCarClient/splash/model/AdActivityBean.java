/*
 * Serializable so that it can travel as an Intent extra, as AdAlterDialogActivity reads it; its
 * fields have only getters.
 */
package com.uu.leasingCarClient.splash.model;

import java.io.Serializable;

/**
 * 弹窗广告：标题、图片（七牛key）、链接
 */
public class AdActivityBean implements Serializable {
    /**
     * A fixed id keeps serialized copies readable after compatible changes to the class, instead
     * of relying on a computed id that such changes would alter.
     */
    public static final long serialVersionUID = 10011L;

    private Long id;
    private String title;
    private String img;
    private String url;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
