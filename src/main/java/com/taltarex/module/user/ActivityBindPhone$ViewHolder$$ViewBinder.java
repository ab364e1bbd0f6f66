/*
 * Connects the fields of ActivityBindPhone.ViewHolder to views looked up by id, and clears them
 * again. bind finds each required view in the source and casts it to the field's declared type.
 * unbind nulls the same six fields, so the holder no longer refers to the views.
 */
package com.taltarex.module.user;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class ActivityBindPhone$ViewHolder$$ViewBinder<T extends ActivityBindPhone.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If an id is missing from the layout, findRequiredView fails with the quoted field
        // description, so binding stops at that field.
        view = finder.findRequiredView(source, R.id.text_title_back, "field 'iv_Back'");
        target.iv_Back = finder.castView(view, R.id.text_title_back, "field 'iv_Back'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
        target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
        view = finder.findRequiredView(source, R.id.edit_ver, "field 'editVer'");
        target.editVer = finder.castView(view, R.id.edit_ver, "field 'editVer'");
        view = finder.findRequiredView(source, R.id.text_count, "field 'textCount'");
        target.textCount = finder.castView(view, R.id.text_count, "field 'textCount'");
        view = finder.findRequiredView(source, R.id.text_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.text_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
        // castView is not used here because the field is declared as a plain View.
        target.viewStatue = view;
    }

    @Override
    public void unbind(T target) {
        target.iv_Back = null;
        target.editPhone = null;
        target.editVer = null;
        target.textCount = null;
        target.btnSubmit = null;
        target.viewStatue = null;
    }
}
