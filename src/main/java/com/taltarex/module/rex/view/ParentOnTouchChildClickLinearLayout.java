/*
 * A LinearLayout with no added behavior, plus a dp-to-pixel helper.
 */
package com.taltarex.module.rex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ParentOnTouchChildClickLinearLayout extends LinearLayout {

    public ParentOnTouchChildClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int dip2px(Context context, int dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, giving 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
