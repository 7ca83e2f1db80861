/*
 * Shows a web page in an in-app WebView. The header text and the address come from the launching
 * intent's extras "Title" and "URL", and the back area finishes the activity.
 */
package com.example.module.common.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;

/**
 * 网页页面：标题取 extra "Title"，加载 extra "URL"。
 */
public class WebActivity extends BaseActivity {

    private RelativeLayout webBackRat;
    private TextView webTitleTv;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webBackRat = findViewById(R.id.webBackRat);
        webTitleTv = findViewById(R.id.webTitleTv);
        webView = findViewById(R.id.webView);

        // A missing "Title" extra leaves the header blank.
        webTitleTv.setText(getIntent().getStringExtra("Title"));
        // JavaScript is enabled for every page loaded here, including pages reached through links.
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));

        // Tapping the back area closes the page outright; WebView history is not walked back
        // first.
        webBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
