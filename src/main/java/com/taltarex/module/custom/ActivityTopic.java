/*
 * Shows a topic web page with an immersive status bar. initView passes the custonmId extra
 * unchanged as webPath to a new BaseCallJsFragment, adds that fragment into frame_Topic, and wires
 * the back image to finish.
 */
package com.taltarex.module.custom;

import android.os.Bundle;

import com.taltarex.core.BaseActivity;
import com.taltarex.market.R;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.utils.AppTools;

/**
 * 专题网页：custonmId 是网页地址
 */
public class ActivityTopic extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void initView() {
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        BaseCallJsFragment fragment = new BaseCallJsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webPath", getIntent().getStringExtra("custonmId"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_Topic, fragment).commit();
        Fid(R.id.image_back).setOnClickListener(v -> finish());
    }
}
