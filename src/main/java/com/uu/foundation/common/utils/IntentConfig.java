/*
 * Holds shared integer codes for matching activity requests and results, plus string keys, in one
 * place so caller and callee agree on the values.
 */
package com.uu.foundation.common.utils;

public class IntentConfig {

    /**
     * Request codes sit in the 2000 range, apart from the ResultCode values in the 1000 range.
     */
    public static class RequestCode {
        // 聊天详情跳转到图片浏览
        public static final int CHATAC_2_PICPREVIEW = 2001;

        // 跳转到分类管理界面
        public static final int TO_SORTMANAGER = 2002;

        // 新增分类
        public static final int TO_BUILDNEWSORT = 2003;
        // 编辑分类
        public static final int TO_EDITSORT = 2004;

    }

    public static class ResultCode {
        // 图片浏览界面 返回到聊天界面
        public static final int PICPREVIEW_B2_CHATAC = 1001;
        // 新增分类界面返回

        public static final int BACK_BUILDNEWSORT = 1002;
        // 分类管理界面返回
        public static final int BACK_SORTMANAGER = 1003;

    }
    /**
     * The top-level codes 153 and 256 to 259 sit apart from both nested groups, so none of them
     * collide.
     */
    public static final int TAG_CAMERA = 153;

    public static final String TAG_IMAGE_LIST = "tag_image_list";
    public static final String TAG_IMAGE_WARTER = "tag_image_warter";

    public static final String TAG_IMAGE_LIST_POSITION = "tag_image_list_position";

    //调用相册请求码
    public static final int TAG_ALBUM = 256;
    //调用相册请求码
    public static final int CORE_ALBUM = 258;

    public static final int CORE_CAMERA = 257;

    public static final int TAG_FILE = 259;
}
