package com.zhy.adapter.recyclerview.base;

/**
 * Stand-in for base-rvadapter 3.0.x (com.zhy), which no registry serves: one row type of a MultiItemTypeAdapter.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
