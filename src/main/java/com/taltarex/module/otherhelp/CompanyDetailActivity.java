/*
 * Shows an information web page in an immersive screen. The title extra fills tv_Title and the url
 * extra loads into the WebView.
 */
package com.taltarex.module.otherhelp;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taltarex.core.BaseActivity;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;

/**
 * 关于我们、版权声明、商务合作等网页：标题 title，地址 url
 */
public class CompanyDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_more_coupon;
    }

    @Override
    protected void initView() {
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        ((TextView) Fid(R.id.tv_Title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) Fid(R.id.webView);
        WebViewUtils.initWebViewParams(webView);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        Fid(R.id.return_back).setOnClickListener(v -> finish());
    }
}
