/*
 * Read-only message record with an id, a numeric content type, a free-form content map keyed by
 * string, and a creation time in seconds.
 */
package com.uu.leasingCarClient.message.model.db;

import java.util.Map;

/**
 * 消息：类型、内容、创建时间（秒）
 */
public class MessageBean {
    private Long id;
    private Integer content_type;
    private Map<String, Object> content;
    private Long create_time;

    public Long getId() {
        return id;
    }

    public Integer getContentType() {
        return content_type;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public Long getCreate_time() {
        return create_time;
    }
}
