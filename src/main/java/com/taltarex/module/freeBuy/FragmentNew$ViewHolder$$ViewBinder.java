/*
 * Looks up the state layout, works list and refresh layout in a view tree and assigns them to a
 * FragmentNew.ViewHolder; unbind sets all three fields back to null.
 */
package com.taltarex.module.freeBuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SwipeRefreshLayout;

public class FragmentNew$ViewHolder$$ViewBinder<T extends FragmentNew.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.recycler_Works, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_Works, "field 'mRecyclerView'");
    // As with the two views above, a missing swiprefresh id makes findRequiredView fail, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.swiprefresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swiprefresh, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.stateLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
