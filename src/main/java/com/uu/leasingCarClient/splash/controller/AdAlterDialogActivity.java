/*
 * Shows the pop-up ad passed in the Intent extra alterIntentDataKey, as a title and an image whose
 * address FileConstant.qiNiuUrl builds from the bean's img key. Tapping the image opens the ad's
 * url in WebViewActivity and then closes the dialog, and the close button only closes it. Both
 * ways out go through close(), which finishes with no transition animation.
 */
package com.uu.leasingCarClient.splash.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.foundation.common.base.activity.BasicActivity;
import com.uu.foundation.common.utils.ImageUtils;
import com.uu.foundation.common.web.WebViewActivity;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.splash.model.AdActivityBean;

/**
 * 弹窗广告：点击图片打开活动页，点关闭离开
 */
public class AdAlterDialogActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_alter);
        // The caller must put an AdActivityBean under this key; without one, bean is null and the
        // next line fails.
        final AdActivityBean bean = (AdActivityBean) getIntent().getSerializableExtra("alterIntentDataKey");
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
        ImageView imageView = (ImageView) findViewById(R.id.iv_image);
        // With a null callback, the image is shown and nothing is told when it finishes loading.
        ImageUtils.displayForCallback(this, imageView, FileConstant.qiNiuUrl(bean.getImg()), null);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page is started before finish(), while this activity is still a valid
                // context to launch from.
                WebViewActivity.intentToWebView(AdAlterDialogActivity.this, bean.getTitle(), bean.getUrl());
                close();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        finish();
        // Passing 0, 0 right after finish() drops the exit animation, so the dialog vanishes at
        // once.
        overridePendingTransition(0, 0);
    }
}
