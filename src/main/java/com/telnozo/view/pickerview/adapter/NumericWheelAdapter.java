/*
 * Wheel adapter for a consecutive range of integers, both ends included.
 */
package com.telnozo.view.pickerview.adapter;

/**
 * 数字滚轮：minValue 到 maxValue
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Inclusive count: min 1 and max 12 give 12 items, with getItem(0) = 1 and getItem(11) =
        // 12.
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        return minValue + index;
    }
}
