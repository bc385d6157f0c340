/*
 * Pager adapter for image preview: each page is an ImageFragment built for one path from the list
 * and given that path through its arguments.
 */
package com.uu.foundation.file_select.controller.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.uu.foundation.common.utils.ImageUtils;

import java.util.List;

/**
 * 图片预览的翻页，每页一张图
 */
public class ImageVPAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference; after the list changes, notifyDataSetChanged is needed so the pager sees
     * the new count.
     */
    private final List<String> mPaths;

    public ImageVPAdapter(FragmentManager fm, List<String> paths) {
        super(fm);
        mPaths = paths;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        // The path goes in arguments rather than a field, so a fragment that the state adapter
        // recreates still finds its path.
        bundle.putString(ImageFragment.PATH_KEY, mPaths.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    /**
     * Public and static with an implicit no-arg constructor, which the framework needs to recreate
     * it.
     */
    public static class ImageFragment extends Fragment {
        static final String PATH_KEY = "path";

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            // The arguments come from getItem; the image is loaded through ImageUtils'
            // displayPathWithoutOom.
            ImageUtils.displayPathWithoutOom(getContext(), imageView, getArguments().getString(PATH_KEY));
            return imageView;
        }
    }
}
