/*
 * A dialog pinned to the bottom of the screen at full width with a title, a vertical list of text
 * items added at run time, and a submit button that only dismisses it.
 */
package com.taltarex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltarex.market.R;

/**
 * 底部弹出的选项菜单：标题、若干选项、确定按钮
 */
public class CustomMenuDialog extends Dialog {
    private LinearLayout mLayoutItems;
    private View mSubmit;

    public CustomMenuDialog(Context context, String title) {
        super(context);
        // Must come before setContentView, since the window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_menu);
        ((TextView) findViewById(R.id.text_title)).setText(title);
        mLayoutItems = findViewById(R.id.layout_items);
        mSubmit = findViewById(R.id.text_submit);
        mSubmit.setOnClickListener(v -> dismiss());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width matches the screen and height wraps the items.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setSubmitVisiable(int visibility) {
        mSubmit.setVisibility(visibility);
    }

    public void addItem(String text, View.OnClickListener listener) {
        // Inflated with the container as parent but not attached, so the item layout's own params
        // are honored; item clicks run the given listener and do not dismiss the dialog by
        // themselves.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_menu, mLayoutItems, false);
        item.setText(text);
        item.setOnClickListener(listener);
        mLayoutItems.addView(item);
    }
}
