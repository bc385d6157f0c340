/*
 * Fragment base whose helpers forward title, toolbar background and menu clearing to the host
 * activity, which must be a BasicBarActivity.
 */
package com.uu.foundation.common.base.fragment;

import android.view.View;

import com.uu.foundation.common.base.activity.BasicBarActivity;

public abstract class BasicBarFragment extends BasicFragment {

    /**
     * If the host is another activity type, the cast throws ClassCastException; every helper below
     * goes through here.
     */
    protected BasicBarActivity getBarActivity() {
        return (BasicBarActivity) getActivity();
    }

    protected void setTitle(String title) {
        getBarActivity().setTitle(title);
    }

    protected View getToolBarBackgroundView() {
        return getBarActivity().toolBarBackgroundView();
    }

    protected void barClearMenu() {
        getBarActivity().barClearMenu();
    }
}
