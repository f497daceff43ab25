/*
 * Opens a page in the inherited WebActivity under a default toolbar title, then swaps in the
 * page's own title once the WebView reports it.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talratix.yiaizhiming_android.view.WebActivity;

/**
 * 单身秀 / 红娘名片网页：在内置浏览器里打开 "url"，标题跟随网页标题。
 */
public class WebDanshenxiuActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle.setText("单身秀");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Keeps the default title when the reported one is empty or starts with "http",
                // such as a bare address shown in place of a real title.
                if (title != null && !title.isEmpty() && !title.startsWith("http")) {
                    toolbarTitle.setText(title);
                }
            }
        });
    }
}
