/*
 * Full-screen image viewer. defaultStart packs the image list and the start index into the Intent.
 * onCreate reads them back and builds a black ViewPager whose adapter creates one ImageView per
 * page. Each page loads either a remote URL or a local path, and tapping any image closes the
 * activity.
 */
package com.uu.foundation.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.utils.ImageUtils;
import com.uu.foundation.common.utils.IntentConfig;

import java.util.ArrayList;

/**
 * 全屏看大图，左右滑动，点击关闭
 */
public class ShowBigPictureActivity extends BasicActivity {

    public static void defaultStart(Activity activity, ArrayList<String> images, int startIndex) {
        Intent intent = new Intent(activity, ShowBigPictureActivity.class);
        // Both extras use IntentConfig keys; onCreate reads them back with the same keys.
        intent.putStringArrayListExtra(IntentConfig.TAG_IMAGE_LIST, images);
        intent.putExtra(IntentConfig.TAG_IMAGE_LIST_POSITION, startIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final because the anonymous adapter below reads it for every page.
        final ArrayList<String> images = getIntent().getStringArrayListExtra(IntentConfig.TAG_IMAGE_LIST);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(0xff000000);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity check, because instantiateItem returns the ImageView itself as the page
                // key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowBigPictureActivity.this);
                String image = images.get(position);
                // Any string starting with "http" (including "https") is loaded as a remote image
                // with no callback. Everything else is treated as a local file path.
                if (image.startsWith("http")) {
                    ImageUtils.displayForCallback(ShowBigPictureActivity.this, imageView, image, null);
                } else {
                    ImageUtils.displayPathWithoutOom(ShowBigPictureActivity.this, imageView, image);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view when the pager drops it, which keeps the pager's
                // contents in step with the pages instantiateItem added.
                container.removeView((View) object);
            }
        });
        // Without the position extra the viewer opens at the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra(IntentConfig.TAG_IMAGE_LIST_POSITION, 0));
        setContentView(viewPager);
    }
}
