/*
 * Wheel adapter that reads its items straight from a list.
 */
package com.telnozo.view.pickerview.adapter;

import java.util.List;

/**
 * 列表滚轮
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        // Keeps the caller's list itself, so later changes to that list show up in the wheel.
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
