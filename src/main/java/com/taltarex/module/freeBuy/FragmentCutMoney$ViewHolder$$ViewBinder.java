/*
 * Looks up the state layout and the works list in a view tree and assigns them to a
 * FragmentCutMoney.ViewHolder's fields; unbind sets both back to null.
 */
package com.taltarex.module.freeBuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;

public class FragmentCutMoney$ViewHolder$$ViewBinder<T extends FragmentCutMoney.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted text names the field in that error;
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.recycler_Works, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_Works, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.stateLayout = null;
    target.mRecyclerView = null;
  }
}
