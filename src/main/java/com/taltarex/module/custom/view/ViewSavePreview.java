/*
 * A plain FrameLayout with the XML constructor, adding no behaviour of its own.
 */
package com.taltarex.module.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 定制页预览抽屉里的内容
 */
public class ViewSavePreview extends FrameLayout {

    public ViewSavePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
