/*
 * Connects the views of the order-confirm screen to the fields of ActivityOrderConfirm.ViewHolder,
 * and disconnects them again. bind runs when the ViewHolder constructor calls ButterKnife.bind.
 * For each of the 28 fields it finds the view by id under source and then casts it to the field's
 * declared type. unbind sets the same 28 fields back to null. The two methods must list the same
 * fields, or a field would stay bound after unbind.
 */
package com.taltarex.module.order.confirm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.SateTransLayout;

/**
 * The type parameter lets one binder serve ViewHolder or any subclass of it. The fields are
 * assigned directly, so they must stay visible within the package (not private).
 */
public class ActivityOrderConfirm$ViewHolder$$ViewBinder<T extends ActivityOrderConfirm.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the Activity passed to ButterKnife.bind, and finder knows how to search it for ids.
   * Each pair of calls finds a view and then casts it. If an id is missing from the inflated
   * layout, or a view's class doesn't match the field, the call throws an exception carrying the
   * quoted description. Binding stops at that field, so any fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries a view from findRequiredView into the
    // matching castView call.
    View view;
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.image_arr_1, "field 'imageArr1'");
    target.imageArr1 = finder.castView(view, R.id.image_arr_1, "field 'imageArr1'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.text_no_address_inf, "field 'textNoAddressInf'");
    target.textNoAddressInf = finder.castView(view, R.id.text_no_address_inf, "field 'textNoAddressInf'");
    view = finder.findRequiredView(source, R.id.layout_noaddress, "field 'layoutNoaddress'");
    target.layoutNoaddress = finder.castView(view, R.id.layout_noaddress, "field 'layoutNoaddress'");
    view = finder.findRequiredView(source, R.id.text_number, "field 'textNumber'");
    target.textNumber = finder.castView(view, R.id.text_number, "field 'textNumber'");
    // castView returns the type the field expects, so the horizontal product-image list is held as
    // a RecyclerView without an explicit cast here.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.image_arr_2, "field 'imageArr2'");
    target.imageArr2 = finder.castView(view, R.id.image_arr_2, "field 'imageArr2'");
    view = finder.findRequiredView(source, R.id.layout_thumb, "field 'layoutThumb'");
    target.layoutThumb = finder.castView(view, R.id.layout_thumb, "field 'layoutThumb'");
    view = finder.findRequiredView(source, R.id.text_delivery, "field 'textDelivery'");
    target.textDelivery = finder.castView(view, R.id.text_delivery, "field 'textDelivery'");
    view = finder.findRequiredView(source, R.id.layout_delivery, "field 'layoutDelivery'");
    target.layoutDelivery = finder.castView(view, R.id.layout_delivery, "field 'layoutDelivery'");
    view = finder.findRequiredView(source, R.id.text_ads, "field 'textAds'");
    target.textAds = finder.castView(view, R.id.text_ads, "field 'textAds'");
    view = finder.findRequiredView(source, R.id.text_coupon, "field 'textCoupon'");
    target.textCoupon = finder.castView(view, R.id.text_coupon, "field 'textCoupon'");
    view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'");
    target.layoutCoupon = finder.castView(view, R.id.layout_coupon, "field 'layoutCoupon'");
    // The two payment switches are bound as CustomCheckImageView. The activity relies on their
    // selected state and state-change listeners to pick the payment method.
    view = finder.findRequiredView(source, R.id.switcher_wechat, "field 'switcherWechat'");
    target.switcherWechat = finder.castView(view, R.id.switcher_wechat, "field 'switcherWechat'");
    view = finder.findRequiredView(source, R.id.layout_wechatpay, "field 'layoutWechatpay'");
    target.layoutWechatpay = finder.castView(view, R.id.layout_wechatpay, "field 'layoutWechatpay'");
    view = finder.findRequiredView(source, R.id.switcher_alipay, "field 'switcherAlipay'");
    target.switcherAlipay = finder.castView(view, R.id.switcher_alipay, "field 'switcherAlipay'");
    view = finder.findRequiredView(source, R.id.layout_alipay, "field 'layoutAlipay'");
    target.layoutAlipay = finder.castView(view, R.id.layout_alipay, "field 'layoutAlipay'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_price_inf, "field 'textPriceInf'");
    target.textPriceInf = finder.castView(view, R.id.text_price_inf, "field 'textPriceInf'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
    // The state layout is what the activity switches between its progress and content states
    // during requests.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.layout_address_content, "field 'layoutAddressContent'");
    target.layoutAddressContent = finder.castView(view, R.id.layout_address_content, "field 'layoutAddressContent'");
  }

  /**
   * Clears every field that bind set. Views are then no longer reachable through this holder, and
   * any later use of a field after unbind reads null.
   */
  @Override public void unbind(T target) {
    target.textTitleBack = null;
    target.textTitle = null;
    target.layoutTitle = null;
    target.textName = null;
    target.textAddress = null;
    target.textPhone = null;
    target.imageArr1 = null;
    target.layoutAddress = null;
    target.textNoAddressInf = null;
    target.layoutNoaddress = null;
    target.textNumber = null;
    target.recyclerView = null;
    target.imageArr2 = null;
    target.layoutThumb = null;
    target.textDelivery = null;
    target.layoutDelivery = null;
    target.textAds = null;
    target.textCoupon = null;
    target.layoutCoupon = null;
    target.switcherWechat = null;
    target.layoutWechatpay = null;
    target.switcherAlipay = null;
    target.layoutAlipay = null;
    target.textPrice = null;
    target.textPriceInf = null;
    target.textSubmit = null;
    target.stateLayout = null;
    target.layoutAddressContent = null;
  }
}
