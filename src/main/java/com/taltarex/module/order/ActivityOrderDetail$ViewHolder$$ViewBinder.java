/*
 * Binds the views of an order-detail screen's holder to its fields. bind runs through a fixed list
 * of view ids: for each one it asks the finder for the view under source, casts it to the field's
 * declared type and stores it on target. unbind then sets the same fields back to null. The
 * holder's fields and this binder must list the same ids, so adding, renaming or removing a field
 * means editing bind and unbind together.
 */
package com.taltarex.module.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;

/**
 * T is bounded by ActivityOrderDetail.ViewHolder so this class can assign that holder's
 * package-private fields directly, with no reflection.
 */
public class ActivityOrderDetail$ViewHolder$$ViewBinder<T extends ActivityOrderDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are looked up in; ViewHolder's constructor passes the
     * activity, so every id below must exist in the activity's current layout.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each field takes two steps: findRequiredView fails when the id is absent, and castView
        // fails when the view is not of the field's type. The quoted description names the field
        // in that error message.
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
        view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
        target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
        view = finder.findRequiredView(source, R.id.layout_address_content, "field 'layoutAddressContent'");
        target.layoutAddressContent = finder.castView(view, R.id.layout_address_content, "field 'layoutAddressContent'");
        view = finder.findRequiredView(source, R.id.text_state, "field 'textState'");
        target.textState = finder.castView(view, R.id.text_state, "field 'textState'");
        view = finder.findRequiredView(source, R.id.layout_product_content, "field 'layoutProductContent'");
        target.layoutProductContent = finder.castView(view, R.id.layout_product_content, "field 'layoutProductContent'");
        view = finder.findRequiredView(source, R.id.text_pay_type, "field 'textPayType'");
        target.textPayType = finder.castView(view, R.id.text_pay_type, "field 'textPayType'");
        view = finder.findRequiredView(source, R.id.layout_pay_type, "field 'layoutPayType'");
        target.layoutPayType = finder.castView(view, R.id.layout_pay_type, "field 'layoutPayType'");
        view = finder.findRequiredView(source, R.id.text_order_price, "field 'textOrderPrice'");
        target.textOrderPrice = finder.castView(view, R.id.text_order_price, "field 'textOrderPrice'");
        // These six action buttons are also found by id and given click listeners in the activity,
        // so the holder fields and those listeners refer to the same view objects.
        view = finder.findRequiredView(source, R.id.text_btn_cancel, "field 'textBtnCancel'");
        target.textBtnCancel = finder.castView(view, R.id.text_btn_cancel, "field 'textBtnCancel'");
        view = finder.findRequiredView(source, R.id.text_btn_logistics, "field 'textBtnLogistics'");
        target.textBtnLogistics = finder.castView(view, R.id.text_btn_logistics, "field 'textBtnLogistics'");
        view = finder.findRequiredView(source, R.id.text_btn_confirm_receipt, "field 'textBtnConfirmReceipt'");
        target.textBtnConfirmReceipt = finder.castView(view, R.id.text_btn_confirm_receipt, "field 'textBtnConfirmReceipt'");
        view = finder.findRequiredView(source, R.id.text_btn_delete, "field 'textBtnDelete'");
        target.textBtnDelete = finder.castView(view, R.id.text_btn_delete, "field 'textBtnDelete'");
        view = finder.findRequiredView(source, R.id.text_btn_pay, "field 'textBtnPay'");
        target.textBtnPay = finder.castView(view, R.id.text_btn_pay, "field 'textBtnPay'");
        view = finder.findRequiredView(source, R.id.text_btn_comment, "field 'textBtnComment'");
        target.textBtnComment = finder.castView(view, R.id.text_btn_comment, "field 'textBtnComment'");
        view = finder.findRequiredView(source, R.id.text_orderno, "field 'textOrderno'");
        target.textOrderno = finder.castView(view, R.id.text_orderno, "field 'textOrderno'");
        view = finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder'");
        target.layoutOrder = finder.castView(view, R.id.layout_order, "field 'layoutOrder'");
        // The state layout switches the screen between progress, content and offline views; the
        // activity calls it around every request.
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        // The field is typed as plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
        target.viewStatue = view;
        // The next three fields hold the subtotal, freight and discount price lines, which the
        // activity fills with HTML-formatted text.
        view = finder.findRequiredView(source, R.id.tv_CurrentPrices, "field 'tvCurrentPrices'");
        target.tvCurrentPrices = finder.castView(view, R.id.tv_CurrentPrices, "field 'tvCurrentPrices'");
        view = finder.findRequiredView(source, R.id.tv_Freight, "field 'tvFreight'");
        target.tvFreight = finder.castView(view, R.id.tv_Freight, "field 'tvFreight'");
        view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
        target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
        view = finder.findRequiredView(source, R.id.tv_Order_Statue, "field 'tvOrderStatue'");
        target.tvOrderStatue = finder.castView(view, R.id.tv_Order_Statue, "field 'tvOrderStatue'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    /**
     * Nulls the same 28 fields that bind sets, so the holder drops its references to the layout's
     * views; any code that reads a field after this sees null.
     */
    @Override public void unbind(T target) {
        target.textTitleBack = null;
        target.textTitle = null;
        target.layoutTitle = null;
        target.textName = null;
        target.textAddress = null;
        target.textPhone = null;
        target.layoutAddress = null;
        target.layoutAddressContent = null;
        target.textState = null;
        target.layoutProductContent = null;
        target.textPayType = null;
        target.layoutPayType = null;
        target.textOrderPrice = null;
        target.textBtnCancel = null;
        target.textBtnLogistics = null;
        target.textBtnConfirmReceipt = null;
        target.textBtnDelete = null;
        target.textBtnPay = null;
        target.textBtnComment = null;
        target.textOrderno = null;
        target.layoutOrder = null;
        target.stateLayout = null;
        target.viewStatue = null;
        target.tvCurrentPrices = null;
        target.tvFreight = null;
        target.tvDiscount = null;
        target.tvOrderStatue = null;
        target.tvTime = null;
    }
}
