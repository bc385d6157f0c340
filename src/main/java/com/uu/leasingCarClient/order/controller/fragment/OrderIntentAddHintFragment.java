/*
 * A confirmation dialog shown after a quote request is submitted. The positive button only closes
 * it, and the negative button opens OrderIntentListActivity to show the quote records.
 */
package com.uu.leasingCarClient.order.controller.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.uu.leasingCarClient.order.controller.OrderIntentListActivity;

/**
 * 报价需求已提交的提示
 */
public class OrderIntentAddHintFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passing a null listener for the positive button lets the dialog close on that press
        // without any further action.
        return new AlertDialog.Builder(getActivity())
                .setMessage("报价需求已提交，商家报价后会通知您")
                .setPositiveButton("知道了", null)
                .setNegativeButton("报价记录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), OrderIntentListActivity.class));
                    }
                })
                .create();
    }
}
