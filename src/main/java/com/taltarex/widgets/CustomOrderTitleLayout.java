/*
 * A row of five status tabs: a click selects that tab, colors it as selected and the rest as
 * normal, then passes the clicked view to one shared listener, which tells tabs apart by view id.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.market.R;

/**
 * 订单状态tab：全部/待付款/待发货/待收货/待评价，点击时选中该tab并把它交给监听
 */
public class CustomOrderTitleLayout extends LinearLayout {
    /**
     * Array order is the tab order; IDS[0] is selected at construction without notifying the
     * listener.
     */
    private static final int[] IDS = {R.id.text_title_1, R.id.text_title_2, R.id.text_title_3, R.id.text_title_4, R.id.text_title_5};
    private OnClickListener mOnClickListener;

    public CustomOrderTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_order_title, this);
        for (int id : IDS) {
            findViewById(id).setOnClickListener(v -> {
                select(v);
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            });
        }
        select(findViewById(IDS[0]));
    }

    private void select(View selected) {
        for (int id : IDS) {
            TextView tab = findViewById(id);
            // Compared by reference against the clicked view, so exactly one tab ends up selected
            // and colored.
            tab.setSelected(tab == selected);
            tab.setTextColor(getResources().getColor(tab == selected ? R.color.color_sort_selected : R.color.color_sort_normal));
        }
    }

    public void setmOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
