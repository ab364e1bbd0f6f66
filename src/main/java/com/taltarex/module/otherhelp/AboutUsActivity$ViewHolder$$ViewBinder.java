/*
 * Connects each field of AboutUsActivity.ViewHolder to its view in the layout, then drops those
 * references on unbind. bind looks up every id with findRequiredView, which fails when a view is
 * absent. It casts only the fields whose type is narrower than View. unbind nulls the same nine
 * fields, so the holder stops referencing the views.
 */
package com.taltarex.module.otherhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;

public class AboutUsActivity$ViewHolder$$ViewBinder<T extends AboutUsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a description naming the target field, so a missing or mistyped view
   * reports which field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'ivBack'");
    // castView is used only for the ImageView, TextView and RelativeLayout fields; plain View
    // fields take the found view as it is.
    target.ivBack = finder.castView(view, R.id.return_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = view;
    view = finder.findRequiredView(source, R.id.statement, "field 'viewStatement'");
    target.viewStatement = view;
    view = finder.findRequiredView(source, R.id.for_Us_Refueling, "field 'viewREfuel'");
    target.viewREfuel = view;
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.relative_Business, "field 'business'");
    target.business = view;
    view = finder.findRequiredView(source, R.id.versioncode, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.versioncode, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_Cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_Cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.relative_clearCache, "field 'relativeClearCache'");
    target.relativeClearCache = finder.castView(view, R.id.relative_clearCache, "field 'relativeClearCache'");
  }

  /**
   * The fields are cleared in the same set that bind filled, leaving none pointing at old views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.recommend = null;
    target.viewStatement = null;
    target.viewREfuel = null;
    target.viewStatue = null;
    target.business = null;
    target.tvVersion = null;
    target.tvCache = null;
    target.relativeClearCache = null;
  }
}
