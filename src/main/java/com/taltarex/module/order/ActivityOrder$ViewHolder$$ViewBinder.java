/*
 * Wires each field of ActivityOrder.ViewHolder to its view in the given source, then clears those
 * fields again. bind looks up every id with findRequiredView and casts the four typed widgets to
 * their field types. unbind nulls the same six fields, so the holder stops referencing the views.
 */
package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.CustomOrderTitleLayout;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class ActivityOrder$ViewHolder$$ViewBinder<T extends ActivityOrder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each id names the field in the error Butter Knife raises when the
    // view is absent, so a missing id fails the bind at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.layout_tab, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'refushLayout'");
    target.refushLayout = finder.castView(view, R.id.layout_refresh, "field 'refushLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'");
    target.sateLayout = finder.castView(view, R.id.state_layout, "field 'sateLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.viewBack = null;
    target.titleLayout = null;
    target.refushLayout = null;
    target.sateLayout = null;
    target.mRecyclerView = null;
  }
}
