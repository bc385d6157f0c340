/*
 * Supplies tag data and a view for each tag to TagFlowLayout, which calls getCount, getItem and
 * getView.
 */
package com.uu.foundation.common.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TagFlowLayout 的标签数据，数据为空时没有标签
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(T[] datas) {
        // Arrays.asList wraps the caller's array without copying, so later edits to that array
        // show through; null gives an empty list.
        mTagDatas = datas == null ? new ArrayList<T>() : Arrays.asList(datas);
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
