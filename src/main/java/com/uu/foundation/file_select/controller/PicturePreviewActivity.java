/*
 * Previews a list of picked images passed in the intent and lets the user deselect or reselect
 * them one at a time. A ViewPager shows full images while a horizontal gallery shows thumbnails;
 * images is the fixed list both display, and selects is the editable subset whose order gives the
 * number on the round marker in the action bar. The pager and gallery keep each other in step,
 * with the rvset flag stopping a gallery tap from being echoed back. The send button returns
 * selects with one result code, while back or a finish through the base class returns it with
 * 1234.
 */
package com.uu.foundation.file_select.controller;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.foundation.R;
import com.uu.foundation.common.base.activity.EasyActionBarActivity;
import com.uu.foundation.common.utils.IntentConfig;
import com.uu.foundation.common.utils.SizeUtils;
import com.uu.foundation.file_select.controller.adapter.GalleryAdapter;
import com.uu.foundation.file_select.controller.adapter.ImageVPAdapter;
import com.uu.foundation.file_select.controller.fragment.MultiImageSelectorFragment;
import com.uu.foundation.file_select.view.CustomRecycleView;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends EasyActionBarActivity {

    CustomRecycleView recyclerView;
    ViewPager viewPager;
    TextView tv_send;
    /**
     * Paths still chosen, in the order chosen; starts as a copy of images and shrinks or grows
     * with marker taps.
     */
    private List<String> selects = new ArrayList<>();
    /**
     * All previewed paths; never changed here, so pager and gallery positions keep pointing at the
     * same images.
     */
    private List<String> images;
    private ImageVPAdapter imageVPAdapter;
    private GalleryAdapter picpreviewrvAdapter;
    private TextView rightv;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public int onCreate() {
        return R.layout.activity_file_pic_preview;
    }

    @Override
    public void initData() {
        // The whole incoming list starts out selected.
        images = getIntent().getStringArrayListExtra(MultiImageSelectorFragment.SELECTS);
        selects.clear();
        selects.addAll(images);
    }

    @Override
    public void initView() {
        recyclerView = (CustomRecycleView) findViewById(R.id.recycleview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_send = (TextView)findViewById(R.id.send);
        setTitle("已选择");
        tv_send.setText(getIntent().getStringExtra("btn"));
        linearLayoutManager = new LinearLayoutManager(this
                , LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        picpreviewrvAdapter = new GalleryAdapter(this,images,selects);
        recyclerView.setAdapter(picpreviewrvAdapter);

        // Round marker in the action bar showing the current image's place in selects, or an empty
        // deselected circle.
        rightv = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(SizeUtils.dp2px(this,20.0F),
                SizeUtils.dp2px(this,20.0F));
        rightv.setLayoutParams(layoutParams);
        rightv.setGravity(Gravity.CENTER);
        rightv.setTextColor(0xffffffff);
        addRightItemView(rightv);
        imageVPAdapter = new ImageVPAdapter(getSupportFragmentManager(), images);
        // Keeps one page on each side of the current one loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(imageVPAdapter);
        // Draws the marker for the first page at once, since onPageSelected only runs after a page
        // change.
        setTip();
    }

    @Override
    public void initListener() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                setTip();
                // Skips syncing the gallery when the page change came from a gallery tap, which
                // has already centred itself.
                if(!rvset){
                    recyclerView.scrollToPosition(position);
                    // Highlighting and centring run 200 ms later, after the jump made by
                    // scrollToPosition.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            picpreviewrvAdapter.setBg(position);
                            recyclerView.smoothToCenter(position);
                        }
                    }, 200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // A drag starts a change from the pager itself, so gallery syncing is
                        // turned back on.
                        rvset = false;
                        break;
                    default:
                        break;
                }
            }
        });

        rightv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the current image: if absent it is appended and shown with its new
                // 1-based place, e.g. the third chosen shows 3; if present it is removed, and
                // images chosen after it move up one number.
                if(selects.indexOf(images.get(viewPager.getCurrentItem()))==-1){
                    selects.add(images.get(viewPager.getCurrentItem()));
                    rightv.setBackground(ContextCompat.getDrawable(PicturePreviewActivity.this,R.drawable.bluecircle));
                    rightv.setText((selects.indexOf(images.get(viewPager.getCurrentItem()))+1)+"");
                }else {
                    selects.remove(images.get(viewPager.getCurrentItem()));
                    rightv.setBackground(ContextCompat.getDrawable(PicturePreviewActivity.this,R.mipmap.deselect));
                    rightv.setText("");
                }
                // Refreshes the gallery so its thumbnails reflect the changed selects.
                picpreviewrvAdapter.notifyDataSetChanged();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The cast holds because selects is the ArrayList created at its declaration and
                // is never reassigned.
                intent.putStringArrayListExtra(MultiImageSelectorFragment.SELECTS, (ArrayList<String>) selects);
                setResult(IntentConfig.ResultCode.PICPREVIEW_B2_CHATAC, intent);
                finish();
            }
        });

        picpreviewrvAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position,int realposition) {
                // Marks the coming page change as gallery-driven so onPageSelected does not scroll
                // the gallery again; position centres the gallery row and realposition picks the
                // pager page.
                rvset = true;
                recyclerView.smoothToCenter(position);
                viewPager.setCurrentItem(realposition);
            }
        });

        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the gallery jumps to its first item and moves focus to that
                // item's view.
                if (hasFocus && recyclerView.getChildCount() > 0) {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    recyclerView.getChildAt(0).requestFocus();
                }
            }
        });
    }
    /**
     * True after a gallery tap until the next pager drag.
     */
    boolean rvset = false;
    public void setTip(){
        // indexOf gives the place in selection order, e.g. selects [a, b, c] on image b shows 2.
        int indexOf = selects.indexOf(images.get(viewPager.getCurrentItem()));
        if(indexOf!=-1){
            rightv.setBackground(ContextCompat.getDrawable(PicturePreviewActivity.this,R.drawable.bluecircle));
            rightv.setText((indexOf+1)+"");
        }else {
            rightv.setBackground(ContextCompat.getDrawable(PicturePreviewActivity.this,R.mipmap.deselect));
            rightv.setText("");
        }
    }

    @Override
    protected void activityDidFinish() {
        selectFinish();
    }

    @Override
    public void onBackPressed() {
        selectFinish();
    }

    private void selectFinish() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(MultiImageSelectorFragment.SELECTS, (ArrayList<String>) selects);
        // 1234 is the result code for leaving without send; the caller still receives the edited
        // selects.
        setResult(1234, intent);
        finish();
    }
}
