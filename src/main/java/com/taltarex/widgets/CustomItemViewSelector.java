/*
 * A centered text option whose background and text color come from state-list resources, so its
 * look follows the selected and enabled states; it also carries an integer id from the data it
 * stands for.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.taltarex.market.R;

/**
 * 材质选项：选中、不可选、普通三种状态颜色不同
 */
public class CustomItemViewSelector extends TextView {
    /**
     * Id of the data entry this option represents; set by whoever builds the option.
     */
    private int mId;

    public CustomItemViewSelector(Context context) {
        this(context, null);
    }

    public CustomItemViewSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp horizontal padding and half that vertically, e.g. 36px and 18px at density 3.
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(h, h / 2, h, h / 2);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_item_selector);
        setTextColor(getResources().getColorStateList(R.color.text_item_selector));
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int id) {
        mId = id;
    }
}
