package com.flyco.dialog.listener;

/**
 * Stand-in for FlycoDialog: a dialog button's listener.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
