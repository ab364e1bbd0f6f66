/*
 * Shows the goods list passed in the "data" extra as read-only rows, each with an image, name,
 * texture, two-decimal price and "x" count, and puts the total quantity in the title. initView
 * reads the list, sets the title count, builds the adapter, fills the rows and hooks the back
 * button. Both the title count and the rows come from mCarData, which may be null, in which case
 * the title is left alone and the list stays empty.
 */
package com.taltarex.module.order;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.resporder.ShopListEntity;
import com.taltarex.market.R;
import com.taltarex.utils.AppTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityProductList extends BaseActivity {

    public class ViewHolder {
        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_title_del)
        TextView textTitleDel;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.viewStatue)
        View viewStatue;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    private ViewHolder mViewHolder;
    private List<ItemMate> mData = new ArrayList<>();
    private MultiRecyclerAdapter mAdpater;
    private ABitmapUtils mBitmapUtils;
    /**
     * The goods list from the intent; it stays null when the "data" extra is missing.
     */
    private ArrayList<ShopListEntity> mCarData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm_order_list;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        mBitmapUtils = new ABitmapUtils(this);
        mCarData = (ArrayList<ShopListEntity>) getIntent().getSerializableExtra("data");
        // getAllCount iterates mCarData, so it is only called when the list is present.
        if (mCarData != null)
            mViewHolder.textTitleDel.setText("共" + getAllCount() + "件");
        initRecycler();
        setData();
        bindEvent();
    }

    //获取所有商品数量
    private int getAllCount() {
        // Sums the quantities of all entries, so entries with quantities 2 and 3 give a title of
        // "共5件".
        int count = 0;
        for (int i = 0; i < mCarData.size(); i++) {
            count += mCarData.get(i).getNum();
        }
        return count;
    }

    private void setData() {
        mData.clear();
        if (mCarData != null) {
            for (ShopListEntity bean : mCarData) {
                mData.add(new ItemMate(R.layout.view_order_confirm_item_list, bean));
            }
        }
        // This needs the adapter, so setData must run after initRecycler.
        mAdpater.notifyDataSetChanged();
    }

    private void initRecycler() {
        mAdpater = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                ShopListEntity bean = data.getmData();
                mBitmapUtils.load(holder.getImageView(R.id.image_view), bean.getImgUrl());
                holder.getTextView(R.id.text_name).setText(bean.getName());
                holder.getTextView(R.id.text_details).setText(bean.getTextureName());
                // The ".00" pattern always prints two decimals and no mandatory integer digit, so
                // 12.5 prints "12.50" and 0.5 prints ".50".
                DecimalFormat decimalFormat=new DecimalFormat(".00");
                holder.getTextView(R.id.text_price).setText(decimalFormat.format(bean.getNowPrice()));
                holder.getTextView(R.id.text_count).setText("x" + bean.getNum());
            }
        };
        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewHolder.recyclerView.setAdapter(mAdpater);
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is called right after the animation starts, not when it completes.
                AnimUtils.ScaleAnim(view);
                finish();
            }
        });
    }
}
