/*
 * Fills the nine view fields of an ActivityAddFriends.ViewHolder from a view source and clears
 * them again. bind looks up each view by resource id and stores it in the matching field, and a
 * field declared with a specific widget type is converted to that type before it is stored. Each
 * description string names the target field, so the error raised for an absent view points at that
 * field. unbind sets the same nine fields to null, so the holder's views must not be used after it
 * runs.
 */
package com.taltarex.module.user;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.CustomRoundImageView;
import com.taltarex.widgets.SateTransLayout;

public class ActivityAddFriends$ViewHolder$$ViewBinder<T extends ActivityAddFriends.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public  void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so once bind finishes every field
        // refers to a real view.
        view = finder.findRequiredView(source, R.id.viewStatue, "field 'viewStatue'");
        // The field is a plain View, so no cast is needed. The status bar spacer and the back view
        // are the only two fields bound this way.
        target.viewStatue = view;
        view = finder.findRequiredView(source, R.id.text_title_back, "field 'viewBack'");
        target.viewBack = view;
        view = finder.findRequiredView(source, R.id.state_layout, "field 'statueLayout'");
        // castView converts the found view to the declared field type, here SateTransLayout, and
        // uses the same id and description for its error.
        target.statueLayout = finder.castView(view, R.id.state_layout, "field 'statueLayout'");
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.relative_friends, "field 'relativeFriends'");
        target.relativeFriends = finder.castView(view, R.id.relative_friends, "field 'relativeFriends'");
        view = finder.findRequiredView(source, R.id.image_icon, "field 'roundView'");
        target.roundView = finder.castView(view, R.id.image_icon, "field 'roundView'");
        view = finder.findRequiredView(source, R.id.tv_UserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_UserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_Add, "field 'tvAdd'");
        target.tvAdd = finder.castView(view, R.id.tv_Add, "field 'tvAdd'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'tv_Title'");
        target.tv_Title = finder.castView(view, R.id.text_title, "field 'tv_Title'");
    }

    /**
     * Clears the fields in the same order as bind, which drops the holder's references to the
     * layout's views.
     */
    @Override public void unbind(T target) {
        target.viewStatue = null;
        target.viewBack = null;
        target.statueLayout = null;
        target.mWebView = null;
        target.relativeFriends = null;
        target.roundView = null;
        target.tvUserName = null;
        target.tvAdd = null;
        target.tv_Title = null;
    }
}
