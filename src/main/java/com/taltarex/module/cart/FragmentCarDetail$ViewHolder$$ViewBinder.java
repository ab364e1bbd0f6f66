/*
 * Copies view references from an inflated layout into the fields of a
 * FragmentCarDetail.ViewHolder, and later clears them. bind finds ten views by resource id in the
 * source, casts each one to its field's type and assigns it. unbind sets the same ten fields back
 * to null, so the fields can only be used between a bind and the next unbind.
 */
package com.taltarex.module.cart;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.CustomCheckImageView;
import com.taltarex.widgets.SateTransLayout;

public class FragmentCarDetail$ViewHolder$$ViewBinder<T extends FragmentCarDetail.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Every view here is required. ButterKnife's findRequiredView throws when the id is absent,
     * and its message names the quoted field. A layout missing any of these ids therefore fails at
     * bind time, not later through a null field. castView fails the same way when a view is not of
     * the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_edit_all, "field 'tvEditAll'");
        target.tvEditAll = finder.castView(view, R.id.text_edit_all, "field 'tvEditAll'");
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.layout_refresh, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.text_price_inf, "field 'tvPriceInfo'");
        target.tvPriceInfo = finder.castView(view, R.id.text_price_inf, "field 'tvPriceInfo'");
        view = finder.findRequiredView(source, R.id.tv_Discount, "field 'tvDiscount'");
        target.tvDiscount = finder.castView(view, R.id.tv_Discount, "field 'tvDiscount'");
        view = finder.findRequiredView(source, R.id.text_submit, "field 'tvSubmit'");
        target.tvSubmit = finder.castView(view, R.id.text_submit, "field 'tvSubmit'");
        view = finder.findRequiredView(source, R.id.linear_Calc, "field 'linearCalc'");
        target.linearCalc = finder.castView(view, R.id.linear_Calc, "field 'linearCalc'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'sateLayout'");
        target.sateLayout = finder.castView(view, R.id.state_layout, "field 'sateLayout'");
        view = finder.findRequiredView(source, R.id.linear_opeartMenu, "field 'linearOpeartMenu'");
        target.linearOpeartMenu = finder.castView(view, R.id.linear_opeartMenu, "field 'linearOpeartMenu'");
    }

    /**
     * Drops each reference that bind set, so the holder no longer keeps the views alive. Any of
     * these fields read after this call is null.
     */
    @Override public void unbind(T target) {
        target.tvEditAll = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.checkBox = null;
        target.tvPriceInfo = null;
        target.tvDiscount = null;
        target.tvSubmit = null;
        target.linearCalc = null;
        target.sateLayout = null;
        target.linearOpeartMenu = null;
    }
}
