/*
 * Plain holder for one expandable list row; it starts collapsed with an empty sub-list.
 */
package com.uu.leasingCarClient.common.listView.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的列表项：mObject为本行数据，展开时在其后插入mSubLists
 */
public class ShrinkModel {
    /** 是否收起 */
    public boolean isShrink = true;
    public List mSubLists = new ArrayList();
    public Object mObject;
}
