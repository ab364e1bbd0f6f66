/*
 * Shows an about screen with a version label, the cached data size, and rows that open web pages,
 * open the app's market listing, or confirm and clear the cache. initView creates the ViewHolder
 * before anything else, because initData fills its text views and bindEvent sets listeners on its
 * rows. Clearing runs ClearCache on a background thread. Afterwards it sets the size label to a
 * fixed zero value instead of measuring again.
 */
package com.taltarex.module.otherhelp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.views.CustomDialog;
import com.taltarex.core.BaseActivity;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.ClearCache;

import java.util.ArrayList;

public class AboutUsActivity extends BaseActivity {
    private ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        // The holder must exist before immersiveActivity, initData and bindEvent, which all read
        // views from it.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        initData();
        bindEvent();
    }

    private void initData() {
        mViewHolder.tvVersion.setText("版本号" + AppTools.getPackageVersion(this));
        //显示整个应用的缓存
        ClearCache cache = new ClearCache();
        try {
            // The double is truncated to long for formatFileSize, which reads it as bytes: 1536.7
            // becomes 1536 and is shown as about 1.5 KB.
            double size = cache.getCacheSize(this);
            mViewHolder.tvCache.setText(Formatter.formatFileSize(this, (long) size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindEvent() {
        //返回
        mViewHolder.ivBack.setOnClickListener(v -> finish());
        //关于我们
        mViewHolder.recommend.setOnClickListener(v -> {
            Intent intent = new Intent(AboutUsActivity.this, CompanyDetailActivity.class);
            intent.putExtra("title", "关于我们");
            intent.putExtra("url", "http://api.store.example/diyMall2/homeNav2/intro.do");
            startActivity(intent);
        });
        //版权声明
        mViewHolder.viewStatement.setOnClickListener(v -> {
            Intent intent = new Intent(AboutUsActivity.this, CompanyDetailActivity.class);
            intent.putExtra("title", getString(R.string.string_statment));
            intent.putExtra("url", "http://api.store.example/diyMall2/homeNav2/copyRight.do");
            startActivity(intent);
        });
        mViewHolder.viewREfuel.setOnClickListener(v -> {
            ArrayList<String> list = AppTools.queryInstalledMarketPkgs(getApplicationContext());
            AppTools.filterInstalledPkgs(getApplicationContext(), list);
            try {
                // Any exception while opening the market listing becomes a failure toast instead
                // of ending the activity.
                AppTools.launchAppDetail("com.taltarex.market", "", AboutUsActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("跳转失败");
            }
        });
        //商务合作
        mViewHolder.business.setOnClickListener(v -> {
            Intent intent = new Intent(AboutUsActivity.this, CompanyDetailActivity.class);
            intent.putExtra("title", "商务合作");
            intent.putExtra("url", "http://203.0.113.10:8082/diyMall/commodity/businessCooperation.do");
            startActivity(intent);
        });

        //清除缓存
        mViewHolder.relativeClearCache.setOnClickListener(v -> {
            // A new dialog is built on each click. Both buttons dismiss it, and only the submit
            // button goes on to clearCache.
            final CustomDialog dialog = new CustomDialog(this, "清除缓存", "清除您的应用缓存");
            dialog.setSubmitText("清除");
            dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                @Override
                public void onSubmit() {
                    dialog.dismiss();
                    clearCache();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });
    }

    /**
     * Clears the cache through an AsyncTask. onPreExecute and onPostExecute run on the main thread
     * and show the toasts. The deletion runs in doInBackground, off the main thread, so the UI is
     * not blocked while files are removed.
     */
    private void clearCache() {
        //清除缓存，显示整个应用的缓存
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(AboutUsActivity.this, "开始清除缓存!", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                ClearCache clearCache = new ClearCache();
                clearCache.clearCache(AboutUsActivity.this);
                // Returns true unconditionally; onPostExecute does not read the value it receives.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Toast.makeText(AboutUsActivity.this, "清除缓存成功!", Toast.LENGTH_SHORT).show();
                //清除完后显示
                mViewHolder.tvCache.setText("0.0B");
            }
        }.execute();
    }

    public class ViewHolder {
        @Bind(R.id.return_back)
        ImageView ivBack;
        @Bind(R.id.versioncode)
        TextView tvVersion;//版本号
        @Bind(R.id.for_Us_Refueling)
        View viewREfuel;
        @Bind(R.id.tv_Cache)
        TextView tvCache;//缓存大小
        @Bind(R.id.recommend)
        View recommend;
        @Bind(R.id.statement)
        View viewStatement;
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.relative_Business)
        View business;
        @Bind(R.id.relative_clearCache)
        RelativeLayout relativeClearCache;


        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}
