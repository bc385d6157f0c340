/*
 * Source of items for a wheel: how many items there are, and the item at each index.
 */
package com.telnozo.view.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
