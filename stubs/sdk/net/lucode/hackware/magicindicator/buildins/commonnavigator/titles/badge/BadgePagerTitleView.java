// A stand-in for the MagicIndicator library: a frame around a title (no badge is ever set).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps one inner title that fills the frame and forwards selection and content width to it; no
 * badge view exists.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInner;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        mInner = inner;
        removeAllViews();
        addView((View) inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSelected() {
        mInner.onSelected();
    }

    @Override
    public void onDeselected() {
        mInner.onDeselected();
    }

    @Override
    public int getContentWidth() {
        return mInner.getContentWidth();
    }
}
