/*
 * A full-screen browser screen that loads the "url" extra in a WebView with JavaScript and DOM
 * storage on. A spinner rotates from creation until the WebView reports the page finished. The
 * back key walks back through the page history before closing the screen.
 */
package com.talratix.yiaizhiming_android.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;

/**
 * 内置浏览器：标题取 extra "title"，打开 extra "url"；页面加载完成前 loading 一直旋转
 */
public class WebActivity extends BaseActivity {
    protected TextView toolbarTitle;
    Toolbar toolbar;
    protected WebView webView;
    ImageView loading;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initToolBar(toolbar, true, "");
        // The title comes only from the "title" extra; the page's own title is not used.
        toolbarTitle.setText(getIntent().getStringExtra("title"));

        // One full turn per second around the image's own centre, repeating forever. The linear
        // interpolator keeps the speed even, with no pause between turns.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        loading.startAnimation(spin);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The null check guards the callback, which can arrive after a page load whenever
                // the WebView finishes any page. Later pages simply find the spinner already
                // hidden.
                if (loading != null) {
                    loading.clearAnimation();
                    loading.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's own history first; only when there is none does the
        // screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super.onDestroy releases its resources while the activity
        // still exists.
        webView.destroy();
        super.onDestroy();
    }
}
