/*
 * Copies views from a layout into the fields of ActivityAddressEdit.ViewHolder and clears them
 * again. ButterKnife calls bind with a Finder and a source, such as an activity. Each step looks
 * up one view by resource id and assigns it to the field of the same name. unbind sets the same
 * sixteen fields back to null. The quoted field names are what ButterKnife reports when a required
 * view cannot be found or cast.
 */
package com.taltarex.module.address;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;

/**
 * The type parameter lets the same binder fill any ViewHolder subclass, because only the declared
 * holder fields are touched.
 */
public class ActivityAddressEdit$ViewHolder$$ViewBinder<T extends ActivityAddressEdit.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps reuses the local view variable. findRequiredView fails with the quoted
   * description if the id is absent, and castView converts the view to the field's declared type.
   * A layout whose view at that id has a different class therefore fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_del, "field 'textTitleDel'");
    target.textTitleDel = finder.castView(view, R.id.text_title_del, "field 'textTitleDel'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.edit_delivery_name, "field 'editDeliveryName'");
    target.editDeliveryName = finder.castView(view, R.id.edit_delivery_name, "field 'editDeliveryName'");
    view = finder.findRequiredView(source, R.id.edit_delivery_phone, "field 'editDeliveryPhone'");
    target.editDeliveryPhone = finder.castView(view, R.id.edit_delivery_phone, "field 'editDeliveryPhone'");
    view = finder.findRequiredView(source, R.id.text_delivery_address, "field 'textDeliveryAddress'");
    target.textDeliveryAddress = finder.castView(view, R.id.text_delivery_address, "field 'textDeliveryAddress'");
    view = finder.findRequiredView(source, R.id.edit_delivery_address_details, "field 'editDeliveryAddressDetails'");
    target.editDeliveryAddressDetails = finder.castView(view, R.id.edit_delivery_address_details, "field 'editDeliveryAddressDetails'");
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.view_switcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'");
    target.layoutDefault = finder.castView(view, R.id.layout_default, "field 'layoutDefault'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
    view = finder.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    target.layoutState = finder.castView(view, R.id.layout_state, "field 'layoutState'");
    view = finder.findRequiredView(source, R.id.view_address_picker, "field 'viewAddressPicker'");
    target.viewAddressPicker = finder.castView(view, R.id.view_address_picker, "field 'viewAddressPicker'");
    view = finder.findRequiredView(source, R.id.view_draw, "field 'viewDraw'");
    target.viewDraw = finder.castView(view, R.id.view_draw, "field 'viewDraw'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The status bar placeholder is held as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
  }

  /**
   * Nulls every field that bind set, in the same order, so the holder stops referencing the views
   * once the layout is released; any field read after this is null.
   */
  @Override public void unbind(T target) {
    target.textTitleBack = null;
    target.textTitle = null;
    target.textTitleDel = null;
    target.layoutTitle = null;
    target.editDeliveryName = null;
    target.editDeliveryPhone = null;
    target.textDeliveryAddress = null;
    target.editDeliveryAddressDetails = null;
    target.viewSwitcher = null;
    target.layoutDefault = null;
    target.textSubmit = null;
    target.layoutState = null;
    target.viewAddressPicker = null;
    target.viewDraw = null;
    target.layoutContent = null;
    target.viewStatue = null;
  }
}
