/*
 * Explains the free-purchase offer and links out from it. Back finishes the screen. The DIY button
 * starts TabActivity and then broadcasts the com.taltarex.todiy action. The wall button opens
 * ActivityWorksWall with isSelect set to true.
 */
package com.taltarex.module.freeBuy;

import android.content.Intent;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.utils.AppTools;

/**
 * 0元购：说明玩法，去定制作品，或到作品墙的好友页帮好友砍价
 */
public class ActivityFreeBuy extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_buy;
    }

    @Override
    protected void initView() {
        AppTools.immersiveActivity(Fid(R.id.viewStatue), this);
        Fid(R.id.return_back).setOnClickListener(v -> finish());
        Fid(R.id.tv_goDiy).setOnClickListener(v -> {
            startActivity(new Intent(this, TabActivity.class));
            sendBroadcast(new Intent("com.taltarex.todiy"));
        });
        Fid(R.id.tv_toWall).setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityWorksWall.class);
            intent.putExtra("isSelect", true);
            startActivity(intent);
        });
    }
}
