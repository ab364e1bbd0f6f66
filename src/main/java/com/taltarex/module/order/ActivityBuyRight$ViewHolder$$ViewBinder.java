/*
 * Copies views from a layout into the fields of an ActivityBuyRight.ViewHolder, and clears them
 * again later. bind looks up each id in the source, checks that it is present, casts it to the
 * field's type and stores it. unbind sets the same fields back to null. Both methods must cover
 * the same field list, and the ids used here must match the @Bind annotations on the holder, so a
 * field added in one place has to be added in the others.
 */
package com.taltarex.module.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.taltarex.market.R;

/**
 * Generic over T, so the same binder serves the holder and any subclass of it. ButterKnife finds
 * this class by the holder's class name with $$ViewBinder appended when the holder calls
 * ButterKnife.bind.
 */
public class ActivityBuyRight$ViewHolder$$ViewBinder<T extends ActivityBuyRight.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails the
   * whole bind with an error that quotes the field text passed in. castView fails the same way
   * when the view's class does not fit the field. Source is the object views are looked up from,
   * which here is the activity handed over by the holder's constructor.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'mReturnBack'");
    // castView returns the view typed as the field's declared class, ImageView for mReturnBack, so
    // no explicit cast is written here.
    target.mReturnBack = finder.castView(view, R.id.return_back, "field 'mReturnBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.receive_Name, "field 'mReceiveName'");
    target.mReceiveName = finder.castView(view, R.id.receive_Name, "field 'mReceiveName'");
    view = finder.findRequiredView(source, R.id.tv_PhoneNumber, "field 'mTvPhoneNumber'");
    target.mTvPhoneNumber = finder.castView(view, R.id.tv_PhoneNumber, "field 'mTvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_Address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_Address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.relative_AddressInfo, "field 'mRelativeAddressInfo'");
    target.mRelativeAddressInfo = finder.castView(view, R.id.relative_AddressInfo, "field 'mRelativeAddressInfo'");
    view = finder.findRequiredView(source, R.id.tv_Add_Address, "field 'mTvAddAddress'");
    target.mTvAddAddress = finder.castView(view, R.id.tv_Add_Address, "field 'mTvAddAddress'");
    view = finder.findRequiredView(source, R.id.relative_NUllInfo, "field 'mRelativeNUllInfo'");
    target.mRelativeNUllInfo = finder.castView(view, R.id.relative_NUllInfo, "field 'mRelativeNUllInfo'");
    view = finder.findRequiredView(source, R.id.tv_Freight, "field 'mTvFreight'");
    target.mTvFreight = finder.castView(view, R.id.tv_Freight, "field 'mTvFreight'");
    view = finder.findRequiredView(source, R.id.tv_Coupan, "field 'mTvCoupan'");
    target.mTvCoupan = finder.castView(view, R.id.tv_Coupan, "field 'mTvCoupan'");
    view = finder.findRequiredView(source, R.id.tv_yiyouhui, "field 'mTvYiyouhui'");
    target.mTvYiyouhui = finder.castView(view, R.id.tv_yiyouhui, "field 'mTvYiyouhui'");
    view = finder.findRequiredView(source, R.id.et_Message, "field 'mEtMessage'");
    target.mEtMessage = finder.castView(view, R.id.et_Message, "field 'mEtMessage'");
    view = finder.findRequiredView(source, R.id.switcher_wechat, "field 'mSwitcherWechat'");
    target.mSwitcherWechat = finder.castView(view, R.id.switcher_wechat, "field 'mSwitcherWechat'");
    view = finder.findRequiredView(source, R.id.switcher_Alibaba, "field 'mSwitcherAlibaba'");
    target.mSwitcherAlibaba = finder.castView(view, R.id.switcher_Alibaba, "field 'mSwitcherAlibaba'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'mStateLayout'");
    target.mStateLayout = finder.castView(view, R.id.state_layout, "field 'mStateLayout'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.text_price_inf, "field 'mTextPriceInf'");
    target.mTextPriceInf = finder.castView(view, R.id.text_price_inf, "field 'mTextPriceInf'");
    // viewStatue and viewBotton are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    // This id comes from cn.smssdk.R, not the app's R, so the layout must use that resource id
    // for the scroll view.
    view = finder.findRequiredView(source, cn.smssdk.R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, cn.smssdk.R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.linaer_RootView, "field 'linearRootView'");
    target.linearRootView = finder.castView(view, R.id.linaer_RootView, "field 'linearRootView'");
    view = finder.findRequiredView(source, R.id.viewBotton, "field 'viewBotton'");
    target.viewBotton = view;
    view = finder.findRequiredView(source, R.id.relative_Freight, "field 'relativeFreight'");
    target.relativeFreight = finder.castView(view, R.id.relative_Freight, "field 'relativeFreight'");
    view = finder.findRequiredView(source, R.id.relative_Coupon, "field 'relativeCoupon'");
    target.relativeCoupon = finder.castView(view, R.id.relative_Coupon, "field 'relativeCoupon'");
    view = finder.findRequiredView(source, R.id.boundimageView, "field 'boundView'");
    target.boundView = finder.castView(view, R.id.boundimageView, "field 'boundView'");
    view = finder.findRequiredView(source, R.id.tv_Name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_Name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_Material, "field 'tvMaterial'");
    target.tvMaterial = finder.castView(view, R.id.tv_Material, "field 'tvMaterial'");
    view = finder.findRequiredView(source, R.id.tv_Prices, "field 'tvPrices'");
    target.tvPrices = finder.castView(view, R.id.tv_Prices, "field 'tvPrices'");
    view = finder.findRequiredView(source, R.id.number_picker, "field 'pickNumber'");
    target.pickNumber = finder.castView(view, R.id.number_picker, "field 'pickNumber'");
  }

  /**
   * Clears every field that bind filled, in the same order, so the holder no longer keeps
   * references to the views. Code that reads these fields after this point gets null.
   */
  @Override public void unbind(T target) {
    target.mReturnBack = null;
    target.mTextTitle = null;
    target.mReceiveName = null;
    target.mTvPhoneNumber = null;
    target.mTvAddress = null;
    target.mRelativeAddressInfo = null;
    target.mTvAddAddress = null;
    target.mRelativeNUllInfo = null;
    target.mTvFreight = null;
    target.mTvCoupan = null;
    target.mTvYiyouhui = null;
    target.mEtMessage = null;
    target.mSwitcherWechat = null;
    target.mSwitcherAlibaba = null;
    target.mStateLayout = null;
    target.mTvPay = null;
    target.mTextPriceInf = null;
    target.viewStatue = null;
    target.mScrollView = null;
    target.linearRootView = null;
    target.viewBotton = null;
    target.relativeFreight = null;
    target.relativeCoupon = null;
    target.boundView = null;
    target.tvName = null;
    target.tvMaterial = null;
    target.tvPrices = null;
    target.pickNumber = null;
  }
}
