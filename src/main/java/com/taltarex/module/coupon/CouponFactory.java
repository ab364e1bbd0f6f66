/*
 * Maps a pager position to its coupon page: 0 gives FragmentCoupon, and any other value gives
 * FragmentCutPrices.
 */
package com.taltarex.module.coupon;

import android.support.v4.app.Fragment;

/**
 * 我的优惠券的两页：0 优惠券，1 砍价券
 */
public class CouponFactory {

    public static Fragment getFragment(int position) {
        return position == 0 ? new FragmentCoupon() : new FragmentCutPrices();
    }
}
