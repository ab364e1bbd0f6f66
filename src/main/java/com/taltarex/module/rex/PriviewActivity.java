/*
 * Previews composed design images from the urls extra, one inflated page per url, stacked in
 * llImages. For cups (isCup) it first requests background images for isCupId and lays them under
 * the designs. On failure, or for other products, the designs show without backgrounds. The save
 * button finishes with result ISSAVE and isSave set to true.
 */
package com.taltarex.module.rex;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.market.R;
import com.taltarex.module.rex.bean.CupPriView;

import java.util.List;

/**
 * 预览合成的定制图(urls)；杯子(isCup)的两半叠在杯子背景上。"保存"以ISSAVE返回isSave=true
 */
public class PriviewActivity extends BaseActivity {
    public static final int ISSAVE = 201;
    private LinearLayout llImages;
    private UILLoader mBitmapUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rex_priview;
    }

    @Override
    protected void initView() {
        llImages = (LinearLayout) Fid(R.id.llImages);
        mBitmapUtils = new UILLoader(this, R.drawable.pictures_no);
        Fid(R.id.ivBack).setOnClickListener(v -> finish());
        Fid(R.id.tvSave).setOnClickListener(v -> {
            setResult(ISSAVE, new Intent().putExtra("isSave", true));
            finish();
        });
        // urls must be non-null, because showImages iterates it directly.
        final List<String> urls = getIntent().getStringArrayListExtra("urls");
        if (getIntent().getBooleanExtra("isCup", false)) {
            HttpHelper.postCupPriView(this, new OnHttpListener<CupPriView>() {
                @Override
                public void onSuccess(CupPriView data) {
                    showImages(urls, data.getData());
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    showImages(urls, null);
                }
            }, getIntent().getIntExtra("isCupId", 0));
        } else {
            showImages(urls, null);
        }
    }

    /**
     * Pairs bgs with urls by index. A url past the end of bgs, or every url when bgs is null, gets
     * no background. With 2 urls and 1 background, only the first page has one.
     */
    private void showImages(List<String> urls, List<String> bgs) {
        for (int i = 0; i < urls.size(); i++) {
            View page = LayoutInflater.from(this).inflate(R.layout.item_rex_priview, llImages, false);
            if (bgs != null && i < bgs.size()) {
                mBitmapUtils.display((ImageView) page.findViewById(R.id.ivBg), bgs.get(i));
            }
            mBitmapUtils.displayNetAndLocal((ImageView) page.findViewById(R.id.ivImg), urls.get(i));
            llImages.addView(page);
        }
    }
}
