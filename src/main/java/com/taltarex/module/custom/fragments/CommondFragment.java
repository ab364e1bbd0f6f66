/*
 * Shows a product's web page in a WebView and lets the page drive the host ActivityCustomDetail.
 * onCreateView loads goodsInfo.do with the id argument and exposes showView to page scripts under
 * the name uqWyp. It also turns the scroll position into a title bar fade fraction. notifyData
 * later shows a preview image above the page.
 */
package com.taltarex.module.custom.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.taltarex.entity.HttpHelper;
import com.taltarex.market.R;
import com.taltarex.module.custom.ActivityCustomDetail;
import com.taltarex.utils.WebViewUtils;
import com.uq.utils.views.image_selector.UILLoader;

/**
 * 商品页：参数 id 的商品网页，页面里选参数时弹出购买面板，向下滚动时标题栏渐变为白色；刻字后显示预览图
 */
public class CommondFragment extends Fragment {
    private ImageView mIvPreview;
    private UILLoader mLoader;

    @SuppressLint("JavascriptInterface")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commond, container, false);
        final ActivityCustomDetail host = (ActivityCustomDetail) getActivity();
        mIvPreview = view.findViewById(R.id.iv_preview);
        mLoader = new UILLoader(host, R.mipmap.default_detail_img);
        WebView webView = view.findViewById(R.id.webView);
        WebViewUtils.initWebViewParams(webView);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void showView() {
                host.showView();
            }
        }, "uqWyp");
        // The fade completes after 300dp of scroll. On a density-2 screen fadeHeight is 600px, so
        // y=300 passes 0.5 and anything past 600 is capped at 1.
        float fadeHeight = 300 * getResources().getDisplayMetrics().density;
        webView.setOnScrollChangeListener((v, x, y, oldX, oldY) -> host.changeColor(Math.min(1f, y / fadeHeight)));
        webView.loadUrl(HttpHelper.DOMIN + "commodity/goodsInfo.do?id=" + getArguments().getString("id"));
        return view;
    }

    /**
     * 显示刻字预览图(本地路径)
     */
    public void notifyData(String previewImg) {
        // Requires onCreateView to have run first, because mIvPreview and mLoader are set there.
        mIvPreview.setVisibility(View.VISIBLE);
        mLoader.displayNetAndLocal(mIvPreview, previewImg);
    }
}
