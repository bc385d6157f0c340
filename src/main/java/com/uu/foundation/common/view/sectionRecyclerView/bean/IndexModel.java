/*
 * Holds two flags that mark an entry as a footer or a header.
 */
package com.uu.foundation.common.view.sectionRecyclerView.bean;

public class IndexModel {

    private Boolean isFooter;
    private Boolean isHeader;

}
