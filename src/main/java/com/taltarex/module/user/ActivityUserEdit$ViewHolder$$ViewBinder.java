/*
 * Binds the views of the user-edit screen's layout to the fields of ActivityUserEdit.ViewHolder,
 * and clears them again. bind resolves each layout id inside source through the Butter Knife
 * finder, casts the result to the field's declared type and stores it on the target. unbind sets
 * the same 21 fields back to null. Any id added to or removed from ViewHolder needs a matching
 * pair of lines in bind and a matching line in unbind, or the two lists fall out of step.
 */
package com.taltarex.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.CustomRoundImageView;
import com.taltarex.widgets.cropView.RelativeCropView;
import com.taltarex.widgets.cropView.ScaleRotateImageView;

// Generated code from Butter Knife. Do not modify!
public class ActivityUserEdit$ViewHolder$$ViewBinder<T extends com.taltarex.module.user.ActivityUserEdit.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches, here the activity that ViewHolder's constructor passes
   * to ButterKnife.bind. The view local is reused for every lookup, and the fields are filled in
   * the same order ViewHolder declares them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails rather than returning null when the id is absent from source. The
    // quoted description such as "field 'textTitleBack'" is the text Butter Knife puts in that
    // error, so it names the holder field and not the layout id.
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.image_icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.layout_change_icon, "field 'layoutChangeIcon'");
    target.layoutChangeIcon = finder.castView(view, R.id.layout_change_icon, "field 'layoutChangeIcon'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = finder.castView(view, R.id.text_sex, "field 'textSex'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.text_LoginOut, "field 'textLoginOut'");
    target.textLoginOut = finder.castView(view, R.id.text_LoginOut, "field 'textLoginOut'");
    view = finder.findRequiredView(source, R.id.relative_bg, "field 'relativeBg'");
    target.relativeBg = finder.castView(view, R.id.relative_bg, "field 'relativeBg'");
    view = finder.findRequiredView(source, R.id.relativeCropView, "field 'mRelativeCropView'");
    target.mRelativeCropView = finder.castView(view, R.id.relativeCropView, "field 'mRelativeCropView'");
    view = finder.findRequiredView(source, R.id.scaleImage, "field 'scaleImage'");
    target.scaleImage = finder.castView(view, R.id.scaleImage, "field 'scaleImage'");
    view = finder.findRequiredView(source, R.id.btn_clipView, "field 'btn_ClipView'");
    target.btn_ClipView = finder.castView(view, R.id.btn_clipView, "field 'btn_ClipView'");
    view = finder.findRequiredView(source, R.id.linear_opearting, "field 'linearOpearting'");
    target.linearOpearting = finder.castView(view, R.id.linear_opearting, "field 'linearOpearting'");
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btn_Cancle'");
    target.btn_Cancle = finder.castView(view, R.id.btn_cancle, "field 'btn_Cancle'");
    view = finder.findRequiredView(source, R.id.lienar_QRCode, "field 'linearQRCode'");
    target.linearQRCode = finder.castView(view, R.id.lienar_QRCode, "field 'linearQRCode'");
    view = finder.findRequiredView(source, R.id.layout_bind_phone, "field 'layoutBindPhone'");
    target.layoutBindPhone = finder.castView(view, R.id.layout_bind_phone, "field 'layoutBindPhone'");
    view = finder.findRequiredView(source, R.id.linear_Sex, "field 'linearSex'");
    target.linearSex = finder.castView(view, R.id.linear_Sex, "field 'linearSex'");
    view = finder.findRequiredView(source, R.id.linear_Nikename, "field 'linearNikename'");
    target.linearNikename = finder.castView(view, R.id.linear_Nikename, "field 'linearNikename'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_bindPhone, "field 'tvBindPhone'");
    target.tvBindPhone = finder.castView(view, R.id.tv_bindPhone, "field 'tvBindPhone'");
    // viewStatue is declared as a plain View, so it is assigned straight from the lookup with no
    // castView step.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
  }

  /**
   * Clears every field that bind set, so the holder no longer keeps those views referenced once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.textTitleBack = null;
    target.textTitle = null;
    target.layoutTitle = null;
    target.imageIcon = null;
    target.layoutChangeIcon = null;
    target.textSex = null;
    target.editPhone = null;
    target.textLoginOut = null;
    target.relativeBg = null;
    target.mRelativeCropView = null;
    target.scaleImage = null;
    target.btn_ClipView = null;
    target.linearOpearting = null;
    target.btn_Cancle = null;
    target.linearQRCode = null;
    target.layoutBindPhone = null;
    target.linearSex = null;
    target.linearNikename = null;
    target.tvUserName = null;
    target.tvBindPhone = null;
    target.viewStatue = null;
  }
}
