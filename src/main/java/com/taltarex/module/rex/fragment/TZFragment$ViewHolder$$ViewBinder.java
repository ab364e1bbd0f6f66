/*
 * Binds TZFragment.ViewHolder's three fields to the views with ids recycler1, recycler2 and
 * llChooseDetail, and unbind sets all three back to null.
 */
package com.taltarex.module.rex.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class TZFragment$ViewHolder$$ViewBinder<T extends TZFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if the id is absent from source. castView
   * then converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler1, "field 'recycler1'");
    target.recycler1 = finder.castView(view, R.id.recycler1, "field 'recycler1'");
    view = finder.findRequiredView(source, R.id.recycler2, "field 'recycler2'");
    target.recycler2 = finder.castView(view, R.id.recycler2, "field 'recycler2'");
    view = finder.findRequiredView(source, R.id.llChooseDetail, "field 'llChooseDetail'");
    target.llChooseDetail = finder.castView(view, R.id.llChooseDetail, "field 'llChooseDetail'");
  }

  @Override public void unbind(T target) {
    target.recycler1 = null;
    target.recycler2 = null;
    target.llChooseDetail = null;
  }
}
