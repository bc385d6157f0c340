/*
 * Result of a file plugin, holding the file's source address in scr and its key. Both fields stay
 * null until their setters run.
 */
package com.uu.foundation.common.staticWeb.model.bean;

/**
 * 文件插件的回参Bean
 */
public class FileSelectWebBean {


    /**
     * 文件原地址
     */
    private String scr;
    /**
     * 文件key
     */
    private String key;

    public String getScr() {
        return scr;
    }

    public void setScr(String scr) {
        this.scr = scr;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
