/*
 * A checkbox-style image: the selected state drives the drawable selector, clicks flip it, and
 * only click-driven changes reach the listener.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taltarex.market.R;

/**
 * 点击切换选中状态并通知监听；代码中调用 setSelected 不通知
 */
public class CustomCheckImageView extends ImageView {
    private OnStateChangeListener mOnStateChangeListener;

    public interface OnStateChangeListener {
        void onStateChange(boolean isSelected);
    }

    public CustomCheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A drawable given in XML is kept; only a view without one gets the default check
        // selector.
        if (getDrawable() == null) {
            setImageResource(R.drawable.selector_check);
        }
        setOnClickListener(v -> {
            // The state is flipped before notifying, so the listener receives the new value.
            setSelected(!isSelected());
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onStateChange(isSelected());
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }
}
