/*
 * Shows one goods line of an order. BaseLayout builds the view from the layout id that getLayoutId
 * returns, then setDate copies a RespCusOrderItemGoods into it: the picture loads through the
 * given UILLoader, and the name, texture, price and quantity are written as text.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.core.BaseLayout;
import com.taltarex.entity.response.RespCusOrderItemGoods;
import com.taltarex.market.R;
import com.uq.utils.views.image_selector.UILLoader;

/**
 * 订单里的一件商品：图片、名称、材质、单价、数量
 */
public class ViewOrderDetails extends BaseLayout {

    public ViewOrderDetails(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_order_goods;
    }

    /**
     * Price gets a "¥" prefix and quantity an "x" prefix, so a price of 12.5 and num 3 display as
     * "¥12.5" and "x3".
     */
    public void setDate(RespCusOrderItemGoods goods, UILLoader loader) {
        loader.display((ImageView) findViewById(R.id.image_goods), goods.getImgUrl());
        ((TextView) findViewById(R.id.text_goods_name)).setText(goods.getName());
        ((TextView) findViewById(R.id.text_goods_texture)).setText(goods.getTextureName());
        ((TextView) findViewById(R.id.text_goods_price)).setText("¥" + goods.getNowPrice());
        ((TextView) findViewById(R.id.text_goods_num)).setText("x" + goods.getNum());
    }
}
