package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's one-key share (an outside service that is not served): show() hands the share parameters
 * to the customize callback for the chosen platform and keeps them as the last share; nothing leaves the device.
 */
public class OnekeyShare {

    /** 最近一次分享（平台与参数） */
    public static Platform sLastPlatform;
    public static Platform.ShareParams sLastParams;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform = "";
    private ShareContentCustomizeCallback callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        Platform target = new Platform(platform);
        if (callback != null) {
            callback.onShare(target, params);
        }
        sLastPlatform = target;
        sLastParams = params;
    }
}
