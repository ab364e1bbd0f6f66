/*
 * Shows the page named by the intent's url extra inside a WebView, under a title bar set from the
 * title extra. The back view and the back key both step through the WebView's history before
 * finishing. A state layout shows the page, or switches to an offline view when loading fails or
 * the received title contains a marker text; its retry reloads mUrl and shows progress until the
 * next page start. Scripts can call notifyInteraction, whose string reaches
 * WebViewUtils.parseString only when the page shown at that moment is on a host in SHOP_HOSTS.
 */
package com.taltarex.module.coupon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.SateTransLayout;

import java.util.Arrays;
import java.util.List;

//获取更多优惠券
public class ActivityGetMoreCoupon extends BaseFragmentActivity {
    /** The shop's hosts whose pages this screen opens: only their pages may use the bridge. */
    private static final List<String> SHOP_HOSTS = Arrays.asList("api.shop.example", "api.mall.example", "api.diy.example");

    private ViewHolder mViewHolder;
    /**
     * Address read from the intent; both retry handlers reuse it to reload the page after a
     * failure.
     */
    private String mUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_more_coupon;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        initData();
        bindEvent();
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mViewHolder.tvTitle.setText(title);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);

        WebViewUtils.initWebViewParams(mViewHolder.mWebView);
        // Exposes notifyInteraction to page scripts under the name uqWyp; the host check inside it
        // limits which pages' calls take effect.
        mViewHolder.mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");
        mViewHolder.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page whose certificate fails validation, so that load
                // does not complete.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page load switches the state layout back to content, clearing an
                // offline view left by an earlier failure.
                mViewHolder.sateLayout.showContent();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Retry reloads the original mUrl rather than failingUrl, and shows progress until
                // onPageStarted shows content again.
                mViewHolder.sateLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        mViewHolder.mWebView.loadUrl(mUrl);
                        mViewHolder.sateLayout.showProgress();
                    }
                });
            }
        });

        mViewHolder.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page that loads but whose title contains this marker text is treated like a
                // load error and gets the same offline view and retry.
                if (title.contains("出错")) {
                    mViewHolder.sateLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                        @Override
                        public void onRetry(View v) {
                            mViewHolder.mWebView.loadUrl(mUrl);
                            mViewHolder.sateLayout.showProgress();
                        }
                    });
                }
            }
        });
        mViewHolder.mWebView.loadUrl(mUrl);
    }


    private void bindEvent() {
        //返回
        mViewHolder.viewBack.setOnClickListener(v -> {
            // Steps back through the WebView history first and closes the screen only when there
            // is no earlier page.
            if (mViewHolder.mWebView.canGoBack())
                mViewHolder.mWebView.goBack();
            else
                finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back view; when there is no history
        // it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewHolder.mWebView.canGoBack()) {
            mViewHolder.mWebView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    class ViewHolder {

        @Bind(R.id.return_back)
        View viewBack;
        @Bind((R.id.tv_Title))
        TextView tvTitle;
        @Bind((R.id.webView))
        WebView mWebView;
        @Bind((R.id.state_layout))
        SateTransLayout sateLayout;
        @Bind((R.id.viewStatue))
        View viewStatue;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }


    public class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String string) {
            // Called on the bridge's thread; the page shown is read on the UI thread
            runOnUiThread(() -> {
                // getUrl gives the page shown at the time of the call, and its host must exactly
                // match one in SHOP_HOSTS; calls from any other page are dropped.
                if (SHOP_HOSTS.contains(Uri.parse(mViewHolder.mWebView.getUrl()).getHost()))
                    WebViewUtils.parseString(ActivityGetMoreCoupon.this, string);
            });
        }
    }

}
