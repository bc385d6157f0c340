/*
 * Read-only holder for one notice's title, description, image and link; the class itself never
 * assigns these fields.
 */
package com.uu.leasingCarClient.message.model.bean;

/**
 * 通知消息的内容
 */
public class MessageNoticeBean {
    private String title;
    private String desc;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
