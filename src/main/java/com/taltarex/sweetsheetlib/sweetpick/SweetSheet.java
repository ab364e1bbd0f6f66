/*
 * Shows a panel at the bottom of a RelativeLayout over a full-size dim view, and removes both on
 * dismiss. The shown state is simply whether mContent is non-null. toggle switches between show
 * and dismiss, and setDelegate must be called first because show builds the panel from it.
 */
package com.taltarex.sweetsheetlib.sweetpick;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 从 parent 底部弹出的面板，背景按 DimEffect 变暗
 */
public class SweetSheet {
    private final RelativeLayout mParent;
    private CustomDelegate mDelegate;
    private DimEffect mEffect = new DimEffect(1f);
    private boolean mBackgroundClickEnable = true;
    private View mBackground;
    private FrameLayout mContent;

    public SweetSheet(RelativeLayout parent) {
        mParent = parent;
    }

    public void setDelegate(CustomDelegate delegate) {
        mDelegate = delegate;
    }

    public void setBackgroundEffect(DimEffect effect) {
        mEffect = effect;
    }

    /**
     * 点变暗的背景是否关闭
     */
    public void setBackgroundClickEnable(boolean enable) {
        mBackgroundClickEnable = enable;
    }

    public boolean isShow() {
        return mContent != null;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    private void show() {
        mBackground = new View(mParent.getContext());
        mBackground.setBackgroundColor(mEffect.color());
        // The flag is read at tap time, so changing it while the sheet is shown still applies.
        mBackground.setOnClickListener(v -> {
            if (mBackgroundClickEnable) {
                dismiss();
            }
        });
        // Added before the panel, so the panel draws above the dim layer.
        mParent.addView(mBackground, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContent = mDelegate.createView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParent.addView(mContent, params);
        // Starts one parent height down, off screen, and slides up over 300 ms, overshooting
        // slightly.
        mContent.setTranslationY(mParent.getHeight());
        mContent.animate().translationY(0).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        // Detaches the custom view from this frame so the next show can add it to a new one.
        mContent.removeView(mContent.getChildAt(0));
        mParent.removeView(mContent);
        mParent.removeView(mBackground);
        // Clearing mContent marks the sheet as hidden.
        mContent = null;
    }
}
