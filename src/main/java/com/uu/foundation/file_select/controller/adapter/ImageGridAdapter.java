/*
 * Feeds a grid of image paths, with an optional camera cell placed in front of the images. When
 * showCamera is true, getCount adds one and getItemViewType, getItem and getView treat index 0 as
 * the camera, so each image index is shifted by one. Each cell is sized as a square whose side
 * comes from the screen width, minus 2dp for each column, divided by the number of columns. The
 * check mark compares each path with the selects list, which the caller owns and changes; the
 * caller must call notifyDataSetChanged after changing it.
 */
package com.uu.foundation.file_select.controller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.uu.foundation.R;
import com.uu.foundation.common.utils.ImageUtils;
import com.uu.foundation.common.utils.SizeUtils;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;
    private Activity context;
    private boolean showCamera = false;
    private boolean showSelectIndicator = true;
    private List<String> datas;
    private List<String> selects;
    private GridView gridView;
    private int width;

    public ImageGridAdapter(Activity context,  List<String> images,List<String> selects, GridView gridView, boolean showCamera) {
        this.context = context;
        this.selects = selects;
        datas = images;
        this.gridView = gridView;
        this.showCamera = showCamera;

        // Grid width left after 2dp per column; e.g. on a 1080px screen with 3 columns, if 2dp is
        // 6px, width is 1080 - 18 = 1062 and each cell is 1062 / 3 = 354px.
        width  = context.getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(context, 2) * gridView.getNumColumns();

    }

    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        // An unchanged value returns early, so the grid is not redrawn for nothing.
        if (showCamera == b) return;
        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types give camera and image cells separate recycling pools, so the image branch
        // is never handed a camera view as its convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return  showCamera && position == 0? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        // 显示相机时第一格为相机
        return showCamera ? datas.size() + 1 : datas.size();
    }


    @Override
    public String getItem(int i) {
        // The camera cell has no path and returns null; with the camera shown, index 3 maps to
        // datas.get(2).
        return showCamera ? (i == 0 ? null : datas.get(i - 1)):datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // The camera cell is inflated fresh on every call, and the passed-in view is ignored.
        if (type == TYPE_CAMERA) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_camera, viewGroup, false);
            FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.frame);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.height = width / gridView.getNumColumns();
            layoutParams.width = width / gridView.getNumColumns();
            frameLayout.setLayoutParams(layoutParams);
        } else if (type == TYPE_NORMAL) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_image, viewGroup, false);
                holder = new ViewHolder(view);
            } else {
                // The holder comes from the tag that the ViewHolder constructor set; a view
                // without one is replaced by a new inflation.
                holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_image, viewGroup, false);
                    holder = new ViewHolder(view);
                }
            }

            String image = getItem(i);
            ImageView imageView = holder.image;

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Width and height are both set to the cell side, so the thumbnail is square.
            layoutParams.height = width / gridView.getNumColumns();
            layoutParams.width = width / gridView.getNumColumns();
            imageView.setLayoutParams(layoutParams);


            ImageView checkmark = holder.indicator;
            // With the indicator on, the icon shows whether this path is in selects; with it off,
            // the check mark is hidden entirely.
            if (showSelectIndicator) {
                checkmark.setVisibility(View.VISIBLE);
                if(selects.indexOf(image)!=-1){
                    checkmark.setImageResource(R.mipmap.select_3);
                }else {
                    checkmark.setImageResource(R.mipmap.select_1);
                }
            }else{
                checkmark.setVisibility(View.GONE);
            }

            ImageUtils.displayPathWithoutOom(context,imageView,image);
        }

        return view;
    }

    class ViewHolder {
        ImageView image;
        ImageView indicator;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            indicator = (ImageView) view.findViewById(R.id.checkmark);
            // Storing the holder on the view lets later getView calls reuse it without more
            // findViewById lookups.
            view.setTag(this);
        }

    }

}
