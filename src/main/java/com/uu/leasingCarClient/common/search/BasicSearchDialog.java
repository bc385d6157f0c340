/*
 * Full-screen search dialog fragment. onCreateView inflates the search bar, forwards text changes
 * to mEditDidChangeListener, dismisses the dialog on cancel, and puts the fragment from
 * fetchSearchContentFragment into the content area. Subclasses supply that fragment and set the
 * listener to react to typing.
 */
package com.uu.leasingCarClient.common.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.uu.foundation.common.base.fragment.BasicFragment;
import com.uu.foundation.common.http.DMListener;
import com.uu.leasingCarClient.R;

/**
 * 全屏搜索：顶部输入框与取消，下面是搜索结果的Fragment；输入变化时回调mEditDidChangeListener
 */
public abstract class BasicSearchDialog extends DialogFragment {

    /**
     * May stay null, in which case text changes are ignored.
     */
    protected DMListener<String> mEditDidChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why it is done in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_basic_search, container, false);
        EditText editText = view.findViewById(R.id.et_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEditDidChangeListener != null) {
                    // Receives the whole current text after every edit, including an empty string
                    // when the field is cleared.
                    mEditDidChangeListener.onFinish(s.toString());
                }
            }
        });
        view.findViewById(R.id.tv_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // replace is used rather than add, so recreating the view does not stack a second results
        // fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_search_content, fetchSearchContentFragment()).commit();
        return view;
    }

    protected abstract BasicFragment fetchSearchContentFragment();
}
