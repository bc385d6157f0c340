/*
 * Binds sItemTextInput rows as a title plus an EditText and writes every edit back into the bean's
 * mValueString, so the beans hold the form input. Because views are recycled, each bind first
 * detaches the watcher stored in the EditText's tag, then fills in the text, and only after that
 * attaches a new watcher for the current bean.
 */
package com.uu.leasingCarClient.common.listView.delegate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.foundation.common.listView.model.bean.ListItemBean;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.listView.ListViewConstant;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTextInputDelegate implements ItemViewDelegate<ListItemBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_text_input;
    }

    @Override
    public boolean isForViewType(ListItemBean item, int position) {
        return item.mItemType == ListViewConstant.sItemTextInput;
    }

    @Override
    public void convert(ViewHolder holder, final ListItemBean o, int position) {
        TextView title = (TextView) holder.getView(R.id.textView6);
        EditText editText = (EditText)holder.getView(R.id.editText);
        // 复用的输入框先移除上一次绑定的监听，避免写入其他条目
        Object oldWatcher = editText.getTag(R.id.editText);
        if (oldWatcher instanceof TextWatcher){
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        title.setText(o.mTitleString);
        editText.setHint(o.mHintString);
        // The old watcher is already detached and the new one is not yet added, so filling the
        // field writes nothing back to either bean.
        editText.setText(o.mValueString);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // Stores the field's text even when it is empty, so clearing the field leaves
                    // an empty string, not null.
                    o.mValueString = s.toString();
            }
        };
        editText.addTextChangedListener(watcher);
        // Keeping the watcher in a tag keyed by the view id lets the next bind find and remove it.
        editText.setTag(R.id.editText, watcher);
    }
}
