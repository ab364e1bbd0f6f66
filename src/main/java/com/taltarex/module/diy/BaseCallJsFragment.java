/*
 * Shows one web page in a WebView, with JavaScript on, caching off and a JavaScript bridge object;
 * the page comes from the webPath argument. onCreateView inflates the layout once and reuses it
 * afterwards, calling initWebView on the first pass to configure the view, install the page-load
 * and title callbacks, and start the load. The state layout switches between content, progress and
 * offline views: a page start shows content, a load error or an error title shows offline, and
 * retry shows progress and reloads path. Strings the page sends through the bridge go to
 * WebViewUtils.parseString with the host activity.
 */
package com.taltarex.module.diy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltarex.core.ITabMonitor;
import com.taltarex.market.R;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.SateTransLayout;

/**
 * 所有与网络url地址有交互的Fragment的父类
 * 用于app与js的相互传值 就是相互调用
 */
@SuppressLint("JavascriptInterface")
public class BaseCallJsFragment extends Fragment implements ITabMonitor {

    private WebView mWebView;
    protected String path;
    private View mView;

    private SateTransLayout mStatueLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //检测是否已创建view，已创建则复用
        if (mView != null) {
            // On a repeat call the cached view may still be attached to the previous container,
            // and a view that already has a parent cannot be added elsewhere; clearing that parent
            // frees it to be returned again, and also removes any siblings it had there.
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        } else {
            mView = inflater.inflate(R.layout.base_fragment, null);
            // The fragment must be created with arguments holding a webPath string, because a null
            // getArguments() throws here; path is also what both retry handlers reload.
            path = getArguments().getString("webPath");

            mWebView = mView.findViewById(R.id.webView);
            mStatueLayout = mView.findViewById(R.id.state_layout);
            initWebView();
            initData();
        }
        return mView;
    }

    /**
     * 初始化网络组件
     */
    @SuppressLint("JavascriptInterface")
    protected void initWebView() {
        mWebView.requestFocusFromTouch();
        WebSettings settings = mWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        //禁止调焦
        settings.setSupportZoom(false);
        //处理js中无法调试alter的问题
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //处理js中无法调试alter的问题
        mWebView.setWebChromeClient(new WebChromeClient());
        { //关闭缓存
            // LOAD_NO_CACHE makes every load, retries included, fetch from the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            //证书校验失败时中止加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Each new load, including a retry, switches the state layout from progress or
                // offline back to the content view.
                mStatueLayout.showContent();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                //显示无网络状态
                mStatueLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                    @Override
                    public void onRetry(View v) {
                        mStatueLayout.showProgress();
                        // Retry reloads path, the starting page, not failingUrl.
                        mWebView.loadUrl(path);
                    }
                });

            }
        });
        // This client replaces the plain WebChromeClient set earlier, so title callbacks arrive
        // here; a page title containing 出错 is handled like a load error.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title.contains("出错")) {
                    //显示网络有问题
                    mStatueLayout.showOffline(new SateTransLayout.OnLoadingListener() {
                        @Override
                        public void onRetry(View v) {
                            mStatueLayout.showProgress();
                            mWebView.loadUrl(path);

                        }
                    });

                }
            }
        });

        // Page scripts call this as uqWyp.notifyInteraction(string), and the call arrives on the
        // WebView's JavaScript thread, not the main thread.
        mWebView.addJavascriptInterface(new AndroidJs(), "uqWyp");

        mWebView.loadUrl(path);
    }

    /**
     * 加载数据
     */
    private void initData() {

    }

    /**
     * The ITabMonitor callbacks do no work in this class.
     */
    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    protected class AndroidJs {
        @JavascriptInterface
        public void notifyInteraction(String result) {
            //result 就是从js接收到的数据
            jsCallback(result);
        }
    }


    /**
     * 处理js传回的用户的改变或者用户的选择
     *
     * @param result
     */
    private void jsCallback(String result) {

        // Null or empty strings from the page are dropped before parsing.
        if (!TextUtils.isEmpty(result)) {
            WebViewUtils.parseString(getActivity(), result);
        }

    }


}
