/*
 * Shows a page in a WebView under a title bar, taking the page address and title from intent
 * extras. Leaving the screen by the back key or by the title bar's left image returns RESULT_OK to
 * the caller.
 */
package com.bralenor.environmentalprotection.ui.center;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.jaeger.library.StatusBarUtil;
import com.bralenor.environmentalprotection.R;
import com.bralenor.environmentalprotection.ui.base.BaseActivity;
import com.bralenor.environmentalprotection.widegt.CustomTextView;

/**
 * 网页详情：在 WebView 中显示 "url"，标题取 "title"（NewsListActivity 传的是 "name"）。
 * 返回时带 RESULT_OK，NewsListActivity 据此刷新已读状态。
 */
public class NewsDetails extends BaseActivity {
    @Bind(R.id.Title)
    CustomTextView mTitle;
    @Bind(R.id.wv_News)
    WebView mWebView;

    @Override
    public int setLayout() {
        return R.layout.aty_news_details;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColorNoTranslucent(this, 0xFF35A854);
        // "title" wins, and "name" is read only when "title" is absent. If both are null,
        // setCenterTv hides the centre text, because it hides an empty text that has no icon.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getIntent().getStringExtra("name");
        }
        mTitle.setCenterTv(title, null);
        mTitle.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // Goes through onBackPressed so that the left image and the back key set the same
                // result.
                onBackPressed();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本 WebView 中打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
