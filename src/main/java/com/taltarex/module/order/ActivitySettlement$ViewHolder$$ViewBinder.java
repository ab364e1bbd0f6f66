/*
 * Fills each view field of an ActivitySettlement.ViewHolder from the activity's layout, and clears
 * those fields again. ButterKnife.bind on the holder finds this binder by its class name and calls
 * bind. bind gets a Finder that looks views up by id in the source object. Each id is resolved
 * with findRequiredView, which fails when the view is absent, and the view is then cast to the
 * field's declared type with castView. unbind sets the same fields back to null, so the holder no
 * longer keeps the views.
 */
package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.SateTransLayout;

/**
 * The type parameter lets this binder fill the holder or any subclass of it. It can write the
 * fields directly because the holder declares them package-private in this same package.
 */
public class ActivitySettlement$ViewHolder$$ViewBinder<T extends ActivitySettlement.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of statements reuses the one view variable: first look the view up, then assign it.
   * A new holder field needs a matching pair here and a matching null in unbind. Its id must also
   * exist in the layout, or bind fails when the holder is built.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only feeds the error message. The lookup itself uses the R.id
    // value.
    view = finder.findRequiredView(source, R.id.return_back, "field 'mReturnBack'");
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
    view = finder.findRequiredView(source, R.id.recycler_Order, "field 'mRecyclerOrder'");
    target.mRecyclerOrder = finder.castView(view, R.id.recycler_Order, "field 'mRecyclerOrder'");
    view = finder.findRequiredView(source, R.id.tv_NowPrices, "field 'mTvNowPrices'");
    target.mTvNowPrices = finder.castView(view, R.id.tv_NowPrices, "field 'mTvNowPrices'");
    view = finder.findRequiredView(source, R.id.tv_CommondCount, "field 'mTvCommondCount'");
    target.mTvCommondCount = finder.castView(view, R.id.tv_CommondCount, "field 'mTvCommondCount'");
    view = finder.findRequiredView(source, R.id.relative_More_OrderInfo, "field 'mRelativeMoreOrderInfo'");
    target.mRelativeMoreOrderInfo = finder.castView(view, R.id.relative_More_OrderInfo, "field 'mRelativeMoreOrderInfo'");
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
    // viewStatue is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.linaer_RootView, "field 'linearRootView'");
    target.linearRootView = finder.castView(view, R.id.linaer_RootView, "field 'linearRootView'");
    // viewBotton is also a plain View, so the lookup result is assigned as it is.
    view = finder.findRequiredView(source, R.id.viewBotton, "field 'viewBotton'");
    target.viewBotton = view;
    view = finder.findRequiredView(source, R.id.relative_Freight, "field 'relativeFreight'");
    target.relativeFreight = finder.castView(view, R.id.relative_Freight, "field 'relativeFreight'");
    view = finder.findRequiredView(source, R.id.relative_Coupon, "field 'relativeCoupon'");
    target.relativeCoupon = finder.castView(view, R.id.relative_Coupon, "field 'relativeCoupon'");
  }

  /**
   * Clears every field that bind assigned. The fields are only set to null, so the order of the
   * statements does not matter.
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
    target.mRecyclerOrder = null;
    target.mTvNowPrices = null;
    target.mTvCommondCount = null;
    target.mRelativeMoreOrderInfo = null;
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
  }
}
