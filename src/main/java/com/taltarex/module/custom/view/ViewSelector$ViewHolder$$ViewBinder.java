/*
 * Connects the nineteen fields of ViewSelector.ViewHolder to views in an inflated layout and
 * disconnects them again. bind walks the fields in declaration order. It looks each one up by
 * resource id under source through the finder and casts it to the field's declared type. unbind
 * sets the same nineteen fields to null so the holder drops its references to the views.
 */
package com.taltarex.module.custom.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.CustomProductNumberPicker;
import com.taltarex.widgets.SateTransLayout;

/**
 * Bounding T by ViewSelector.ViewHolder lets bind and unbind assign the holder's package-visible
 * fields directly, which works because this binder sits in the same package as the holder.
 */
public class ViewSelector$ViewHolder$$ViewBinder<T extends ViewSelector.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes bind fail with
   * an error that quotes the field description, instead of leaving a null field. The single view
   * local is reused for each lookup, and castView then converts it to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_main, "field 'imageMain'");
    target.imageMain = finder.castView(view, R.id.image_main, "field 'imageMain'");
    view = finder.findRequiredView(source, R.id.image_main0, "field 'image_main0'");
    target.image_main0 = finder.castView(view, R.id.image_main0, "field 'image_main0'");
    view = finder.findRequiredView(source, R.id.image_top, "field 'image_top'");
    target.image_top = finder.castView(view, R.id.image_top, "field 'image_top'");
    view = finder.findRequiredView(source, R.id.flImgs, "field 'flImgs'");
    target.flImgs = finder.castView(view, R.id.flImgs, "field 'flImgs'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.image_close, "field 'imageClose'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_btn_submit, "field 'textBtnSubmit'");
    target.textBtnSubmit = finder.castView(view, R.id.text_btn_submit, "field 'textBtnSubmit'");
    view = finder.findRequiredView(source, R.id.layout_texture, "field 'layoutTexture'");
    target.layoutTexture = finder.castView(view, R.id.layout_texture, "field 'layoutTexture'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.view_number_picker, "field 'viewNumberPicker'");
    target.viewNumberPicker = finder.castView(view, R.id.view_number_picker, "field 'viewNumberPicker'");
    view = finder.findRequiredView(source, R.id.tvAddShoppingCart, "field 'tvAddShoppingCart'");
    target.tvAddShoppingCart = finder.castView(view, R.id.tvAddShoppingCart, "field 'tvAddShoppingCart'");
    view = finder.findRequiredView(source, R.id.tvDes, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tvDes, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tvDesChoose, "field 'tvDesChoose'");
    target.tvDesChoose = finder.castView(view, R.id.tvDesChoose, "field 'tvDesChoose'");
    view = finder.findRequiredView(source, R.id.rlShowShoppingCart, "field 'rlShowShoppingCart'");
    target.rlShowShoppingCart = finder.castView(view, R.id.rlShowShoppingCart, "field 'rlShowShoppingCart'");
    view = finder.findRequiredView(source, R.id.rlSave, "field 'rlSave'");
    target.rlSave = finder.castView(view, R.id.rlSave, "field 'rlSave'");
    view = finder.findRequiredView(source, R.id.rlHelp, "field 'rlHelp'");
    target.rlHelp = finder.castView(view, R.id.rlHelp, "field 'rlHelp'");
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.tv_cartNum, "field 'tvCartNum'");
    target.tvCartNum = finder.castView(view, R.id.tv_cartNum, "field 'tvCartNum'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order. Afterwards any use of the holder's
   * views meets null, so callers must not touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imageMain = null;
    target.image_main0 = null;
    target.image_top = null;
    target.flImgs = null;
    target.imageClose = null;
    target.textPrice = null;
    target.textBtnSubmit = null;
    target.layoutTexture = null;
    target.layoutContent = null;
    target.stateLayout = null;
    target.viewNumberPicker = null;
    target.tvAddShoppingCart = null;
    target.tvDes = null;
    target.tvDesChoose = null;
    target.rlShowShoppingCart = null;
    target.rlSave = null;
    target.rlHelp = null;
    target.tvSave = null;
    target.tvCartNum = null;
  }
}
