/*
 * Fills each view field of an ActivityCustomDetail.ViewHolder from a layout and clears them again.
 * bind looks up every id in source through the ButterKnife Finder, casts the found view to the
 * field's declared type and stores it on the target. unbind sets the same eighteen fields back to
 * null. The ViewHolder constructor's ButterKnife.bind(this, activity) call reaches this class, so
 * the holder's fields are usable as soon as that constructor returns.
 */
package com.taltarex.module.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.BuyCommodDetailView;
import com.taltarex.widgets.LazyViewPager;

/**
 * T is bounded by the ViewHolder so that bind and unbind can write its package-private fields
 * directly.
 */
public class ActivityCustomDetail$ViewHolder$$ViewBinder<T extends ActivityCustomDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. The string argument names the field, so a failed
    // lookup or cast reports which field was being bound.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.custom_detail_viewpger, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.custom_detail_viewpger, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.view_Immersed, "field 'viewImmersed'");
    // viewImmersed is declared as a plain View, so the found view is stored without a castView
    // check.
    target.viewImmersed = view;
    view = finder.findRequiredView(source, R.id.relative_botton, "field 'relativeBotton'");
    target.relativeBotton = finder.castView(view, R.id.relative_botton, "field 'relativeBotton'");
    view = finder.findRequiredView(source, R.id.tv_commod, "field 'tvCommond'");
    target.tvCommond = finder.castView(view, R.id.tv_commod, "field 'tvCommond'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_assess, "field 'tvAssess'");
    target.tvAssess = finder.castView(view, R.id.tv_assess, "field 'tvAssess'");
    view = finder.findRequiredView(source, R.id.relative_allDetail, "field 'relativeAllDetail'");
    target.relativeAllDetail = finder.castView(view, R.id.relative_allDetail, "field 'relativeAllDetail'");
    view = finder.findRequiredView(source, R.id.iv_slide, "field 'ivSlide'");
    target.ivSlide = finder.castView(view, R.id.iv_slide, "field 'ivSlide'");
    view = finder.findRequiredView(source, R.id.lienar_Slide, "field 'linearSlide'");
    target.linearSlide = finder.castView(view, R.id.lienar_Slide, "field 'linearSlide'");
    view = finder.findRequiredView(source, R.id.buy_detail, "field 'buyDetail'");
    // castView checks that the view with this id really is the custom purchase panel type the
    // field declares.
    target.buyDetail = finder.castView(view, R.id.buy_detail, "field 'buyDetail'");
    view = finder.findRequiredView(source, R.id.tv_addCar, "field 'tvAddCar'");
    target.tvAddCar = finder.castView(view, R.id.tv_addCar, "field 'tvAddCar'");
    view = finder.findRequiredView(source, R.id.tv_rightBuy, "field 'tvRightBuy'");
    target.tvRightBuy = finder.castView(view, R.id.tv_rightBuy, "field 'tvRightBuy'");
    view = finder.findRequiredView(source, R.id.ivShare, "field 'viewShare'");
    target.viewShare = finder.castView(view, R.id.ivShare, "field 'viewShare'");
    view = finder.findRequiredView(source, R.id.relativeCart, "field 'relativeCart'");
    target.relativeCart = finder.castView(view, R.id.relativeCart, "field 'relativeCart'");
    view = finder.findRequiredView(source, R.id.tv_cartNum, "field 'tvCartNum'");
    target.tvCartNum = finder.castView(view, R.id.tv_cartNum, "field 'tvCartNum'");
    // The field and its description keep the spelling tvLerttting while the id is
    // tv_StartLettring. A rename must change the ViewHolder field and both strings together.
    view = finder.findRequiredView(source, R.id.tv_StartLettring, "field 'tvLerttting'");
    target.tvLerttting = finder.castView(view, R.id.tv_StartLettring, "field 'tvLerttting'");
    view = finder.findRequiredView(source, R.id.linear_menu, "field 'linearMenu'");
    target.linearMenu = finder.castView(view, R.id.linear_menu, "field 'linearMenu'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference lets the views and their activity be collected once the holder is
    // unbound. After this call the fields must not be read.
    target.mViewPager = null;
    target.image_back = null;
    target.viewImmersed = null;
    target.relativeBotton = null;
    target.tvCommond = null;
    target.tvDetail = null;
    target.tvAssess = null;
    target.relativeAllDetail = null;
    target.ivSlide = null;
    target.linearSlide = null;
    target.buyDetail = null;
    target.tvAddCar = null;
    target.tvRightBuy = null;
    target.viewShare = null;
    target.relativeCart = null;
    target.tvCartNum = null;
    target.tvLerttting = null;
    target.linearMenu = null;
  }
}
