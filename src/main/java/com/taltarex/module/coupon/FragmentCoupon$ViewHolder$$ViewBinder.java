/*
 * Binds three views of the coupon layout into a FragmentCoupon.ViewHolder. bind looks each one up
 * by id as a required view and casts it to its field's type, and unbind clears the same three
 * fields.
 */
package com.taltarex.module.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class FragmentCoupon$ViewHolder$$ViewBinder<T extends FragmentCoupon.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_Haved, "field 'mRecyclerHaved'");
    // The quoted field name appears in ButterKnife's error message if this id is missing from the
    // layout or has the wrong view type.
    target.mRecyclerHaved = finder.castView(view, R.id.recycler_Haved, "field 'mRecyclerHaved'");
    view = finder.findRequiredView(source, R.id.tv_getMore, "field 'tvGetMore'");
    target.tvGetMore = finder.castView(view, R.id.tv_getMore, "field 'tvGetMore'");
    view = finder.findRequiredView(source, R.id.recycler_CantUse, "field 'mRecyclerOverdue'");
    target.mRecyclerOverdue = finder.castView(view, R.id.recycler_CantUse, "field 'mRecyclerOverdue'");
  }

  /**
   * After this call the holder no longer refers to any of the three views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerHaved = null;
    target.tvGetMore = null;
    target.mRecyclerOverdue = null;
  }
}
