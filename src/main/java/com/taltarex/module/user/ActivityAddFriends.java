package com.taltarex.module.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.CustomRoundImageView;
import com.taltarex.widgets.SateTransLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加好友
 */
@SuppressLint("JavascriptInterface")
public class ActivityAddFriends extends BaseFragmentActivity {
    private ViewHolder mViewHolder;
    private String mResult;
    /**
     * Each key is only ever overwritten, never removed. So a value such as "id" or "islogin" from
     * an earlier link stays until a later link sets it again.
     */
    private Map<String, String> mMap;
    private UILLoader mLoader;
    /**
     * Read from preferences under "userInf". It supplies both the login check and the user id sent
     * in requests.
     */
    private RespUserInfo mInfo;

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mLoader = new UILLoader(this, R.mipmap.icon_user_default_header);
        mViewHolder = new ViewHolder(this);
        // The spacer's height matches the status bar height, which pushes the layout below the
        // bar.
        int statusHeight = AppTools.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        mViewHolder.viewStatue.setLayoutParams(params);
        // This must come after the ViewHolder is created, because getData configures and loads the
        // bound web view.
        initData();
        bindEvent();
    }

    private void initData() {
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        mMap = new HashMap<>();
        // The extra is expected to hold a query string already, since "&channel=app" is simply
        // appended. For example, "page?a=1" becomes "page?a=1&channel=app".
        mResult = getIntent().getStringExtra("result");
        getData();
    }

    /**
     * 获取商品数据
     */
    @SuppressLint("JavascriptInterface")
    private void getData() {
        WebViewUtils.initWebViewParams(mViewHolder.mWebView);
        mViewHolder.mWebView.setDownloadListener(new WebDownLoadListener());
        mViewHolder.mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mViewHolder.mWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled rather than continued.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("Alder", " url " + url);
                // Returning true keeps the web view from trying to open these schemes. Every other
                // URL falls through to the default handling below.
                if (url.startsWith("goodsinfo://") || url.startsWith("friend://")) {
                    try {
                        // The URL's characters are re-read as ISO-8859-1 bytes and decoded as
                        // UTF-8. This turns UTF-8 bytes that arrived as single Latin-1 characters
                        // back into proper characters.
                        String result = new String(url.getBytes("iso8859-1"), "utf-8");
                        paserString(result);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Switches the state layout to its content once each page finishes.
                mViewHolder.statueLayout.showContent();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mViewHolder.mWebView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) // WebChromeClient
            {
                if (title.contains("出错")) { //处理界面加载出错界面
                }

            }
        });
        mViewHolder.mWebView.loadUrl(mResult + "&channel=app");
    }


    /**
     * 处理URL
     */
    private void paserString(String link) {

        int type = -1; //0 商品信息 1 添加好友
        try {
            String result = "";
            if (link.contains("goodsinfo")) {
                result = link.replace("goodsinfo://?", "");
                type = 0;
            } else if (link.contains("friend")) {
                result = link.replace("friend://?", "");
                type = 1;
            }

            String[] results = result.split("\\&");
            for (int i = 0; i < results.length; i++) {
                String name = results[i].substring(0, results[i].indexOf('='));
                String value = results[i].substring(results[i].indexOf('=') + 1, results[i].length());
                if (name.equals("name")) {
                    // Only "name" is URL-decoded, and every other value is stored exactly as
                    // received.
                    value = URLDecoder.decode(value, "utf-8");
                }
                mMap.put(name, value);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String isLogin = mMap.get("islogin");

        // A link asking for login while the stored user is not a normal user opens the login
        // screen and closes this one. In that case neither the goods branch nor the friend branch
        // runs.
        if ("true".equals(isLogin) && !mInfo.getData().isNormalUser()) {
            startActivity(new Intent(ActivityAddFriends.this, ActivityUserLogin.class));
            finish();
        } else if (type == 0) {
            String url = mMap.get("url");
            if (url != null) {
                if ("true".equals(isLogin)) {
                    // For example, url "page?g=5" with user id 12 loads "page?g=5&userId=12".
                    mViewHolder.mWebView.loadUrl(url + "&userId=" + mInfo.getData().getId());
                    Log.d("Alder", "跳转Url &userId=" + url + mInfo.getData().getId());
                } else {
                    mViewHolder.mWebView.loadUrl(url);
                    Log.d("Alder", "跳转__   " + url);
                }
            }
        } else if (type == 1){
            // The friend card replaces the web view, filled with the link's "headUrl" avatar and
            // its decoded "name".
            mViewHolder.tv_Title.setVisibility(View.VISIBLE);
            mViewHolder.statueLayout.showContent();
            mViewHolder.mWebView.setVisibility(View.GONE);
            mViewHolder.relativeFriends.setVisibility(View.VISIBLE);
            mLoader.display(mViewHolder.roundView, mMap.get("headUrl"));
            mViewHolder.tvUserName.setText(mMap.get("name"));
        }

    }


    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the collected bytes as UTF-8. On
     * an IOException the result stays "" even if some bytes were already read.
     */
    private String strem2String(InputStream stream) {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        String result = "";
        byte buffs[] = new byte[1024];
        int len;
        try {
            while ((len = stream.read(buffs)) != -1) {
                outStream.write(buffs, 0, len);
            }
            result = new String(outStream.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * 绑定事件
     */
    private void bindEvent() {
        mViewHolder.viewBack.setOnClickListener(v -> finish());
        mViewHolder.tvAdd.setOnClickListener(v -> {
            AnimUtils.ScaleAnim(v); //添加
            // The friend id comes from mMap's "id" key. If no link has set it, string
            // concatenation sends the text "null".
            HttpHelper.changeFriendStatue(ActivityAddFriends.this, "userId=" + mInfo.getData().getId() + "&friendId="
                    + mMap.get("id") + "&type=add", new OnHttpListener<BaseResq>() {
                @Override
                public void onSuccess(BaseResq data) {
                    showToast("添加成功");
                    // After a successful add, the button is relabelled and disabled, so the
                    // request cannot be sent again from this screen.
                    mViewHolder.tvAdd.setText("已添加");
                    mViewHolder.tvAdd.setBackgroundResource(R.drawable.shape_bround_yellow);
                    mViewHolder.tvAdd.setClickable(false);
                    mViewHolder.tvAdd.setEnabled(false);
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    // A failed request leaves the button enabled, so the user can tap it again.
                    showToast("添加失败");
                }
            });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    /**
     * Holds the layout's views. Its fields are filled when the constructor binds them against the
     * activity.
     */
    class ViewHolder {
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.text_title_back)
        View viewBack;
        @Bind(R.id.state_layout)
        SateTransLayout statueLayout;
        @Bind(R.id.webView)
        WebView mWebView;
        @Bind(R.id.relative_friends)
        RelativeLayout relativeFriends;
        @Bind(R.id.image_icon)
        CustomRoundImageView roundView;
        @Bind(R.id.tv_UserName)
        TextView tvUserName;
        @Bind(R.id.tv_Add)
        TextView tvAdd;
        @Bind(R.id.text_title)
        TextView tv_Title;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * 处理webview下载的点击事件
     */
    class WebDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is handed to whichever installed app handles ACTION_VIEW for it,
            // and nothing is downloaded inside the web view.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app opens this link (e.g. a data: or blob: one): the page stays
            }
        }

    }

}
