/*
 * Copies the six views of the product-list layout into an ActivityProductList.ViewHolder, and
 * clears them on unbind. Each id is looked up with findRequiredView, which fails with the quoted
 * field description if the id is absent. Every field except viewStatue then goes through castView
 * to match the field's type.
 */
package com.taltarex.module.order;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;

@SuppressWarnings({"unchecked", "JavaAnonymousClassCanBeLambda"})
public class ActivityProductList$ViewHolder$$ViewBinder<T extends ActivityProductList.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'textTitleBack'");
    target.textTitleBack = finder.castView(view, R.id.text_title_back, "field 'textTitleBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_title_del, "field 'textTitleDel'");
    target.textTitleDel = finder.castView(view, R.id.text_title_del, "field 'textTitleDel'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    // The field is a plain View, so the found view is stored without a cast.
    target.viewStatue = view;
  }

  // Nulls the same six fields that bind set, releasing the views.
  @Override
  public void unbind(T target) {
    target.textTitleBack = null;
    target.textTitle = null;
    target.textTitleDel = null;
    target.layoutTitle = null;
    target.recyclerView = null;
    target.viewStatue = null;
  }
}
