/*
 * Binds the eight fields of ActivityWorks.ViewHolder to views in the given source through the
 * ButterKnife finder, and clears them again. bind looks up each view by resource id with
 * findRequiredView, which fails with the quoted field description when the id is absent. castView
 * converts the view to the field's declared type where that type is narrower than View. unbind
 * sets the same fields back to null, so the holder keeps no views once the screen is gone.
 */
package com.taltarex.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.LazyViewPager;
import com.taltarex.widgets.SateTransLayout;

public class ActivityWorks$ViewHolder$$ViewBinder<T extends ActivityWorks.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Plain View fields are stored as found; only the typed fields go through castView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewSatue'");
    target.viewSatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.tv_normal, "field 'tvNormal'");
    target.tvNormal = finder.castView(view, R.id.tv_normal, "field 'tvNormal'");
    view = finder.findRequiredView(source, R.id.tv_ZeroBuy, "field 'tvZeroBuy'");
    target.tvZeroBuy = finder.castView(view, R.id.tv_ZeroBuy, "field 'tvZeroBuy'");
    view = finder.findRequiredView(source, R.id.viewSlide, "field 'viewSlide'");
    target.viewSlide = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'");
    target.sateLayout = finder.castView(view, R.id.state_layout, "field 'sateLayout'");
  }

  /**
   * Nulls exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.viewSatue = null;
    target.viewBack = null;
    target.tvAll = null;
    target.tvNormal = null;
    target.tvZeroBuy = null;
    target.viewSlide = null;
    target.mViewPager = null;
    target.sateLayout = null;
  }
}
