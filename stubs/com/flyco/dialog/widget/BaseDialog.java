package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Stand-in for FlycoDialog 1.3, which no registry serves: the dialogs build their views when created and apply
 * their settings when attached to the window, and again on each later change, so settings made after show() count.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    private float mWidthScale = 0.88f;
    private boolean mAttached;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract View onCreateView();

    protected abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        setUiBeforShow();
    }

    protected T refresh() {
        if (mAttached) {
            setUiBeforShow();
        }
        return (T) this;
    }

    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    /**
     * This stub ignores the animation and returns the dialog, while FlycoDialog plays the given
     * animation when the dialog shows.
     */
    public T showAnim(BaseAnimatorSet animatorSet) {
        return (T) this;
    }

    /** 列表对话框的条目，点击交给OnOperItemClickL，不自动关闭 */
    protected ListView itemList(String[] items, final OnOperItemClickL[] listener) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener[0] != null) {
                    listener[0].onOperItemClick(parent, view, position, id);
                }
            }
        });
        return listView;
    }

    protected TextView text(float sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(sizeSp);
        textView.setPadding(30, 24, 30, 24);
        return textView;
    }
}
