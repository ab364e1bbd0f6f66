/*
 * Binds the five fields of ActivityAd.ViewHolder to their views by id and clears them on unbind. A
 * required lookup fails when its id is absent. The WebView, SateTransLayout and TextView fields go
 * through castView, while viewStatue and viewBack stay plain views.
 */
package com.taltarex.module.otherhelp;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;

public class ActivityAd$ViewHolder$$ViewBinder<T extends ActivityAd.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
    target.viewStatue = view;
    view = finder.findRequiredView(source, R.id.return_back, "field 'viewBack'");
    target.viewBack = view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'");
    target.sateLayout = finder.castView(view, R.id.state_layout, "field 'sateLayout'");
    view = finder.findRequiredView(source, R.id.tv_Title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_Title, "field 'tvTitle'");
  }

  /**
   * Nulling the fields releases the views, the WebView among them, from the holder.
   */
  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.viewBack = null;
    target.mWebView = null;
    target.sateLayout = null;
    target.tvTitle = null;
  }
}
