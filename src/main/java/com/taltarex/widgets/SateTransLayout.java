/*
 * Puts page states over the content children declared in XML: a spinner, an empty view and an
 * offline view with a retry button, each a full-size white clickable layer. At most one layer is
 * visible; showContent hides them all. The empty view comes from the emptyLayout attribute if set,
 * otherwise a default text, and retry clicks go to the listener given with showOffline.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltarex.market.R;

/**
 * 页面状态切换：内容(xml中的子view)、加载中、空数据(app:emptyLayout)、无网络(带重试按钮 R.id.retry)
 */
public class SateTransLayout extends FrameLayout {
    private View mProgressView;
    private View mEmptyView;
    private View mOfflineView;
    private OnLoadingListener mOnLoadingListener;

    public interface OnLoadingListener {
        void onRetry(View v);
    }

    public SateTransLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SateTransLayout);
        // 0 means the attribute was not given.
        int emptyLayout = a.getResourceId(R.styleable.SateTransLayout_emptyLayout, 0);
        a.recycle();

        mProgressView = wrap(new ProgressBar(context));
        if (emptyLayout != 0) {
            // Inflated with this as parent but not attached; addView below gives it match-parent
            // params.
            mEmptyView = LayoutInflater.from(context).inflate(emptyLayout, this, false);
        } else {
            mEmptyView = wrap(text(context, "暂无数据"));
        }
        TextView retry = text(context, "重新加载");
        // Fixed id so the retry button can be found by id.
        retry.setId(R.id.retry);
        retry.setTextColor(Color.WHITE);
        retry.setBackgroundColor(Color.parseColor("#ff7184"));
        // Padding in raw pixels, not dp.
        retry.setPadding(40, 16, 40, 16);
        LinearLayout offline = new LinearLayout(context);
        offline.setOrientation(LinearLayout.VERTICAL);
        offline.setGravity(Gravity.CENTER);
        offline.addView(text(context, "网络不给力，请检查网络"));
        offline.addView(retry);
        mOfflineView = offline;
        retry.setOnClickListener(v -> {
            if (mOnLoadingListener != null) {
                mOnLoadingListener.onRetry(v);
            }
        });
        // Layers start hidden; setClickable makes a visible layer take touches so they do not
        // reach the content behind it.
        for (View v : new View[]{mProgressView, mEmptyView, mOfflineView}) {
            v.setVisibility(GONE);
            v.setClickable(true);
            v.setBackgroundColor(Color.WHITE);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        return tv;
    }

    /**
     * Centers a wrap-content child inside a frame that the caller adds at full size.
     */
    private View wrap(View child) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    private void show(View state) {
        for (View v : new View[]{mProgressView, mEmptyView, mOfflineView}) {
            // Null matches no layer, so all are hidden and the content shows.
            v.setVisibility(v == state ? VISIBLE : GONE);
        }
        if (state != null) {
            // The layers are added in the constructor, before XML inflation adds the content
            // children that would draw over them, so the chosen layer is raised here.
            state.bringToFront();
        }
    }

    public void showContent() {
        show(null);
    }

    public void showProgress() {
        show(mProgressView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    /**
     * Keeps any retry listener set before.
     */
    public void showOffline() {
        show(mOfflineView);
    }

    /**
     * Replaces the retry listener, then shows the offline layer.
     */
    public void showOffline(OnLoadingListener listener) {
        mOnLoadingListener = listener;
        show(mOfflineView);
    }
}
