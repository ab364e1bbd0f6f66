/*
 * Builds a title-less confirm dialog from a layout, fills in its title and message, and forwards
 * clicks on its submit and cancel views to one listener. Each click reads the listener field at
 * the moment it happens, so the listener can be set or replaced at any time after construction.
 * With no listener set, both clicks do nothing.
 */
package com.uq.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.taltarex.market.R;

/**
 * 确认对话框：标题、内容、取消和确定按钮，按钮事件交给 IOnBtnClickListener
 */
public class CustomDialog extends Dialog {
    private final TextView mTvSubmit;
    private IOnBtnClickListener mListener;

    public interface IOnBtnClickListener {
        void onSubmit();

        void onCancel();
    }

    public CustomDialog(Context context, String title, String msg) {
        super(context);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.tv_dialogTitle)).setText(title);
        ((TextView) findViewById(R.id.tv_dialogMsg)).setText(msg);
        mTvSubmit = findViewById(R.id.tv_dialogSubmit);
        mTvSubmit.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSubmit();
            }
        });
        findViewById(R.id.tv_dialogCancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
    }

    public void setSubmitText(String text) {
        mTvSubmit.setText(text);
    }

    public void setOnBtnClickListener(IOnBtnClickListener listener) {
        mListener = listener;
    }
}
