/*
 * Product line list screen that adds a header of two status cards, and a footer bar with three
 * titles and a search button, on top of the data list from ProductLineDataListFragment.
 * onCreateView takes the parent's view, which must be a ConstraintLayout, and re-anchors the
 * overScroll list below ll_header_view so the header does not overlap it. setupHeadView and
 * setupListFooter override ListViewFragment hooks that receive the header and footer
 * LinearLayouts. The search button opens ProductLineSearchDialog.
 */
package com.uu.leasingCarClient.product.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.utils.SizeUtils;
import com.uu.foundation.common.view.iconTextView.IconTextView;
import com.uu.foundation.common.view.spaceView.SpaceItemView;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.product.controller.ProductLineSearchDialog;

import java.util.ArrayList;
import java.util.List;

public class ProductLineListFragment extends ProductLineDataListFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast throws ClassCastException if the inherited layout's root is not a
        // ConstraintLayout.
        ConstraintLayout parentView = (ConstraintLayout) view;
        initTopView(parentView);
        return view;
    }

    private void initTopView(ConstraintLayout parentView) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning first keeps every existing constraint of the parent; only the list's top edge is
        // reconnected to the header's bottom before applyTo writes the set back.
        constraintSet.clone(parentView);
        constraintSet.connect(overScroll.getId(), ConstraintSet.TOP, R.id.ll_header_view, ConstraintSet.BOTTOM);
        constraintSet.applyTo(parentView);
    }


    @Override
    protected void setupHeadView(LinearLayout view) {
        view.setBackgroundColor(getResources().getColor(R.color.background));
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        View itemView1 = createWaitHandleView(true);
        view.addView(itemView1);

        View itemView2 = createWaitHandleView(false);
        view.addView(itemView2);

        itemView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private View createWaitHandleView(Boolean isFirst) {
        int margin = SizeUtils.dp2px(getContext(), 10);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_line_header, null, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Cards get 10dp left, right and bottom margins, but only the first gets a 10dp top
        // margin, so stacked cards are 10dp apart instead of 20dp.
        lp.setMargins(margin, isFirst ? margin : 0, margin, margin);
        view.setLayoutParams(lp);

        TextView statusView = view.findViewById(R.id.tv_status);
        TextView locationView = view.findViewById(R.id.tv_location);
        TextView timeView = view.findViewById(R.id.tv_time);


        return view;
    }

    @Override
    protected void setupListFooter(LinearLayout view) {
        view.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot true, inflate returns the root, so childView is the footer
        // LinearLayout itself and the lookups below search the newly added children.
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_line_product_bottom, view, true);

        // Titles for SpaceItemView: service rating, order acceptance rate and price.
        List<String> titles = new ArrayList<>();
        titles.add("服务评分");
        titles.add("接单率");
        titles.add("价格");

        SpaceItemView spaceItemView = childView.findViewById(R.id.spaceView);
        spaceItemView.setTitles(titles);
        spaceItemView.mItemViewClick = new SpaceItemView.SpaceItemViewClick() {
            @Override
            public void onItemViewClick(int index) {
            }
        };

        IconTextView searchView = childView.findViewById(R.id.iv_search);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap and shown on the activity's support
                // fragment manager without a tag.
                ProductLineSearchDialog dialog = new ProductLineSearchDialog();
                dialog.show(getActivity().getSupportFragmentManager(), null);
            }
        });
    }
}
