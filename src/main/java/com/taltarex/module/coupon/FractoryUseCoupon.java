/*
 * Builds a FragmentUseCoupon whose "valid" argument is true only for position 0. Page 0 therefore
 * lists usable coupons and every other page lists unusable ones.
 */
package com.taltarex.module.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 使用优惠券的两页：0 可用，1 不可用
 */
public class FractoryUseCoupon {
    public static Fragment getFrag(int position) {
        Fragment fragment = new FragmentUseCoupon();
        Bundle args = new Bundle();
        args.putBoolean("valid", position == 0);
        fragment.setArguments(args);
        return fragment;
    }
}
