/*
 * Shows a row of equally wide title items with an underline that slides under the selected one,
 * and can put a count badge or a red dot on each item. setTitles builds the items and selects the
 * first one. A click, or a call to setSelectPosition, goes through didSelectView. That method
 * animates the underline and notifies both listeners, then moves the selection. The per-item
 * counts are kept as view tags, so setNumForPosition and getNumForPosition share that state.
 * setTitles must run before any method that indexes items, because until then mViewList is empty.
 */
package com.uu.foundation.common.view.spaceView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.R;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.LongUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 焦段段View
 */
public class SpaceItemView extends LinearLayout {

    public SpaceItemView(Context context) {
        super(context);
        initView();
    }

    public SpaceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpaceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private View mLineView;
    private LinearLayout mBackView;
    /**
     * Called with the newly chosen index whenever the selection changes.
     */
    public SpaceItemViewClick mItemViewClick;
    /**
     * Called with the previously selected index and its stored count, before the selection moves.
     */
    public SpaceItemViewDelegate mItemViewDelegate;
    public View mSelectView;
    private List<String> mTitles;
    private List<View> mViewList = new ArrayList<>();
    public int mLineMargin = 0;
    /**
     * A color resource id, resolved each time an item is selected, so a change only affects later
     * selections.
     */
    public int mSelectColor = R.color.orange;
    public DMListener<Integer> onItemWillDisplay;
    /**
     * Any value other than 0 takes the red-dot branch in setNumForPosition.
     */
    public int mRedType = 0; //0 显示数字   1 显示小红点

    private void initView() {
        setBackground(new ColorDrawable(getResources().getColor(R.color.white)));
        setOrientation(VERTICAL);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot true the layout becomes this view's child, and the two views below are
        // looked up inside it.
        View root = layoutInflater.inflate(R.layout.item_space_back, this, true);
        mBackView = (LinearLayout) root.findViewById(R.id.ly_content_back);
        mLineView = root.findViewById(R.id.top_line);
    }


