/*
 * Fills the edit-name screen's view holder from a view source and clears it again. bind looks up
 * each required id in the source and casts the found view to the type of its matching field.
 * unbind nulls the same six fields, so the holder refers to views only between the two calls. The
 * quoted field names only label a failed lookup.
 */
package com.taltarex.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class ActivityEditUserName$ViewHolder$$ViewBinder<T extends ActivityEditUserName.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_Save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_Save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.et_userName, "field 'editUserName'");
    target.editUserName = finder.castView(view, R.id.et_userName, "field 'editUserName'");
    view = finder.findRequiredView(source, R.id.iv_delete_text, "field 'ivDeleteText'");
    target.ivDeleteText = finder.castView(view, R.id.iv_delete_text, "field 'ivDeleteText'");
    view = finder.findRequiredView(source, R.id.lienar_blank, "field 'linearBlank'");
    target.linearBlank = finder.castView(view, R.id.lienar_blank, "field 'linearBlank'");
    // viewStatue is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvSave = null;
    target.editUserName = null;
    target.ivDeleteText = null;
    target.linearBlank = null;
    target.viewStatue = null;
  }
}
