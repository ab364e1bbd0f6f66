/*
 * Grid of one day's work pictures, three per row. setData wraps each WorkBean in an ItemMate with
 * the item_user_works layout, refills the shared mData list and notifies the adapter. The adapter
 * built in the constructor reads that same list and loads each image with a UILLoader that uses
 * the gray background color.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.taltarex.entity.response.RespUserWorksData;
import com.taltarex.market.R;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.views.image_selector.UILLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的作品图，每行三张
 */
public class ViewUserWorksRecycyler extends RecyclerView {
    /**
     * This exact list object is handed to MultiRecyclerAdapter, so setData has to change it in
     * place rather than assign a new list.
     */
    private final List<ItemMate> mData = new ArrayList<>();

    public ViewUserWorksRecycyler(Context context, AttributeSet attrs) {
        super(context, attrs);
        final UILLoader loader = new UILLoader(context, R.color.color_background_gray);
        setLayoutManager(new GridLayoutManager(context, 3));
        // Nested scrolling is off so that an enclosing scrolling parent handles the scrolling
        // instead of the grid itself.
        setNestedScrollingEnabled(false);
        setAdapter(new MultiRecyclerAdapter(context, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                RespUserWorksData.WorksEntity.WorkBean work = data.getmData();
                loader.display(holder.getImageView(R.id.iv_work), work.getImgUrl());
            }
        });
    }

    public void setData(List<RespUserWorksData.WorksEntity.WorkBean> works) {
        mData.clear();
        for (RespUserWorksData.WorksEntity.WorkBean work : works) {
            mData.add(new ItemMate(R.layout.item_user_works, work));
        }
        getAdapter().notifyDataSetChanged();
    }
}
