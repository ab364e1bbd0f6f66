/*
 * Looks up six views by id in the source and stores each, cast to its field's type, in the
 * matching field of a FragmentOrder.ViewHolder; unbind sets the same six fields back to null.
 * Because bind uses findRequiredView, every id must exist in the source, and the quoted field name
 * is what the error message reports when one is missing.
 */
package com.taltarex.module.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.CustomOrderTitleLayout;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.swipe.SuperSwipeRefreshLayout;

public class FragmentOrder$ViewHolder$$ViewBinder<T extends FragmentOrder.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, since each view is only needed until it has been
        // cast and assigned.
        View view;
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
        target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
        target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the views, so after unbind every
        // field reads as null.
        target.textTitle = null;
        target.layoutTitle = null;
        target.layoutTab = null;
        target.recyclerView = null;
        target.stateLayout = null;
        target.layoutRefresh = null;
    }
}
