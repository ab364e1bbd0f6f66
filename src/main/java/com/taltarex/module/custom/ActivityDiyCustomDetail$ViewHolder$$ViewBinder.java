/*
 * Fills the eight view fields of an ActivityDiyCustomDetail.ViewHolder from a layout source, then
 * clears them again. bind does one required lookup per id through the Finder and casts the result
 * to the field's type. unbind sets every one of those fields back to null, so it belongs after
 * bind, and the holder's views can't be used once it has run.
 */
package com.taltarex.module.custom;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class ActivityDiyCustomDetail$ViewHolder$$ViewBinder<T extends ActivityDiyCustomDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's required lookup fails when the id is absent, and the quoted text only names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.startDiy, "field 'btn_OpenDiy'");
    target.btn_OpenDiy = finder.castView(view, R.id.startDiy, "field 'btn_OpenDiy'");
    view = finder.findRequiredView(source, R.id.custom_detail_viewpger, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.custom_detail_viewpger, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_slide, "field 'ivSlide'");
    target.ivSlide = finder.castView(view, R.id.iv_slide, "field 'ivSlide'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_assess, "field 'tvAssess'");
    target.tvAssess = finder.castView(view, R.id.tv_assess, "field 'tvAssess'");
    view = finder.findRequiredView(source, R.id.lienar_Slide, "field 'linearSlide'");
    target.linearSlide = finder.castView(view, R.id.lienar_Slide, "field 'linearSlide'");
    // These two fields are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'backView'");
    target.backView = view;
  }

  @Override
  public void unbind(T target) {
    target.btn_OpenDiy = null;
    target.mViewPager = null;
    target.ivSlide = null;
    target.tvDetail = null;
    target.tvAssess = null;
    target.linearSlide = null;
    target.viewStatue = null;
    target.backView = null;
  }
}
