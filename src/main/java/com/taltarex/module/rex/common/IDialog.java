/*
 * Builds and shows a two-button AlertDialog whose message can carry one main_color span. The
 * dialog is returned already showing, so the caller can dismiss it. Either click listener may be
 * null; the button then only closes the dialog.
 */
package com.taltarex.module.rex.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.taltarex.market.R;

/**
 * 确认框：左按钮取消，右按钮确认；msg中[start,end)的文字高亮，-1不高亮
 */
public class IDialog {

    public interface LeftClickListener {
        void Click();
    }

    public interface RightClickListener {
        void Click();
    }

    public static Dialog showDialog(Context context, String title, String msg, String left, String right,
                                    final LeftClickListener leftListener, final RightClickListener rightListener, int start, int end) {
        SpannableString message = new SpannableString(msg == null ? "" : msg);
        // The span is applied only when 0 <= start < end <= length. For example, with msg "Delete
        // 3 items", start 7 and end 8 color just "3", while start -1 or an end past the text skips
        // coloring.
        if (start >= 0 && end <= message.length() && start < end) {
            message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(left, (d, which) -> {
                    if (leftListener != null) leftListener.Click();
                })
                .setPositiveButton(right, (d, which) -> {
                    if (rightListener != null) rightListener.Click();
                })
                .create();
        dialog.show();
        return dialog;
    }
}
