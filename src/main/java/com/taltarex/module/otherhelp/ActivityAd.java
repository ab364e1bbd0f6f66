/*
 * Shows a web page whose address arrives in the "path" intent extra. The page loads in a WebView
 * prepared by WebViewUtils and given a download listener plus its own clients. initView turns off
 * swipe, builds the holder, and has initData configure the WebView and load the page before
 * bindEvent wires the back view. Both the back view and the system back key start TabActivity and
 * then finish this screen. Downloads are passed to another app through an ACTION_VIEW intent.
 */
package com.taltarex.module.otherhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Patterns;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.SateTransLayout;

public class ActivityAd extends BaseFragmentActivity {
    private String mUrl;
    private ViewHolder mViewHolder;

    @Override
    protected void initView() {
        setSwipeEnabled(false);
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        // The title label starts empty, and the page title is not copied into it anywhere below.
        mViewHolder.tvTitle.setText("");
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        initData();
        bindEvent();
    }

    private void initData() {
        // The address comes only from the "path" extra, with no fallback when the extra is
        // missing.
        mUrl = getIntent().getStringExtra("path");
        WebViewUtils.initWebViewParams(mViewHolder.mWebView);
        // The listener is attached before loadUrl, so a download started by the first page already
        // goes through it.
        mViewHolder.mWebView.setDownloadListener(new WebDownLoadListener());
        mViewHolder.mWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置编码
        /**
         * 设置WebViewClient
         */
        mViewHolder.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                // Every certificate error cancels the request instead of proceeding, so such a
                // page does not load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Deferring to the default lets this WebView load the link itself instead of
                // handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // This overload, which takes a request object, exists only on newer API levels, so the
            // NewApi lint check is suppressed for it.
            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }
        });
        /**
         * 设置WebChromeClient
         */
        mViewHolder.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title.contains("出错") || Patterns.WEB_URL.matcher(title).matches() || title.contains("http")) {
                }
            }
        });
        /**
         * 加载内容
         */
        mViewHolder.mWebView.loadUrl(mUrl);
    }

    private void bindEvent() {
        // Back opens TabActivity before finishing, rather than just returning to the screen that
        // launched this one.
        mViewHolder.viewBack.setOnClickListener(v -> {
            startActivity(new Intent(ActivityAd.this, TabActivity.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ActivityAd.this, TabActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_more_coupon;
    }


    /**
     * 点击下载listener
     */
    class WebDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is used. userAgent, contentDisposition, mimetype and contentLength are
            // ignored, and the chosen app decides how to fetch the file.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app opens this link (e.g. a data: or blob: one): the page stays
            }
        }
    }

    /**
     * Views bound from the activity's hierarchy by id. Construct it only after the layout from
     * getLayoutId is in place.
     */
    class ViewHolder {
        @Bind(R.id.webView)
        WebView mWebView;
        @Bind(R.id.tv_Title)
        TextView tvTitle;
        @Bind(R.id.state_layout)
        SateTransLayout sateLayout;
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.return_back)
        View viewBack;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
