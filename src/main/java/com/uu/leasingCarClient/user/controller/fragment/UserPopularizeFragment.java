/*
 * Shows the user's promotion page in a WebView and offers share buttons for five platforms.
 * onCreateView inflates the layout and wires the WebView, its JavaScript bridge, a progress
 * watcher and the button listeners, then loads the page for the logged-in uid. Each button click
 * maps its view id to a platform name in onClick and passes it to shareForPlatform, which opens
 * OnekeyShare aimed straight at that platform with fixed content. showShareAction instead takes
 * its content from a ShareBean and opens the share panel without choosing a platform.
 */
package com.uu.leasingCarClient.user.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.uu.foundation.common.base.fragment.BasicBarFragment;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.http.HttpConstant;
import com.uu.leasingCarClient.common.staticWeb.interfaces.JavaScriptInterface;
import com.uu.leasingCarClient.common.staticWeb.utils.StaticWebConstant;
import com.uu.leasingCarClient.login.model.LoginDataManager;
import com.uu.leasingCarClient.user.model.bean.ShareBean;

public class UserPopularizeFragment extends BasicBarFragment implements View.OnClickListener {

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popularize, null);
        // initUI must run before loadUrl because webView is assigned there, and the JavaScript
        // bridge has to be registered before the page loads for the page's script to see it.
        initUI(view);
        loadUrl();
        return view;
    }

    private void initUI(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        // Page script reaches this JavaScriptInterface object under the global name "native".
        webView.addJavascriptInterface(new JavaScriptInterface(getContext(), webView), "native");
        // The loading indicator stays up until the chrome client below sees progress reach 100,
        // and it is not dismissed here if the page never gets that far.
        showLoading();
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    dismissLoading();
                }
            }
        });
        view.findViewById(R.id.ll_weChat).setOnClickListener(this);
        view.findViewById(R.id.ll_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_weChat_m).setOnClickListener(this);
        view.findViewById(R.id.ll_qq_z).setOnClickListener(this);
        view.findViewById(R.id.ll_weibo).setOnClickListener(this);
    }

    public void showShareAction(final ShareBean data) {
        OnekeyShare ok = new OnekeyShare();
        // OnekeyShare is told to authorize without single sign-on through the platform's installed
        // client.
        ok.disableSSOWhenAuthorize();
        ok.setTitle(data.getTitle());
        ok.setTitleUrl(data.getShare_url());
        ok.setText(data.getDescription());
        ok.setImageUrl(data.getShare_img());
        ok.setUrl(data.getShare_url());
        // The callback copies the same fields into each platform's ShareParams just before that
        // platform shares, so platforms that read from the params get the values set above.
        ok.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setTitle(data.getTitle());
                paramsToShare.setTitleUrl(data.getShare_url());
                paramsToShare.setText(data.getDescription());
                paramsToShare.setUrl(data.getShare_url());
                paramsToShare.setImageUrl(data.getShare_img());
            }
        });
        ok.show(getContext());
    }

    private void shareForPlatform(String platform) {
        // This content is fixed: it does not come from the page or the user, and the title,
        // description, link and image are the same for every platform.
        final ShareBean data = new ShareBean();
        data.setTitle("U包车");
        data.setDescription("专心做包车");
        data.setShare_url("http://www.baidu.com");
        data.setShare_img("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(data.getTitle());
        oks.setTitleUrl(data.getShare_url());
        oks.setText(data.getDescription());
        oks.setImageUrl(data.getShare_img());
        oks.setUrl(data.getShare_url());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                paramsToShare.setTitle(data.getTitle());
                paramsToShare.setTitleUrl(data.getShare_url());
                paramsToShare.setText(data.getDescription());
                paramsToShare.setUrl(data.getShare_url());
                paramsToShare.setImageUrl(data.getShare_img());
            }
        });
        // 直接分享
        oks.setPlatform(platform);
        // 启动分享
        oks.show(context);
    }

    protected void loadUrl() {
        Long uid = LoginDataManager.getInstance().getLoginUid();
        // With uid 42 the URL is the wap prefix, then the promotion page path, then "?uid=42". If
        // getLoginUid returns null, string concatenation writes "?uid=null".
        String url = HttpConstant.sWapHttpPrefix + StaticWebConstant.index_user_Popularize + "?uid=" + uid;
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // The platform stays empty for any view id not listed below, and the isEmpty check then
        // skips sharing.
        String platform = "";
        switch (v.getId()){
            case R.id.ll_qq:
                platform = QQ.NAME;
                break;
            case R.id.ll_qq_z:
                platform = QZone.NAME;
                break;
            case R.id.ll_weChat:
                platform = Wechat.NAME;
                break;
            case R.id.ll_weChat_m:
                platform = WechatMoments.NAME;
                break;
            case R.id.ll_weibo:
                platform = SinaWeibo.NAME;
                break;
        }
        if (!TextUtils.isEmpty(platform)) {
            shareForPlatform(platform);
        }
    }

}
