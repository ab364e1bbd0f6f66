/*
 * Connects the web coupon screen's ViewHolder fields to five views by id. bind finds each one with
 * findRequiredView, which fails and names the field when the id is missing, and casts the WebView,
 * state layout and title fields to their types. unbind sets all five back to null.
 */
package com.taltarex.module.coupon;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;

public class ActivityGetMoreCoupon$ViewHolder$$ViewBinder<T extends ActivityGetMoreCoupon.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
   * Clearing the fields drops the holder's references to the views once the screen no longer needs
   * them.
   */
  @Override public void unbind(T target) {
    target.viewStatue = null;
    target.viewBack = null;
    target.mWebView = null;
    target.sateLayout = null;
    target.tvTitle = null;
  }
}
