/*
 * Called when a picker is dismissed; BasePickerView passes the picker itself as the argument.
 */
package com.telnozo.view.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
