/*
 * One product row of an order, filled entirely in the constructor from a goods entry; the view ids
 * it looks up belong to the layout named by getLayoutId.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.taltarex.core.BaseLayout;
import com.taltarex.entity.response.RespOrderDetail;
import com.taltarex.market.R;

/**
 * 订单tab里的一件商品：图片、名称、材质、单价、数量
 */
public class CustomOrderItem extends BaseLayout {

    public CustomOrderItem(Context context, RespOrderDetail.DataBean.GoodinfosBean goods, ABitmapUtils bitmapUtils) {
        super(context);
        // The image url gets "@p" plus the file type appended, except for type "xxx" where the
        // bare url is used; e.g. type "jpg" gives url + "@pjpg". Price is shown as "¥" plus the
        // raw value and count as "x" plus the number.
        bitmapUtils.load((ImageView) findViewById(R.id.image_goods), goods.getImgUrl() + ("xxx".equals(goods.getFileType()) ? "" : "@p" + goods.getFileType()));
        ((TextView) findViewById(R.id.text_goods_name)).setText(goods.getName());
        ((TextView) findViewById(R.id.text_goods_texture)).setText(goods.getTextureName());
        ((TextView) findViewById(R.id.text_goods_price)).setText("¥" + goods.getNowPrice());
        ((TextView) findViewById(R.id.text_goods_num)).setText("x" + goods.getNum());
    }

    @Override
    protected int getLayoutId() {
        // Layout holding the image, name, material, price and count views read above.
        return R.layout.view_order_goods;
    }
}
