/*
 * Fills each view field of ActivityUseCoupon.Viewholder from the given source by resource id in
 * bind, and clears those same fields in unbind. The pairing of ids and field names here must match
 * the @Bind annotations on Viewholder.
 */
package com.taltarex.module.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class ActivityUseCoupon$Viewholder$$ViewBinder<T extends ActivityUseCoupon.Viewholder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout missing any of these seven ids stops binding.
    view = finder.findRequiredView(source, R.id.view_Statue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.tv_Statement, "field 'tvStatement'");
    // castView converts the plain View to the field's declared type, here TextView.
    target.tvStatement = finder.castView(view, R.id.tv_Statement, "field 'tvStatement'");
    view = finder.findRequiredView(source, R.id.tv_valid, "field 'tvValid'");
    target.tvValid = finder.castView(view, R.id.tv_valid, "field 'tvValid'");
    view = finder.findRequiredView(source, R.id.tv_unvalid, "field 'tvUnvalid'");
    target.tvUnvalid = finder.castView(view, R.id.tv_unvalid, "field 'tvUnvalid'");
    view = finder.findRequiredView(source, R.id.viewSlide, "field 'viewSlide'");
    target.viewSlide = view;
    view = finder.findRequiredView(source, R.id.couponViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.couponViewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the views so they are not kept after
    // unbinding.
    target.viewStatue = null;
    target.back = null;
    target.tvStatement = null;
    target.tvValid = null;
    target.tvUnvalid = null;
    target.viewSlide = null;
    target.mViewPager = null;
  }
}
