/*
 * Hosts the cart screen opened from a product page. initView adds a FragmentCarDetail into
 * frame_content and builds a ViewHolder that exposes the material, preview and coupon overlay
 * views from this activity's layout.
 */
package com.taltarex.module.cart;

import com.taltarex.core.BaseActivity;
import com.taltarex.market.R;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.ViewCarPreview;
import com.taltarex.widgets.ViewShowCoupon;

/**
 * 商品页进入的购物车：与首页购物车tab相同，自带材质、预览、优惠券弹层
 */
public class ActivityCarDetail extends BaseActivity {
    public ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void initView() {
        // The ViewHolder's field initializers call findViewById as soon as it is constructed, so
        // it must be built after the layout is in place.
        mViewHolder = new ViewHolder();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_content, new FragmentCarDetail()).commit();
    }

    public class ViewHolder {
        public BuyCommodDetailView materialDetail = findViewById(R.id.materialDetail);
        public ViewCarPreview mCarPreView = findViewById(R.id.car_preview);
        public ViewShowCoupon mShowCoupon = findViewById(R.id.show_coupon);
    }
}
