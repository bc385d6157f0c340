/*
 * Bottom picker with a single wheel of options. setPicker fills the wheel from the first list,
 * setCyclic and setSelectOptions act on that wheel only, and pressing submit reports the wheel's
 * current index through the listener. The extra parameters keep a three-level signature, but only
 * the first level is read.
 */
package com.telnozo.view.pickerview;

import android.content.Context;

import com.pridavio.faucet.R;
import com.telnozo.view.pickerview.adapter.ArrayWheelAdapter;
import com.telnozo.view.pickerview.lib.WheelView;
import com.telnozo.view.pickerview.view.BasePickerView;

import java.util.ArrayList;

/**
 * 选项选择器（一级选项）
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wvOption1;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context, R.layout.pickerview_options);
        // contentView is inflated by BasePickerView from the layout passed to super, so the
        // options1 wheel must exist in that layout.
        wvOption1 = (WheelView) contentView.findViewById(R.id.options1);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        // The adapter keeps a reference to options1Items; only the first list is used.
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wvOption1.setCyclic(cyclic1);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wvOption1.setCurrentItem(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            // BasePickerView calls this before dismissing. The second and third values are always
            // reported as 0.
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0);
        }
    }
}
