/*
 * Fills the four view fields of DiyHtmlFragment.ViewHolder from views found by id in the source,
 * and clears them on unbind. ButterKnife.bind in the ViewHolder constructor reaches this binder.
 */
package com.taltarex.module.diy;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class DiyHtmlFragment$ViewHolder$$ViewBinder<T extends DiyHtmlFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // converts the view to the field's type; viewSlide keeps the plain View.
    view = finder.findRequiredView(source, R.id.text_photo, "field 'textPhoto'");
    target.textPhoto = finder.castView(view, R.id.text_photo, "field 'textPhoto'");
    view = finder.findRequiredView(source, R.id.text_Lettering, "field 'textLettering'");
    target.textLettering = finder.castView(view, R.id.text_Lettering, "field 'textLettering'");
    view = finder.findRequiredView(source, R.id.viewpager_, "field 'mViewPager_'");
    target.mViewPager_ = finder.castView(view, R.id.viewpager_, "field 'mViewPager_'");
    view = finder.findRequiredView(source, R.id.viewSilde, "field 'viewSlide'");
    target.viewSlide = view;
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the views.
    target.textPhoto = null;
    target.textLettering = null;
    target.mViewPager_ = null;
    target.viewSlide = null;
  }
}
