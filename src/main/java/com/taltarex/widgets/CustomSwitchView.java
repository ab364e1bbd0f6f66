/*
 * A plain view used as an on/off switch: each click flips a flag, mirrors it into the selected
 * state so a selector background can show it, and then notifies the listener.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换开/关，选中状态(背景)跟随开关
 */
public class CustomSwitchView extends View {
    public interface OnSwitcherListener {
        void onStateChanged(boolean mSwitchStatus);
    }

    /**
     * Starts off; only clicks change it, so code cannot set the initial position.
     */
    private boolean mSwitchStatus;
    private OnSwitcherListener mOnSwitcherListener;

    public CustomSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            mSwitchStatus = !mSwitchStatus;
            // Selected state follows the flag so the background reflects on or off.
            setSelected(mSwitchStatus);
            if (mOnSwitcherListener != null) {
                mOnSwitcherListener.onStateChanged(mSwitchStatus);
            }
        });
    }

    public boolean getmSwitchStatus() {
        return mSwitchStatus;
    }

    public void setOnSwitcherListener(OnSwitcherListener listener) {
        mOnSwitcherListener = listener;
    }
}
