/*
 * Fills FragmentZeroWorks.ViewHolder's layout and mRecyclerView from the required views with ids
 * state_layout and recycler_view, casting each to its field's type; unbind nulls both fields so
 * the holder stops referencing them.
 */
package com.taltarex.module.user.personWorks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;

public class FragmentZeroWorks$ViewHolder$$ViewBinder<T extends FragmentZeroWorks.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the source has no view with this id.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.state_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.mRecyclerView = null;
  }
}
