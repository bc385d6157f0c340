/*
 * Shows image thumbnails from the path list mDatas and keeps one position highlighted.
 * onBindViewHolder paints each item's bg view from selectposition, records that bg view in bgmap
 * under its position, and hides fac_image when the path is in selects. A click reports to the
 * listener and then calls setBg. setBg uses bgmap and imagebg to move the highlight directly on
 * the bound views, without rebinding the list.
 */
package com.uu.foundation.file_select.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uu.foundation.R;
import com.uu.foundation.common.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{
    private LayoutInflater mInflater;
    private List<String> mDatas;
    private List<String> selects;
    private OnItemClickListener mListener;
    private Context context;
    /**
     * Position to bg view, filled on every bind and read by setBg; a rebind of the same position
     * overwrites the entry.
     */
    private Map<Integer, View> bgmap = new HashMap<>();
    /**
     * The bg view currently painted with the highlight color, kept so setBg can turn it back to
     * white.
     */
    View imagebg;
    /**
     * Starts at 0, so the first item is highlighted until another position is chosen.
     */
    int selectposition;

    public GalleryAdapter(Context context, List<String> mDatas, List<String> selects) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mDatas = mDatas;
        this.selects = selects;
    }

    public interface OnItemClickListener {
         void onItemClick(View view, int layoutPosition, int position);
    }

    public void setOnItemClickListener(
            OnItemClickListener listener) {
        mListener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = mInflater.inflate(R.layout.item_previewpicrv, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mImg = (ImageView) view.findViewById(R.id.image);
        holder.bg = view.findViewById(R.id.bg);
        holder.fac_image = view.findViewById(R.id.fac_image);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every branch sets the color explicitly, because a recycled holder may still carry the
        // highlight from the item it showed before.
        if(selectposition==position){
            imagebg = holder.bg;
            holder.bg.setBackgroundColor(Color.parseColor("#00a0fe"));

        }else {
            holder.bg.setBackgroundColor(Color.WHITE);
        }


        // indexOf uses equals, so fac_image is hidden only when this exact path string is in
        // selects.
        int i = selects.indexOf(mDatas.get(position));
        if(i!=-1){
            holder.fac_image.setVisibility(View.GONE);
        }else{
            holder.fac_image.setVisibility(View.VISIBLE);
        }

        ImageUtils.displayPathWithoutOom(context,holder.mImg,mDatas.get(position));

        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       // The listener runs first, then the highlight moves to the clicked
                       // position.
                       mListener.onItemClick(v, holder.getLayoutPosition(),position);
                       selectposition = position;
                       setBg(position);
                   }
            });

        }

        bgmap.put(position,holder.bg);
    }


    /**
     * If no view has been bound for the position yet, only selectposition changes;
     * onBindViewHolder then paints that item when it is bound.
     */
    public void setBg(int position){
        selectposition = position;
        if(imagebg!=null)
            imagebg.setBackgroundColor(Color.WHITE);
        imagebg = bgmap.get(position);
        if(imagebg!=null)
            imagebg.setBackgroundColor(Color.parseColor("#00a0fe"));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        View bg;
        View fac_image;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
