/*
 * Base fragment for a one-list screen. It inflates a shared layout holding a RecyclerView inside
 * an OverScrollLayout, header and footer containers and an empty-state view. It then sets the
 * adapter from fetchAdapter and forwards pull-to-refresh and load-more to overridable hooks.
 * Subclasses customise the header, footer, empty title, dividers and an option-list dialog through
 * protected methods with empty or simple defaults. Nothing here calls showEmptyViewIfNeed, so
 * subclasses must call it after their data changes.
 */
package com.uu.foundation.common.listView.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.uu.foundation.R;
import com.uu.foundation.common.base.fragment.BasicFragment;
import com.uu.foundation.common.utils.DialogUtil;
import com.uu.foundation.common.view.itemDecoration.ItemLineDecoration;
import com.uu.foundation.common.view.overscroll.OverScrollLayout;
import com.uu.foundation.common.view.overscroll.OverScrollUtils;

public abstract class ListViewFragment extends BasicFragment {

    public RecyclerView recyclerView;

    protected OverScrollLayout overScroll;

    ConstraintLayout clEmptyBack;

    protected RecyclerView.Adapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_list, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        overScroll = rootView.findViewById(R.id.overScroll);
        clEmptyBack = rootView.findViewById(R.id.cl_empty_back);
        // initUI runs before the header, footer and empty-view hooks, so those hooks can already
        // use recyclerView and mAdapter.
        initUI();
        setupHeadView(rootView.findViewById(R.id.ll_header_view));
        setupListFooter(rootView.findViewById(R.id.ll_list_footer));
        setupEmptyView(rootView.findViewById(R.id.cl_empty_back));
        return rootView;
    }

    /**
     * fetchAdapter is called once per view creation and must not return null, since
     * notifyDataSetChanged is called on its result. mAdapter is only assigned at the end, so on
     * first creation, overrides of setupDecoration or setupOverLayoutConfig still see it as null.
     */
    private void initUI() {
        RecyclerView.Adapter adapter = fetchAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setupDecoration();
        adapter.notifyDataSetChanged();
        setupOverLayout();
        mAdapter = adapter;
    }

    protected void setupHeadView(LinearLayout headView) {

    }

    protected void setupListFooter(LinearLayout footerView) {

    }

    protected void showEmptyViewIfNeed() {
        // A missing adapter counts as empty; for example, an item count of 0 shows the empty view
        // and 3 hides it.
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            clEmptyBack.setVisibility(View.VISIBLE);
        } else {
            clEmptyBack.setVisibility(View.GONE);
        }
    }

    /**
     * Gets the same cl_empty_back view that clEmptyBack holds. When emptyTitle returns null, the
     * layout's own title text is kept.
     */
    protected void setupEmptyView(View emptyView) {
        TextView tv_title = emptyView.findViewById(R.id.tv_empty_title);
        if (emptyTitle() != null)
            tv_title.setText(emptyTitle());
    }

    protected String emptyTitle() {
        return null;
    }

    /**
     * Each freshly inflated RecyclerView gets one vertical divider here; override to replace or
     * drop it.
     */
    protected void setupDecoration() {
        recyclerView.addItemDecoration(new ItemLineDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    /**
     * The target view is set before the listener, so refresh and load-more gestures act on
     * recyclerView and reach onDoRefresh and onMoreLoading.
     */
    protected void setupOverLayout() {
        overScroll.setTargetView(recyclerView);
        setupOverLayoutConfig();
        overScroll.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onDoRefresh();
            }

            @Override
            public void onLoading() {
                onMoreLoading();
            }
        });
    }

    protected void setupOverLayoutConfig() {
        OverScrollUtils.defaultRefreshConfig(overScroll);
    }

    protected void onDoRefresh() {

    }

    protected void onMoreLoading() {

    }

    public abstract RecyclerView.Adapter fetchAdapter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * index names the row that opened the dialog and is passed back with the chosen option's
     * position. For example, index 3 with the default single option calls
     * didDialogListAtPosition(3, 0).
     */
    protected void showDialog(final int index) {
        String[] titleInfo = dialogListTitles();
        final NormalListDialog dialog = DialogUtil.alterListDialog(getContext(), titleInfo);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the hook runs, so the hook may open another
                // dialog.
                dialog.dismiss();
                didDialogListAtPosition(index, position);
            }
        });
    }

    /**
     * The default offers a single delete option at position 0; override to supply more.
     */
    protected String[] dialogListTitles() {
        String[] titleInfo = {"删除"};
        return titleInfo;
    }

    protected void didDialogListAtPosition(Integer mainIndex, Integer subIndex) {

    }

}
