/*
 * Shows a page whose status-bar spacer is sized to the device's status-bar height and whose
 * frame_Diy container holds a DiyHtmlFragment. The back view closes the activity.
 */
package com.taltarex.module.diy;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;

public class ActivityDiy extends BaseFragmentActivity {


    @Override
    protected void initView() {
        AppTools.initSystem(this);
        //状态栏高度适配
        View viewStatue = findViewById(R.id.viewStatue);
        int statueHe = AppTools.getStatusBarHeight(this);
        // The spacer gets MATCH_PARENT width and exactly the status-bar height, so the content
        // below it starts under the bar; these params are built for a RelativeLayout parent, so
        // viewStatue must sit in one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statueHe);
        viewStatue.setLayoutParams(params);

        // Adds a DiyHtmlFragment into frame_Diy unless the fragment manager restored one.
        initData();
        //返回键退出
        findViewById(R.id.viewBack).setOnClickListener(v -> finish());
    }

    /**
     * 动态加载
     */
    private void initData() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.frame_Diy) != null) {
            return;
        }
        manager
                .beginTransaction()
                .add(R.id.frame_Diy, new DiyHtmlFragment())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diy;
    }
}
