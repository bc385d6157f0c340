/*
 * Hosts MultiImageSelectorFragment as the image picker and turns its picks into results. Callers
 * start it through one of the static launchers, which pack count, mode, camera flag and button
 * label into the intent; initView copies these into a Bundle for the fragment. Picks come back
 * through the fragment's Callback methods and leave in two ways: as an activity result, and
 * through the static onNext listener when the callback launcher was used. Because onNext is static
 * it is shared by every instance, so the exit paths set it to null to drop the caller's listener
 * once this screen is done.
 */
package com.uu.foundation.file_select.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.uu.foundation.R;
import com.uu.foundation.common.base.activity.EasyActionBarActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.IntentConfig;
import com.uu.foundation.file_select.controller.fragment.MultiImageSelectorFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多选图片选择类
 */
public class MultiImageSelectorActivity extends EasyActionBarActivity
        implements MultiImageSelectorFragment.Callback {


    /**
     * 结果数据
     */
    public static final String EXTRA_RESULT = "result";
    /**
     * 请求加载的多张图片
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * Result code used instead of RESULT_OK when the returned path comes from the camera, so the
     * caller can tell a new photo from a gallery pick.
     */
    public static final int CAMERA_PATH = 51;
    /**
     * 最大图片选择次数，int类型
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * 图片选择模式，int类型
     */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * 是否显示相机，boolean类型
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * 单选
     **/
    public static final int MODE_SINGLE = 0;
    /**
     * 多选
     **/
    public static final int MODE_MULTI = 1;


    private MultiImageSelectorFragment multiImageSelectorFragment;



    /**
     * Preselected paths handed to the fragment; replaced by the caller's list only in multi mode.
     */
    private ArrayList<String> selects = new ArrayList<>();


    /**
     * Set by startMultiImageSelector; being static it outlives the instance, and a later launch
     * overwrites an earlier listener.
     */
    private static DMListener onNext;
    /**
     * @param count 有几个可以选择项
     * @param mode  选着模式
     * @param showCamar 是否显示相机
     */
    public static void startMultiImageSelector(FragmentActivity context, int count, int mode, boolean showCamar, String btnName, DMListener<? super List<String>> onNext) {
        // The listener is stored before starting, because the new activity reads it from this
        // static field rather than from the intent.
        MultiImageSelectorActivity.onNext = onNext;
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamar);
        intent.putExtra("btn", btnName);
        intent.putExtra(EXTRA_SELECT_COUNT, count);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        context.startActivity(intent);
    }

    /**
     * @param count 有几个可以选择项
     * @param mode  选着模式
     */
    public static void startMultiImageSelectorForResult(FragmentActivity activity, int count, int mode, boolean showCamear,String btnName, int requestcode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamear);
        intent.putExtra(EXTRA_SELECT_COUNT, count);
        intent.putExtra("btn", btnName);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * @param count 有几个可以选择项
     * @param mode  选着模式
     */
    public static void startMultiImageSelectorForResult(FragmentActivity activity, ArrayList<String> list, int count, int mode, boolean showCamear, String btnName, int requestcode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamear);
        intent.putExtra(EXTRA_SELECT_COUNT, count);
        intent.putExtra("btn", btnName);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        // An empty list is not put in the intent, so initView finds no extra and keeps its empty
        // default.
        if (list.size() > 0) {
            intent.putExtra(EXTRA_DEFAULT_SELECTED_LIST, list);
        }
        activity.startActivityForResult(intent, requestcode);
    }

    @Override
    public int onCreate() {

        return R.layout.activity_default;
    }

    @Override
    public void initData() {

    }

    /**
     * 缓存图片
     */
    private File mTmpFile;



    private int mDefaultCount;


    @Override
    public void initView() {
        setTitle("全部图片");
        Intent intent = getIntent();
        // -1 when the caller gave no count; passed on to the fragment unchanged.
        mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, -1);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        // In single mode any preselected list is ignored and the fragment gets the empty default.
        if (mode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_SELECTED_LIST)) {
            selects = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
        bundle.putInt(EXTRA_SELECT_MODE, mode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
        bundle.putStringArrayList(MultiImageSelectorFragment.EXTRA_DEFAULT_SELECTED_LIST, selects);

        // The fragment is added with commitAllowingStateLoss, so the add goes through even if
        // state has already been saved.
        beginTrans(bundle);

    }
    public String getBtnName(){
        return getIntent().getStringExtra("btn");
    }
    private void beginTrans(Bundle bundle) {
        multiImageSelectorFragment = new MultiImageSelectorFragment();
        multiImageSelectorFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.image_grid, multiImageSelectorFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void initListener() {

    }



    /**
     * 当照片按下时触发
     */
    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        data.putExtra("event",getIntent().getStringExtra("apply"));
        data.putExtra(EXTRA_RESULT, path);
        setResult(RESULT_OK, data);
        // Arrays.asList wraps the single path so the listener gets a List as in multi mode;
        // clearing onNext afterwards keeps a later screen from reaching this caller.
        if (onNext != null) onNext.onFinish(Arrays.asList(path));
        onNext = null;
        finish();
    }

    @Override
    public void onMultiImageSelected(List<String> strings) {
        // Forwards each multi-selection the fragment reports without finishing or clearing onNext,
        // so the listener may be called more than once while the screen stays open.
        if (onNext != null) onNext.onFinish(strings);
    }

    /**
     * 照相机被触发
     */
    @Override
    public void onCameraShot(File imageFile) {
        // Only remembers the file; the photo is returned once the camera comes back in
        // onActivityResult.
        mTmpFile = imageFile;
    }

    /**
     * 返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentConfig.TAG_CAMERA) {
                // Without a remembered file there is no path to return, so nothing is set and the
                // screen stays open.
                if (mTmpFile != null) {
                    Intent data = new Intent();
                    data.putExtra("event",getIntent().getStringExtra("apply"));
                    data.putExtra(EXTRA_RESULT, mTmpFile.getAbsolutePath());
                    setResult(CAMERA_PATH, data);
                    if (onNext != null) {
                        // The new photo is appended after the fragment's current picks, e.g. picks
                        // [a, b] give the listener [a, b, photo].
                        List<String> strings = multiImageSelectorFragment.getSelects();
                        strings.add(mTmpFile.getAbsolutePath());
                        onNext.onFinish(strings);
                        onNext = null;
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onNext = null;
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        super.onSwipeBackLayoutExecuted();
        onNext = null;
    }

    @Override
    protected void activityDidFinish() {
        super.activityDidFinish();
        onNext = null;
    }

    @Override
    public void ondestroy() {
        // Clears the listener on destroy as well, covering exits other than back, swipe and
        // finish.
        onNext = null;
    }
}
