/*
 * Copies the six views of the comment screen's layout into an ActivityComment.ViewHolder, and
 * clears them again on unbind. For each field, bind looks up the id with findRequiredView, which
 * fails with the quoted field description if the id is missing from the source. It then hands the
 * view to castView to give it the field's declared type.
 */
package com.taltarex.module.order;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;

@SuppressWarnings({"unchecked", "JavaAnonymousClassCanBeLambda"})
public class ActivityComment$ViewHolder$$ViewBinder<T extends ActivityComment.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  // The source is the root that ids are searched under; here it is the activity passed to the
  // holder's constructor.
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  // Nulls exactly the fields that bind sets, so the holder stops referencing the views; any field
  // added to bind needs a matching line here.
  @Override
  public void unbind(T target) {
    target.textTitleBack = null;
    target.textTitle = null;
    target.layoutTitle = null;
    target.recyclerView = null;
    target.textSubmit = null;
    target.stateLayout = null;
  }
}