    public void setTitles(final List<String> titles) {
        // A null or empty list returns early and leaves the current items and selection as they
        // are.
        if (titles == null || titles.size() <= 0) {
            return;
        }
        mTitles = titles;
        //生成View
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Both collections are cleared together, so an index in mViewList matches the child order
        // in mBackView.
        mBackView.removeAllViews();
        mViewList.clear();
        for (String s : titles) {
            View itemView = layoutInflater.inflate(R.layout.item_space, null);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvTitle.setText(s);
            // Every item gets weight 1, so the items share the available width equally.
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
            itemView.setLayoutParams(param);
            mBackView.addView(itemView);
            mViewList.add(itemView);

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    didSelectView(v);
                }
            });
        }

        //设置默认选中item
        View firstItemView = mViewList.get(0);
        // The first item is selected without notifying either listener; any item selected from an
        // earlier title set is recolored as unselected first.
        setViewSelected(firstItemView);

        //设置下划线的宽度
        post(new Runnable() {
            @Override
            public void run() {
                int itemWidth = (getWidth() / titles.size()) - mLineMargin * 2;
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
                param.leftMargin = mLineMargin;
                mLineView.setLayoutParams(param);
            }
        });
    }


    private void setViewSelected(View view) {
        if (mSelectView != null) {
            setViewUnselected(mSelectView);
        }
        mSelectView = view;
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setTextColor(getResources().getColor(mSelectColor));
    }

    private void setViewUnselected(View view) {
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setTextColor(getResources().getColor(R.color.text_dark_color));
    }

    private void didSelectView(View view) {
        //点击当前选择的item，视图不响应

        if (mSelectView != null && !mSelectView.equals(view)) {

            int itemIndex = mViewList.indexOf(view);
            int oldItemIndex = mViewList.indexOf(mSelectView);

            int itemMargin = mLineView.getWidth() + mLineMargin * 2;

            int newOffset = itemIndex * itemMargin;

            int oldOffset = oldItemIndex * itemMargin;
            TranslateAnimation moveAction = new TranslateAnimation(oldOffset, newOffset, 0, 0);
            moveAction.setDuration(300);
            // Fill-after keeps the line at its end offset; the next animation starts from the old
            // index's offset, so the line does not jump.
            moveAction.setFillAfter(true);
            mLineView.startAnimation(moveAction);

            if (mItemViewClick != null) {
                mItemViewClick.onItemViewClick(itemIndex);
            }
            if (mItemViewDelegate != null) {

                // The count is read before setViewSelected runs, so it belongs to the item being
                // left.
                Integer oldCount = getNumForPosition(oldItemIndex);
                mItemViewDelegate.onItemWillDisplay(oldItemIndex, oldCount);
            }

            setViewSelected(view);
        }

    }

    public TextView getTitleTextView(int position) {
        View itemView = mViewList.get(position);

        TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
        return textView;
    }

    public TextView getNumTexView(int position) {

        TextView textView = null;
        // A position at or past the end returns null instead of throwing.
        if (mViewList.size() > position) {
            View itemView = mViewList.get(position);

            textView = (TextView) itemView.findViewById(R.id.tv_count);
        }

        return textView;
    }

    public View getRedDot(int position) {

        View dot = null;
        if (mViewList.size() > position) {
            View itemView = mViewList.get(position);
            dot = itemView.findViewById(R.id.ll_red_dot);
        }

        return dot;
    }

    public void setNumForPosition(int num, int position) {

        if (mRedType == 0) {
            TextView textView = getNumTexView(position);
            if (textView != null) {
                // The raw number is stored as a tag so that getNumForPosition can read it back;
                // the text shown is capped. Example: 150 shows "99+", and 0 or less hides the
                // badge.
                textView.setTag(num);
                String s = "";
                if (num > 0) {
                    if (num > 99) {
                        s = 99 + "+";

                    } else {
                        s = num + "";
                    }
                    textView.setVisibility(VISIBLE);
                } else {
                    textView.setVisibility(GONE);
                }
                textView.setText(s);
            }

        } else {
            // The red-dot branch stores no tag, so getNumForPosition reports 0 for items that were
            // only set this way.
            if (num > 0) {
                getRedDot(position).setVisibility(VISIBLE);
            }else {
                getRedDot(position).setVisibility(GONE);
            }
        }

    }


    //获取对应消息数
    public Integer getNumForPosition(int position) {

        // The result is -1 when the position has no item, 0 when no count has been stored, and
        // otherwise the tag converted through LongUtils.
        Integer count = -1;
        TextView textView = getNumTexView(position);
        if (textView != null) {
            Object obj = textView.getTag();
            if (obj != null) {
                count = LongUtils.typeObjectToLong(obj).intValue();
            } else {
                count = 0;
            }
        }

        return count;
    }

    public void setSelectPosition(Integer selectPosition) {
        View newView = mViewList.get(selectPosition);
        // Selection goes through the click path, so the underline animates and the listeners fire;
        // choosing the current item does nothing.
        didSelectView(newView);
    }

    public Integer currentSelectIndex() {

        if (mSelectView == null) {
            // -1 means no titles have been set yet.
            return -1;
        } else {
            return mViewList.indexOf(mSelectView);
        }

    }

    public void setBottomArrowHidden(Boolean isHidden) {
        // This changes only the underline's visibility; the selection state stays the same.
        if (mLineView != null) {
            if (isHidden) {
                mLineView.setVisibility(GONE);
            } else {
                mLineView.setVisibility(VISIBLE);
            }
        }
    }

    public interface SpaceItemViewDelegate {
        /**
         * currentNumber is whatever getNumForPosition returns for that position.
         */
        void onItemWillDisplay(int position, int currentNumber);
    }


    public interface SpaceItemViewClick {

        void onItemViewClick(int position);

    }

}
