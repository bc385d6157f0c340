package com.uu.foundation.file_select.controller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.uu.foundation.R;
import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.IntentConfig;
import com.uu.foundation.file_select.controller.MultiImageSelectorActivity;
import com.uu.foundation.file_select.controller.PicturePreviewActivity;
import com.uu.foundation.file_select.controller.adapter.ImageGridAdapter;
import com.uu.foundation.file_select.utils.FileToolUtils;
import com.uu.foundation.file_select.utils.PictureUtil;
import com.uu.foundation.file_select.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class MultiImageSelectorFragment extends Fragment {

    // 单选
    public static final int MODE_SINGLE = 0;
    // 多选
    public static final int MODE_MULTI = 1;
    // 最大图片选择次数，int类型
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    // 图片选择模式，int类型
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    // 是否显示相机，boolean类型
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    // 默认选择的数据集
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    // 结果返回的数据集
    public static final String SELECTS = "selects";
    // 请求加载系统照相机
    public static final int REQUEST_CAMERA = 100;
    // 不同loader定义
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    // 已选择的图片
    private List<String> selects = new ArrayList<>();
    /**
     * Shared with the adapter and refilled in place by the image loader, so the adapter always
     * sees the current contents.
     */
    private List<String> images = new ArrayList<>();
    private ImageGridAdapter mImageAdapter;
    /**
     * Taken from the arguments; getInt returns 0 when the key is absent.
     */
    private int mDesireImageCount;
    private GridView mGridView;
    private boolean showCamera;
    /**
     * Created in onViewCreated when the camera is shown, and passed to the camera action as its
     * output file.
     */
    private File mTmpFile;
    private Callback mCallback;
    private TextView mTimeLineText;
    private MultiImageSelectorActivity activity;
    /**
     * The cached root view, so that a recreated view hierarchy reuses the first inflation.
     */
    private View view;
    private TextView tip;
    private TextView send;
    private View edit;
    private View preview;
    private CheckBox checkBox;
    /**
     * Built by initAnimation in onViewCreated and replayed on the tip each time the count is
     * shown.
     */
    private AnimationSet animationSet;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any host that does not implement Callback fails at attach time instead of at the
            // first callback.
            mCallback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 只在第一次创建时初始化
        if(view==null){
            // The host is cast to MultiImageSelectorActivity here, and later code relies on this
            // to read getBtnName.
            view = inflater.inflate(R.layout.fragment_multi_image, container, false);
            activity = (MultiImageSelectorActivity) getActivity();


        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onViewCreated, so tip and send are already found; an empty selection hides
        // the count and dims send.
        if(selects.size()==0){
            tip.setVisibility(View.GONE);
            send.setClickable(false);
            send.setAlpha(0.5f);
        }else{
                // The count text is set 300 ms into the 500 ms scale animation, so the number
                // appears while the badge is growing.
                tip.startAnimation(animationSet);
                tip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tip.setText(selects.size()+"");
                    }
                }, 300);
        }
        if(mImageAdapter != null)
            mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edit = view.findViewById(R.id.edit);
        preview = view.findViewById(R.id.preview);
        send = (TextView) view.findViewById(R.id.send);
        tip = (TextView) view.findViewById(R.id.tip);
        mGridView = (GridView) view.findViewById(R.id.grid);
        mTimeLineText = (TextView) view.findViewById(R.id.timeline_area);
        checkBox = (CheckBox) view.findViewById(R.id.originSize);
        final SharedPreferences sp = getActivity().getSharedPreferences("IM_IMAGE_SP",Activity.MODE_PRIVATE);
        // Restores the original-size choice that the checkbox listener below saved earlier.
        checkBox.setChecked(sp.getBoolean("IM_IMAGE_ORIGINSIZE",false));

        send.setText(activity.getBtnName());


        // 得到传入的参数

        // 最多选择图片数量
        mDesireImageCount = getArguments().getInt(EXTRA_SELECT_COUNT);
        // 默认选择图片模式
        final int mode = getArguments().getInt(EXTRA_SELECT_MODE);
        if (mode == MODE_MULTI) {// 默认选择数据集，多选模式下传入有效
            // In multi mode the argument list replaces selects before the adapter is built, so the
            // adapter holds this same list.
            selects = getArguments().getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST);
        }
        // 是否显示照相机
        showCamera = getArguments().getBoolean(EXTRA_SHOW_CAMERA, true);
        // adapter实现
        mImageAdapter = new ImageGridAdapter(getActivity(), images,selects, mGridView, showCamera);
        mImageAdapter.showSelectIndicator(mode == MODE_MULTI);

        if (showCamera) {
            // The temp file is created and reported through onCameraShot before any photo is
            // taken.
            mTmpFile = FileToolUtils.createTmpFile(getActivity());
            mCallback.onCameraShot(mTmpFile);
        }

        initAnimation();

        // 设置adapter
        mGridView.setAdapter(mImageAdapter);
        FileToolUtils.getLocalImage(getContext(), new DMListener<List<String>>() {

            @Override
            public void onFinish(List<String> data) {
                // Clear and addAll update the shared list in place instead of replacing it, which
                // keeps the adapter's reference valid.
                images.clear();
                images.addAll(data);
                mImageAdapter.notifyDataSetChanged();
            }
        });
        // 快速滚动时显示时间线
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The timeline is shown only while flinging and hidden at rest; a touch scroll
                // leaves it as it is.
                if(scrollState==SCROLL_STATE_IDLE){
                    mTimeLineText.setVisibility(View.GONE);
                }else if(scrollState==SCROLL_STATE_FLING){
                    mTimeLineText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mTimeLineText.getVisibility() == View.VISIBLE && images.size() != 0) {
                    // Uses the item after the first visible one, limited to the last index; e.g.
                    // with count 10, first 3 gives 4 and first 9 gives 9.
                    int i = (firstVisibleItem + 1 == view.getAdapter().getCount()) ? view.getAdapter().getCount() - 1 : firstVisibleItem + 1;
                    String model = (String) view.getAdapter().getItem(i);
                    // The camera cell's item is null, so no date is shown for it.
                    if (model != null) {
                        mTimeLineText.setText(TimeUtils.formatPhotoDate(model.replace("file://","")));
                    }
                }
            }
        });

        // 加载列表项点击响应
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera shown, grid position 0 opens the camera and position p selects
                // images[p - 1].
                if (mImageAdapter.isShowCamera()) {
                    // 如果显示照相机，则第一个Grid显示为照相机，处理特殊逻辑
                    if (position == 0) {
                        showCameraAction();
                    } else {
                        // 正常操作
                        selectImageFromGrid(position - 1, mode);
                    }
                } else {
                    // 正常操作
                    selectImageFromGrid(position, mode);
                }
            }
        });


        // 预览
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),PicturePreviewActivity.class);
                // selects is always an ArrayList here, so the cast holds.
                intent.putStringArrayListExtra(SELECTS,(ArrayList<String>) selects);
                intent.putExtra("btn",activity.getBtnName());
                startActivityForResult(intent,IntentConfig.RequestCode.CHATAC_2_PICPREVIEW);
            }
        });

        // 发送：勾选原图时直接发送，否则先压缩
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked box sends the original files; otherwise the selection is compressed
                // first and then sent.
                if(checkBox.isChecked()){
                    sendPic();
                }else{
                    compressImage();
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The choice is saved so the next open of this screen restores it.
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("IM_IMAGE_ORIGINSIZE",b);
                edit.apply();
            }
        });


        // Sets the initial bottom bar for any preselected paths.
        autoBottomState(selects.size());

    }

    private void compressImage() {
        ((BasicActivity) getActivity()).showLoading();
        // The callback runs when compression ends; the null check covers an activity that has gone
        // away in the meantime.
        PictureUtil.compressImages(getActivity(),selects, new PictureUtil.CompressCallBack() {
            @Override
            public void onCompressComplete() {
                if (getActivity() != null) ((BasicActivity) getActivity()).dismissLoading();
                sendPic();
            }
        });
    }

    private void sendPic() {
        // The host callback gets the live selects list before the result intent is built.
        if (mCallback != null) {// 按照用户传入的需求格式，回调对应方法数据
            mCallback.onMultiImageSelected(selects);
        }



        if(selects.size()>0){
            // 以图片路径数组返回结果
            JSONArray jsonArray = new JSONArray();
            for(int i = 0;i<selects.size();i++){
                jsonArray.put(selects.get(i).replace("file://",""));
            }

            if (getActivity() != null) {
                Intent intent = new Intent();
                // The "apply" string from the launching intent is passed back as "event".
                intent.putExtra("event", getActivity().getIntent().getStringExtra("apply"));
                intent.putExtra(MultiImageSelectorActivity.EXTRA_RESULT, jsonArray.toString());
                getActivity().setResult(Activity.RESULT_OK,intent);
                ((MultiImageSelectorActivity)getActivity()).ondestroy();
                getActivity().finish();
            }
        }else{
            // An empty selection shows a toast and does not finish.
            Toast.makeText(getActivity(),"请至少选择一张图片",Toast.LENGTH_SHORT).show();
        }

    }

    public void initAnimation(){
        animationSet = new AnimationSet(true);
        // Scales from 0 to full size around the view's center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful camera shot, the same temp file is reported again to the host.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA){
            if(mTmpFile != null){
                if(mCallback != null){
                    mCallback.onCameraShot(mTmpFile);
                }
            }
        }

        // When the preview returns this code, the selection is replaced by its list, compressed
        // whatever the checkbox says, and returned like sendPic, but without calling
        // onMultiImageSelected.
        if(resultCode == IntentConfig.ResultCode.PICPREVIEW_B2_CHATAC){
            ArrayList<String> strings = data.getStringArrayListExtra(SELECTS);
            selects.clear();
            selects.addAll(strings);
            if(selects.size()>0){
                ((BasicActivity) getActivity()).showLoading();
                PictureUtil.compressImages(getActivity(), selects, new PictureUtil.CompressCallBack() {
                    @Override
                    public void onCompressComplete() {
                        JSONArray jsonArray = new JSONArray();
                        for(int i = 0;i<selects.size();i++){
                            jsonArray.put(selects.get(i).replace("file://",""));
                        }

                        if (getActivity() != null) {
                            ((BasicActivity) getActivity()).dismissLoading();
                            Intent intent = new Intent();
                            intent.putExtra("event", getActivity().getIntent().getStringExtra("apply"));
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_RESULT, jsonArray.toString());
                            getActivity().setResult(Activity.RESULT_OK,intent);
                            ((MultiImageSelectorActivity)getActivity()).ondestroy();
                            getActivity().finish();
                        }
                    }
                });
            }else{
                Toast.makeText(getActivity(),"请至少选择一张图片",Toast.LENGTH_SHORT).show();
            }
        }

        // Result code 1234 only syncs the selection from the returned list and refreshes the bar
        // and grid, without finishing.
        if(resultCode == 1234){
            selects.clear();
            selects.addAll(data.getStringArrayListExtra(SELECTS));
            autoBottomState(selects.size());
            mImageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 选择相机
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        FileToolUtils.toTakePhoto(IntentConfig.TAG_CAMERA,getActivity(),mTmpFile);

    }

    /**
     * 选择图片操作
     *
     * @param position
     */
    private void selectImageFromGrid(final int position, int mode) {
        // Both modes fall through to the bar and grid refresh at the end, except when the limit is
        // reached.
        switch (mode){
            case MODE_MULTI:
                //多选逻辑
                if(selects.indexOf(images.get(position))==-1){
                    // The equality check blocks adding once the count reaches the limit; removing
                    // a path is always allowed.
                    if (mDesireImageCount == selects.size()) { //最大选取数量
                        Toast.makeText(getActivity(), "已经达到最大选择数量了…", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selects.add(images.get(position));
                }else{
                    // Removes the first path equal to this one.
                    selects.remove(images.get(position));
                }
                break;
            case MODE_SINGLE:
                // Single mode leaves selects unchanged and only delivers the one path through the
                // callback.
                if (mCallback != null) {
                    ((BasicActivity) getActivity()).showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Compression runs on a background thread; the loading dialog is
                            // dismissed and the callback runs on the UI thread.
                            if (!checkBox.isChecked()) {
                                final String s = PictureUtil.compressImageIfNeed(images.get(position));
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BasicActivity) getActivity()).dismissLoading();

                                        mCallback.onSingleImageSelected(s);
                                    }
                                });


                            }else{
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BasicActivity) getActivity()).dismissLoading();

                                        mCallback.onSingleImageSelected(images.get(position));
                                    }
                                });
                            }
                        }
                    }).start();
                }
                break;
        }

        // In single mode this runs right away, before the background thread delivers its path.
        autoBottomState(selects.size());
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * 根据已选数量更新底部栏状态
     *
     * @param len
     */
    private void autoBottomState(final int len) {
        // With nothing selected, send, preview and edit are dimmed and unclickable, and the count
        // is hidden.
        if(len==0){
            send.setClickable(false);
            send.setAlpha(0.5f);
            preview.setClickable(false);
            preview.setAlpha(0.5f);
            edit.setClickable(false);
            edit.setAlpha(0.5f);
            tip.setVisibility(View.GONE);

        }else{
            // Edit is enabled only when exactly one image is selected.
            if(len==1){
                edit.setClickable(true);
                edit.setAlpha(1f);
            }else{
                edit.setClickable(false);
                edit.setAlpha(0.5f);
            }
            send.setClickable(true);
            send.setAlpha(1f);
            preview.setClickable(true);
            preview.setAlpha(1f);
            tip.setVisibility(View.VISIBLE);
            // The text is cleared first so the old number is not shown while the badge scales up
            // from zero.
            tip.setText("");
                tip.startAnimation(animationSet);
                tip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tip.setText(len+"");
                    }
                }, 300);
        }





    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getSelects() {
        return selects;
    }

    /**
     * 回调接口
     */
    public interface Callback {
        /**
         * Receives the compressed path, or the original path when the original-size box is
         * checked.
         */
        void onSingleImageSelected(String path);

        void onMultiImageSelected(List<String> path);

        /**
         * Called with the temp file during setup and again after each successful camera result.
         */
        void onCameraShot(File imageFile);
    }

}
