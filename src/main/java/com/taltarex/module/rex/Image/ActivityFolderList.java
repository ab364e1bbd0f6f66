/*
 * Extends the library folder picker for multi-select. onPick toggles each tapped item. The finish
 * button collects the selected paths and shows a toast when fewer than min_limit_choose are
 * picked. Otherwise it stores them in the static choosed_photo and finishes with result FINISH.
 */
package com.taltarex.module.rex.Image;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.uq.utils.core.adapter.ItemMate;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片书选图：点击选中/取消，"完成"时至少要选 min_limit_choose 张，选中的路径放入 choosed_photo 并以 FINISH 返回
 */
public class ActivityFolderList extends com.uq.utils.views.image_selector.ActivityFolderList {
    public static final int MULTIPLE = 100;
    public static final int FINISH = 101;
    /**
     * Static and mutable, so it is shared by every instance. With the default of 8, picking 7
     * shows the toast and returns nothing.
     */
    public static int min_limit_choose = 8;
    public static List<String> choosed_photo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> paths = new ArrayList<>();
                for (ItemMate item : mData) {
                    if (item.isSelect()) paths.add((String) item.getmData());
                }
                if (paths.size() < min_limit_choose) {
                    Toast.makeText(ActivityFolderList.this, "请至少选择" + min_limit_choose + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Results travel through this static list, not the intent. It is cleared first so
                // an earlier pick does not linger.
                choosed_photo.clear();
                choosed_photo.addAll(paths);
                setResult(FINISH);
                finish();
            }
        });
    }

    @Override
    protected void onPick(ItemMate data) {
        data.setSelect(!data.isSelect());
        mAdapter.notifyDataSetChanged();
    }
}
