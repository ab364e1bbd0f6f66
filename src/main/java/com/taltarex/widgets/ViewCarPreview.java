/*
 * A full-screen dimmed overlay, hidden until setData, that shows each url as a window-wide square
 * image in a horizontal scroller; tapping the backdrop or any image hides it.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltarex.market.R;
import com.taltarex.utils.AppTools;
import com.uq.utils.views.image_selector.UILLoader;

import java.util.List;

/**
 * 购物车商品的预览图，左右滑动查看，点击关闭
 */
public class ViewCarPreview extends FrameLayout {
    private final LinearLayout mLinearImages;
    private final UILLoader mLoader;

    public ViewCarPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoader = new UILLoader(context, R.mipmap.default_detail_img);
        setBackgroundColor(Color.parseColor("#cc000000"));
        setVisibility(GONE);
        // Hiding keeps the images; setData clears them on the next call.
        setOnClickListener(v -> setVisibility(GONE));
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        mLinearImages = new LinearLayout(context);
        scrollView.addView(mLinearImages);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setData(List<String> urls) {
        // Clears earlier images so repeated calls show only the new list.
        mLinearImages.removeAllViews();
        int width = AppTools.getWindowsWidth(getContext());
        for (String url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image takes its own clicks, so it needs its own hide handler.
            imageView.setOnClickListener(v -> setVisibility(GONE));
            mLoader.display(imageView, url);
            // Each image is a square as wide as the window, so one fills the width and the rest
            // are reached by scrolling.
            mLinearImages.addView(imageView, new LinearLayout.LayoutParams(width, width));
        }
        // Shown only after the images are added.
        setVisibility(VISIBLE);
    }
}
