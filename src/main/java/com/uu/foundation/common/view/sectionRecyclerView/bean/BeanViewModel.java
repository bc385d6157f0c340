/*
 * Row counts for one section of a sectioned list: rows in earlier sections, this section's rows,
 * and an optional header and footer.
 */
package com.uu.foundation.common.view.sectionRecyclerView.bean;

/**
 * 分组的行数：之前的行数、本组行数、有无组头组尾
 */
public class BeanViewModel {

    /**
     * Setters must not receive null, because getAllRowCount unboxes these values.
     */
    private Integer rowCount = 0;
    private Integer beforeRowCount = 0;
    private Boolean hasHeader = false;
    private Boolean hasFooter = false;

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }

    public Integer getBeforeRowCount() {
        return beforeRowCount;
    }

    public void setBeforeRowCount(Integer beforeRowCount) {
        this.beforeRowCount = beforeRowCount;
    }

    /** 本组全部行数 = 行数 + 组头 + 组尾 */
    public Integer getAllRowCount() {
        // For example, 3 rows with a header and no footer give 4.
        return rowCount + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    public Boolean getHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(Boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasFooter(Boolean hasFooter) {
        this.hasFooter = hasFooter;
    }
}
