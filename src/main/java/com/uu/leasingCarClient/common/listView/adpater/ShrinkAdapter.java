/*
 * Drives a RecyclerView of collapsible groups kept in the flat mDatas list: each ShrinkModel
 * header's mSubLists rows sit directly after it while isShrink is false and are taken out when it
 * becomes true. openAndCloseItemIfNeed toggles a tapped header, first collapsing the first other
 * expanded header it finds. closeItemIfNeed collapses a group from its ShrinkBottomModel row.
 * Every change edits mDatas in place and sends matching ranged notifications instead of a full
 * refresh.
 */
package com.uu.leasingCarClient.common.listView.adpater;

import android.content.Context;

import com.uu.leasingCarClient.common.listView.model.ShrinkModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShrinkAdapter extends MultiItemTypeAdapter implements Serializable{


    public ShrinkAdapter(Context context, List<ShrinkModel> datas) {
        super(context, datas);
        resetData(datas);
    }

    /**
     * Copies the input first because it may be the very list behind mDatas, and clearing would
     * then empty it; rows are shown as given, with no sub rows inserted here.
     */
    protected void resetData(List<ShrinkModel> datas){
        List<ShrinkModel> dataList = new ArrayList(datas);
        mDatas.clear();
        mDatas.addAll(dataList);
        notifyDataSetChanged();
    }


    /**
     * Flattens headers into display order, each followed by its sub rows when expanded; for
     * example, [A open with a1,a2; B shut] gives [A,a1,a2,B].
     */
    protected List coverToCurrentModels(List<ShrinkModel> data)
    {
        List list = new ArrayList();

        for (int i = 0; i < data.size(); i++) {
            ShrinkModel model = (ShrinkModel) data.get(i);
            list.add(model);
            listAddSubModels(model, list);
        }

        return list;
    }

    private void listAddSubModels(ShrinkModel model, List list)
    {
        // Collapsed headers and headers with a null or empty sub list add nothing.
        if (((!model.isShrink)) && (model.mSubLists != null) && (model.mSubLists.size() > 0)) {
            list.addAll(model.mSubLists);
        }
    }

    private ShrinkBottomModel createBottomModel(ShrinkModel model) {
        ShrinkBottomModel bottomModel = new ShrinkBottomModel();
        // mSubCount counts the sub rows plus the bottom row itself, which is the number of rows
        // closeItemIfNeed removes.
        bottomModel.mSubCount = (model.mSubLists.size() + 1);
        bottomModel.mModel = model;
        return bottomModel;
    }

    public void setShrinkData(List<ShrinkModel> data) {
        resetData(data);
    }


    public void openAndCloseItemIfNeed(int position){
        Object object = mDatas.get(position);
        if (object instanceof ShrinkModel) {
            ShrinkModel model = (ShrinkModel)object;
            // Expanding needs a non-null sub list; an already expanded header is collapsed
            // instead, and non-header rows are ignored.
            if ((model.isShrink) && (model.mSubLists != null)) {
                closeOtherIfNeed();
                model.isShrink = false;
                // Re-finds the header because collapsing a group above it shifts its index and
                // makes position stale.
                int changePosition = mDatas.indexOf(object);
                mDatas.addAll(changePosition+1,model.mSubLists);
                int count = model.mSubLists.size();
                notifyItemChanged(changePosition);
                notifyItemRangeInserted(changePosition+1,count);
            }else if(!model.isShrink){
                closeListFor((ShrinkModel) object,position);
            }
        }
    }

    private void closeOtherIfNeed() {
        // position counts only headers, so it equals the list index as long as no sub rows come
        // before the first expanded header; every header before it is collapsed.
        int position = 0;
        for (Object object: mDatas){
            if (object instanceof ShrinkModel){
                ShrinkModel model = (ShrinkModel)object;
                if (!model.isShrink){
                    closeListFor(model,position);
                    break;
                }
                position += 1;
            }
        }
    }

    private void closeListFor(ShrinkModel model,int position){
        model.isShrink = true;
        // Expects mSubLists to be non-null; an empty list only refreshes the header.
        if (model.mSubLists.size() > 0 ){
            // Removes from the last sub row back toward the header so lower indices don't shift; a
            // header at 2 with 3 sub rows drops 5, 4 and 3.
            for (int i = position + model.mSubLists.size();i>position;i--){
                mDatas.remove(i);
            }
            notifyItemRangeRemoved(position+1,model.mSubLists.size());
        }
        notifyItemChanged(position);
    }

    /**
     * Marker row that points back to its header, with mSubCount giving how many rows above it,
     * itself included, belong to the open group.
     */
    public class ShrinkBottomModel {
        private ShrinkModel mModel;
        private int mSubCount;

        public ShrinkBottomModel() {
        }
    }

    public void closeItemIfNeed(int position){
        Object object = mDatas.get(position);
        if (object instanceof ShrinkBottomModel) {
            ShrinkBottomModel model = (ShrinkBottomModel)object;
            model.mModel.isShrink = true;
            // A header at 2 with 3 sub rows has its bottom row at 6 and mSubCount 4, so rows 6 to
            // 3 go and the header at 2 is refreshed.
            int changePosition = position - model.mSubCount;
            for (int i = position;i>changePosition ;i--){
                mDatas.remove(i);
            }
            notifyItemChanged(changePosition);
            notifyItemRangeRemoved(changePosition+1,model.mSubCount);
        }
    }
}
