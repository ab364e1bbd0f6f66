/*
 * Connects the coupon screen's ViewHolder fields to views in the layout. bind looks up each of the
 * six ids in the source with findRequiredView, which fails and names the quoted field when a view
 * is absent. unbind clears the same six fields so the holder no longer refers to the views.
 */
package com.taltarex.module.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class ActivityCoupon$ViewHolder$$ViewBinder<T extends ActivityCoupon.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'mViewStatue'");
    target.mViewStatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'backView'");
    target.backView = view;
    view = finder.findRequiredView(source, R.id.tv_Coupon, "field 'tvCoupon'");
    // Only the two TextView fields and the ViewPager go through castView; the other three fields
    // keep plain View references.
    target.tvCoupon = finder.castView(view, R.id.tv_Coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_Cut, "field 'tvCut'");
    target.tvCut = finder.castView(view, R.id.tv_Cut, "field 'tvCut'");
    view = finder.findRequiredView(source, R.id.couponViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.couponViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.viewSlide, "field 'viewSlide'");
    target.viewSlide = view;
  }

  @Override public void unbind(T target) {
    target.mViewStatue = null;
    target.backView = null;
    target.tvCoupon = null;
    target.tvCut = null;
    target.mViewPager = null;
    target.viewSlide = null;
  }
}
