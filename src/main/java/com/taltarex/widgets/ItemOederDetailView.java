/*
 * One cart line bound from an ItemOrderStatueBean: setData sets header visibility, checkbox, name,
 * count, delete button and material arrow, then material, price and image. setChangeMaterial and
 * setViewClickListener both read the bound bean, so setData must run first. One listener serves
 * all clickable parts, told apart by view id.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.entity.resporder.ItemOrderStatueBean;
import com.taltarex.market.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 购物车里的一件商品：活动标题(每组第一行)、选择框、图片、名称、材质、单价、数量，编辑时显示删除
 */
public class ItemOederDetailView extends LinearLayout {
    /**
     * Bound item; null until setData runs.
     */
    private ItemOrderStatueBean mBean;
    private TextView mTvTitle, mTvMaterial, mTvPrice;
    private ImageView mImageView;

    public ItemOederDetailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_item_oeder_detail, this);
        mTvTitle = findViewById(R.id.tv_activity_title);
        mTvMaterial = findViewById(R.id.linear_show_Materil);
        mTvPrice = findViewById(R.id.text_price);
        mImageView = findViewById(R.id.boundimageView);
    }

    public void setData(ItemOrderStatueBean bean) {
        mBean = bean;
        // Header row is shown only when the bean flags it, as for the first row of a group.
        findViewById(R.id.linear_head).setVisibility(bean.isHeadShow() ? VISIBLE : GONE);
        // Title starts in the unsatisfied state: black text with the add-on link visible.
        changeTitleTypeState(bean.getActivityName(), false);
        findViewById(R.id.iv_check).setSelected(bean.isCheck());
        ((TextView) findViewById(R.id.tv_commond_name)).setText(bean.isZero() ? "0元购 " + bean.getCommondName() : bean.getCommondName());
        ((CustomPickerNumber) findViewById(R.id.number_picker)).setmCount(bean.getNum());
        // Delete is visible only in edit mode.
        findViewById(R.id.tv_delete).setVisibility(bean.isEdit() ? VISIBLE : GONE);
        // Right-hand arrow only when material can be changed; 0 means no drawable.
        mTvMaterial.setCompoundDrawablesWithIntrinsicBounds(0, 0, bean.isChangeMaterial() ? R.drawable.ic_arrow_down : 0, 0);
        // Price gets two decimals with US symbols, so 12.5 shows as 12.50 with a dot in any
        // locale.
        setChangeMaterial(bean.getMaterial(), new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(bean.getPrices()), bean.getUrl());
    }

    /**
     * 活动标题；满足条件时高亮并隐藏凑单
     */
    public void changeTitleTypeState(String title, boolean isSatisfy) {
        mTvTitle.setText(title);
        mTvTitle.setTextColor(getResources().getColor(isSatisfy ? R.color.main_color : R.color.color_black));
        findViewById(R.id.linear_Single).setVisibility(isSatisfy ? GONE : VISIBLE);
    }

    public void setChangeMaterial(String material, String price, String imgUrl) {
        mTvMaterial.setText(material);
        mTvPrice.setText(price);
        // Image loads through the loader the bound bean holds.
        mBean.getLoader().display(mImageView, imgUrl);
    }

    /**
     * 删除、材质(可更换时)、凑单、图片预览的点击
     */
    public void setViewClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_delete).setOnClickListener(listener);
        findViewById(R.id.linear_Single).setOnClickListener(listener);
        mImageView.setOnClickListener(listener);
        // Checked against the bean bound at call time, so call this after setData.
        if (mBean.isChangeMaterial()) {
            mTvMaterial.setOnClickListener(listener);
        }
    }
}
