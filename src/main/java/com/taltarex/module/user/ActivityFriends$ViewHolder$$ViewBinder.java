/*
 * Fills the friends screen's view holder and clears it again. bind looks up four required ids in
 * the source and casts each view to its field's type; the back button comes from text_title_back
 * as an ImageView. unbind nulls the same four fields.
 */
package com.taltarex.module.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;

public class ActivityFriends$ViewHolder$$ViewBinder<T extends ActivityFriends.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.text_title_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'satelayout'");
    target.satelayout = finder.castView(view, R.id.state_layout, "field 'satelayout'");
    view = finder.findRequiredView(source, R.id.recycler_Friends, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_Friends, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.relative_Boot, "field 'relativeBoot'");
    target.relativeBoot = finder.castView(view, R.id.relative_Boot, "field 'relativeBoot'");
  }

  /**
   * After unbind every view field is null, so code that reads the holder needs a fresh bind first.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.satelayout = null;
    target.mRecyclerView = null;
    target.relativeBoot = null;
  }
}
