/*
 * Callback with the index of the wheel item that has been selected.
 */
package com.telnozo.view.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
