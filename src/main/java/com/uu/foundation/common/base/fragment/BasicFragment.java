/*
 * Base fragment that keeps the Context from onAttach and lets subclasses show or hide the host
 * activity's loading indicator when that host is a BasicActivity.
 */
package com.uu.foundation.common.base.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.uu.foundation.common.base.activity.BasicActivity;

/**
 * 基础Fragment,自行修改
 */
public class BasicFragment extends Fragment {

    /**
     * Assigned in onAttach, so it stays null until the fragment is first attached.
     */
    protected Context context;

    protected void showLoading() {
        // instanceof is false for a null activity too, so a detached fragment or a host of another
        // type makes this call do nothing.
        if (getActivity() instanceof BasicActivity) {
            BasicActivity activity = (BasicActivity) getActivity();
            if (activity != null)
                activity.showLoading();
        }
    }

    protected void dismissLoading() {
        if (getActivity() instanceof BasicActivity) {
            BasicActivity activity = (BasicActivity) getActivity();
            if (activity != null)
                activity.dismissLoading();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
