/*
 * Shows one work from the works wall, passed in as the serializable "data" extra, and lets the
 * user light it up. initView copies the heart count into mHeart, loads the image, avatar and name,
 * and renders the like state. like posts the stored user's id with the work id. Any server reply
 * ends in showLike(true), which locks the button and redraws the count.
 */
package com.taltarex.module.freeBuy;

import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.entity.response.WorksWallData;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;

/**
 * 作品详情(data 为作品)：作品图、作者、点亮数，点亮记到服务器
 */
public class ActivityWorksDetail extends BaseFragmentActivity {
    private WorksWallData.DataEntity mData;
    /**
     * A local copy of the count, bumped on a successful like so the screen updates without
     * reloading mData.
     */
    private int mHeart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_detail;
    }

    @Override
    protected void initView() {
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        mData = (WorksWallData.DataEntity) getIntent().getSerializableExtra("data");
        mHeart = mData.getHeart();
        UILLoader loader = new UILLoader(this, R.mipmap.default_detail_img);
        loader.display((ImageView) Fid(R.id.iv_background), mData.getImgUrl());
        loader.display((ImageView) Fid(R.id.image_icon), mData.getHeadUrl());
        ((TextView) Fid(R.id.tv_friendsName)).setText(mData.getUserName());
        showLike(mData.isIsLike());
        Fid(R.id.return_back).setOnClickListener(v -> finish());
        Fid(R.id.iv_like).setOnClickListener(v -> like());
    }

    private void like() {
        RespUserInfo info = PreferencesTools.getObj(this, "userInf", RespUserInfo.class, false);
        HttpHelper.registStarLike(this, "userId=" + info.getData().getId() + "&id=" + mData.getId(), new OnHttpListener<BaseResq>() {
            @Override
            public void onSuccess(BaseResq data) {
                // Only code 200 adds a heart, so 12 hearts become 13. Other codes toast the server
                // message but still mark the work liked and disable the button.
                if (data.getCode() == 200) {
                    mHeart++;
                } else {
                    showToast(data.getMessage());
                }
                showLike(true);
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                showToast("点亮失败");
            }
        });
    }

    private void showLike(boolean isLike) {
        ImageView like = (ImageView) Fid(R.id.iv_like);
        like.setImageResource(isLike ? R.mipmap.like_icon_selected_17x17_3x : R.mipmap.like_icon_normal_17x17_3x);
        // Disabling the button once the work is liked blocks a second request from this screen.
        like.setEnabled(!isLike);
        ((TextView) Fid(R.id.tv_Count)).setText(mHeart + "");
    }
}
