/*
 * A dialog in which the user rates the driver and toggles evaluation tags, then hands the result
 * as an OrderEvaluationRequest to mSelectFinish and closes. Tags load asynchronously from
 * TagDataManager and appear as clickable text views. mSelectTags keeps the chosen tag ids in the
 * order they were picked. Tapping submit with no rating of at least one star only shows a toast
 * and keeps the dialog open.
 */
package com.uu.leasingCarClient.order.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.common.view.flowlayout.FlowLayout;
import com.uu.foundation.common.view.flowlayout.TagAdapter;
import com.uu.foundation.common.view.flowlayout.TagFlowLayout;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.tags.model.TagDataManager;
import com.uu.leasingCarClient.common.tags.model.db.TagBean;
import com.uu.leasingCarClient.order.model.http.OrderEvaluationRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 评价订单：打分与评价标签，提交后交给mSelectFinish
 */
public class OrderEvaluateFragment extends DialogFragment {

    /**
     * Set by the caller before the dialog is shown; if it is null, submit still closes the dialog
     * without reporting anything.
     */
    public DMListener<OrderEvaluationRequest> mSelectFinish;

    /**
     * A LinkedHashSet rejects duplicate ids and keeps insertion order, so tag_ids lists the tags
     * in the order they were picked.
     */
    private final Set<Long> mSelectTags = new LinkedHashSet<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_order_evaluate, container, false);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rb_evaluate_driver);
        // Makes the rating bar accept touches instead of only displaying a value.
        ratingBar.setIsIndicator(false);
        final TagFlowLayout tagLayout = (TagFlowLayout) view.findViewById(R.id.tfl_evaluate);
        TagDataManager.getInstance().getAllTagList(new DMListener<List<TagBean>>() {
            @Override
            public void onFinish(final List<TagBean> tags) {
                List<String> names = new ArrayList<>();
                for (TagBean tag : tags) {
                    names.add(tag.getName());
                }
                // The adapter gets names, while the click handler looks up ids in tags at the same
                // position, so both lists must stay in the same order.
                tagLayout.setAdapter(new TagAdapter<String>(names.toArray(new String[0])) {
                    @Override
                    public View getView(FlowLayout parent, final int position, String name) {
                        final TextView textView = new TextView(getContext());
                        textView.setText(name);
                        textView.setPadding(20, 10, 20, 10);
                        textView.setBackgroundResource(R.drawable.gray_border);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Long id = tags.get(position).getId();
                                // Toggle: add returns true for a new id, which selects it.
                                // Otherwise the id was already present, so remove returns true and
                                // the negation gives false. For example, the first click on id 7
                                // selects it and a second click deselects it.
                                boolean selected = mSelectTags.add(id) || !mSelectTags.remove(id);
                                textView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.orange : R.color.text_gray));
                            }
                        });
                        return textView;
                    }
                });
            }
        });
        view.findViewById(R.id.tv_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating below 1 means the user has not rated the driver.
                if (ratingBar.getRating() < 1) {
                    ToastUtils.showLongToast("请为司机打分");
                    return;
                }
                OrderEvaluationRequest request = new OrderEvaluationRequest();
                // The cast drops any fraction, so a rating of 3.5 is sent as 3.
                request.score = (int) ratingBar.getRating();
                StringBuilder tagIds = new StringBuilder();
                for (Long id : mSelectTags) {
                    // Puts a comma before every id except the first: ids 3 then 7 give "3,7", and
                    // with no tags selected the string stays "".
                    tagIds.append(tagIds.length() > 0 ? "," : "").append(id);
                }
                request.tag_ids = tagIds.toString();
                if (mSelectFinish != null) {
                    mSelectFinish.onFinish(request);
                }
                dismiss();
            }
        });
        return view;
    }
}
