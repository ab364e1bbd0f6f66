/*
 * Binds the eight view fields of the fragment's view holder to views found by id under a given
 * source, and clears them again. The holder's constructor calls ButterKnife.bind, which runs bind
 * with a finder and the root view. Each field is looked up and cast to its declared type in turn,
 * and unbind sets every one back to null.
 */
package com.taltarex.module.boutique;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.market.R;
import com.taltarex.widgets.SateTransLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentBoutique$ViewHolder$$ViewBinder<T extends FragmentBoutique.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the layout lacks the id, so every
        // one of these views must exist; castView then casts to the field's type and names the
        // same field if the type does not match.
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.viewPager_Sort, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewPager_Sort, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'mMagicIndicator'");
        target.mMagicIndicator = finder.castView(view, R.id.indicator, "field 'mMagicIndicator'");
        view = finder.findRequiredView(source, R.id.tv_Sort_Title, "field 'tvSortTitle'");
        target.tvSortTitle = finder.castView(view, R.id.tv_Sort_Title, "field 'tvSortTitle'");
        view = finder.findRequiredView(source, R.id.iv_Showhide, "field 'ivShowHide'");
        target.ivShowHide = finder.castView(view, R.id.iv_Showhide, "field 'ivShowHide'");
        view = finder.findRequiredView(source, R.id.state_layout, "field 'statueLayout'");
        target.statueLayout = finder.castView(view, R.id.state_layout, "field 'statueLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field drops the holder's references to the bound views; nothing else on
        // the holder is changed.
        target.textTitle = null;
        target.layoutTitle = null;
        target.recyclerView = null;
        target.mViewPager = null;
        target.mMagicIndicator = null;
        target.tvSortTitle = null;
        target.ivShowHide = null;
        target.statueLayout = null;
    }
}
