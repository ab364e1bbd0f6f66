/*
 * Binds the eight views of ActivityWorksWall's ViewHolder by resource id and clears them again.
 * bind looks each view up in source and stores it in the matching holder field, and unbind sets
 * every field back to null so the holder keeps no views after the screen is gone.
 */
package com.taltarex.module.freeBuy;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class ActivityWorksWall$ViewHolder$$ViewBinder<T extends ActivityWorksWall.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup carries a description naming the target field, which identifies the field when a
   * required id is absent from the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.iv_Back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    // castView is applied only to the fields typed as ViewPager, LinearLayout or TextView, while
    // plain View fields take the found view directly.
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.linear_Horitain, "field 'linearHoritol'");
    target.linearHoritol = finder.castView(view, R.id.linear_Horitain, "field 'linearHoritol'");
    view = finder.findRequiredView(source, R.id.tv_New, "field 'tvNew'");
    target.tvNew = finder.castView(view, R.id.tv_New, "field 'tvNew'");
    view = finder.findRequiredView(source, R.id.tv_Hot, "field 'tvHot'");
    target.tvHot = finder.castView(view, R.id.tv_Hot, "field 'tvHot'");
    view = finder.findRequiredView(source, R.id.tv_fridens, "field 'tvFriends'");
    target.tvFriends = finder.castView(view, R.id.tv_fridens, "field 'tvFriends'");
    view = finder.findRequiredView(source, R.id.viewSlide, "field 'viewSlide'");
    target.viewSlide = view;
  }

  /**
   * Fields are nulled in the same set that bind fills, so any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.viewLine = null;
    target.viewBack = null;
    target.mViewPager = null;
    target.linearHoritol = null;
    target.tvNew = null;
    target.tvHot = null;
    target.tvFriends = null;
    target.viewSlide = null;
  }
}
