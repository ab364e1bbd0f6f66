/*
 * Builds a white horizontal bar in code: a cancel label, an EditText stretching between, and a
 * confirm label. Each finished text change is passed to the listener if one is set. The labels get
 * no click handling here, so callers attach it through the getters.
 */
package com.taltarex.module.tools.pretty.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入框：左边取消，右边确定，内容变化时回调OnEditListener
 */
public class CustomInputView extends LinearLayout {
    private EditText mEditText;
    private TextView mImage, mImageLeft;
    private OnEditListener mOnEditListener;

    public interface OnEditListener {
        void onChange(String content);
    }

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        mImageLeft = button("取消");
        mEditText = new EditText(context);
        mEditText.setHint("请输入文字");
        mImage = button("确定");
        addView(mImageLeft);
        // Width 0 with weight 1 lets the EditText take all the space the two labels leave.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mImage);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including ones made by setText; with no listener set,
                // the change is ignored.
                if (mOnEditListener != null) mOnEditListener.onChange(s.toString());
            }
        });
    }

    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xffff7184);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        tv.setPadding(30, 20, 30, 20);
        return tv;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public TextView getmImage() {
        return mImage;
    }

    public TextView getmImageLeft() {
        return mImageLeft;
    }

    public void setOnEditListener(OnEditListener listener) {
        mOnEditListener = listener;
    }
}
