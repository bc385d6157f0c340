/*
 * Maps a flat adapter position onto sections and rows, using counts read from a SectionDataSource.
 * setDataSource stores the source and then builds one BeanViewModel per section; getItemCount and
 * fetchSectionAndIndexForPosition read that list back. Each model records how many positions come
 * before its section, so a position is placed by finding the range that contains it. The list is
 * rebuilt only while mIsNeedResetViewModel is true, and that flag starts out true.
 */
package com.uu.foundation.common.view.sectionRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.uu.foundation.common.view.sectionRecyclerView.bean.BeanViewModel;
import com.uu.foundation.common.view.sectionRecyclerView.interfaces.SectionDataSource;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter<T> extends RecyclerView.Adapter {

    private SectionDataSource mDataSource;
    /**
     * One entry per section, in section order; each entry's beforeRowCount is the running total of
     * positions taken by earlier sections.
     */
    private List<BeanViewModel> mViewModes = new ArrayList<>();

    private BeanViewModel mCurrentViewModel;

    private Boolean mIsNeedResetViewModel = true;  //是否需要初始化 viewModel,初始化一些section，row的信息;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {

        int count = 0;

        // With no sections the count is zero, which also keeps the call below from indexing an
        // empty list.
        if (mViewModes.size() == 0) {

            count = 0;

        } else {

            BeanViewModel lastObj = mViewModes.get(mViewModes.size() - 1);

            // The last section's offset plus its own size is the total, because offsets accumulate
            // across all earlier sections.
            count = lastObj.getBeforeRowCount() + lastObj.getAllRowCount();
        }

        return count;
    }

    public void setDataSource(SectionDataSource sectionDataSource) {

        mDataSource = sectionDataSource;

        // The source must be assigned before this call, since setupViewModel reads from it right
        // away.
        setupViewModel();
    }

    private void setupViewModel() {

        if (mIsNeedResetViewModel) {

            mViewModes.clear();

            Integer section = mDataSource.sectionCount();

            Integer allRowCount = 0;

            for (int i = 0; i < section; i++) {

                BeanViewModel viewModel = new BeanViewModel();

                Integer rowCount = mDataSource.rowCountForSection(i);

                viewModel.setRowCount(rowCount);

                // The offset is set before this section's rows, footer and header are added, so it
                // counts only earlier sections. Example: section 0 has 3 rows and a header, giving
                // offset 0 and a running total of 4; section 1 then gets offset 4.
                viewModel.setBeforeRowCount(allRowCount);

                allRowCount += rowCount;

                Boolean hasFooter = mDataSource.needLoadFooterViewForSection(i);

                if (hasFooter) {
                    allRowCount++;
                    viewModel.setHasFooter(true);
                }

                Boolean hasHeader = mDataSource.needLoadHeaderViewForSection(i);

                if (hasHeader) {
                    allRowCount++;
                    viewModel.setHasHeader(true);
                }
                mViewModes.add(viewModel);
            }

        }

    }

    private Integer[] fetchSectionAndIndexForPosition(Integer position) {

        Integer[] sectionAndIndex;

        for (int i = 0; i < mViewModes.size(); i++) {

            BeanViewModel t = mViewModes.get(i);

            // The range is half-open, so a position equal to the next section's offset falls into
            // that section.
            if (t.getBeforeRowCount() <= position && position < t.getBeforeRowCount() + t.getAllRowCount()) {

                Integer index = position - t.getBeforeRowCount();

                // A header takes the section's first position, so row indexes shift down by one
                // and the header itself maps to -1.
                if (t.getHasHeader()) {
                    index--; //头部
                }

                sectionAndIndex = new Integer[]{i, index};

                return sectionAndIndex;
            }
        }

        // A position that matches no range falls back to section 0, index 0.
        sectionAndIndex = new Integer[]{0, 0};

        return sectionAndIndex;

    }
}
