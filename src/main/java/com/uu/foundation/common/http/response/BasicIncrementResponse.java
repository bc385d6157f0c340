/*
 * Holds one incremental batch: inserted and updated items of type T, ids of deleted items, and the
 * since/until bounds.
 */
package com.uu.foundation.common.http.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 增量数据 {insert, update, delete, since, until}
 */
public class BasicIncrementResponse<T> {

    /**
     * The lists start empty, so a payload that omits a key gives an empty list instead of null;
     * since and until stay null when absent.
     */
    private List<T> insert = new ArrayList<>();

    private List<T> update = new ArrayList<>();

    private List<Long> delete = new ArrayList<>();

    private Long since;

    private Long until;

    public List<T> getInsert() {
        return insert;
    }

    public List<T> getUpdate() {
        return update;
    }

    public List<Long> getDelete() {
        return delete;
    }

    public Long getSince() {
        return since;
    }

    public Long getUntil() {
        return until;
    }
}
