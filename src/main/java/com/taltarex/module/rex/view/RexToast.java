/*
 * Shows toasts from any thread and keeps one shared progress dialog in a static slot. Toast calls
 * made off the main thread are reposted to it through a main-looper handler, and the last toast is
 * kept so that a replacing call can cancel it. ProgressBarAsyncTask shows the shared dialog, runs
 * Impl.ing() in the background, then closes the dialog and hands the result to Impl.end() on the
 * main thread.
 */
package com.taltarex.module.rex.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示：toast(任何线程都可调用)和一个全局的进度框
 */
public class RexToast {
    /**
     * Single shared slot: creating a new dialog dismisses whatever it held before.
     */
    private static ProgressDialog mDialog;
    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static Dialog initDialog(Context context, String msg) {
        return init(context, msg, ProgressDialog.STYLE_SPINNER);
    }

    /**
     * 横向进度条，进度用getDialog().setProgress()更新
     */
    public static ProgressDialog initDialogH(Context context, String msg) {
        return init(context, msg, ProgressDialog.STYLE_HORIZONTAL);
    }

    private static ProgressDialog init(Context context, String msg, int style) {
        // Close any dialog still showing before the slot is overwritten, so two never stack.
        dismissDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setProgressStyle(style);
        mDialog.setMessage(msg);
        mDialog.setCancelable(false);
        // Returned unshown; the caller calls show().
        return mDialog;
    }

    public static ProgressDialog getDialog() {
        return mDialog;
    }

    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            // The reference is kept, so getDialog() still returns the dismissed dialog.
            mDialog.dismiss();
        }
    }

    /**
     * 替换正在显示的提示
     */
    public static void showMsg(final String msg, final Context context) {
        show(msg, context, true);
    }

    /**
     * 在已有提示之外再显示一条
     */
    public static void showMsgAdd(final String msg, final Context context) {
        show(msg, context, false);
    }

    private static void show(final String msg, final Context context, final boolean replace) {
        // Toasts need the main looper; other threads repost the same call and return.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> show(msg, context, replace));
            return;
        }
        if (replace && mToast != null) {
            mToast.cancel();
        }
        // Even showMsgAdd overwrites mToast, so a later replacing call cancels only the newest
        // toast.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public interface Impl {
        /**
         * 在后台线程执行，返回值交给end()
         */
        Object ing();

        void start();

        void end(Object o);
    }

    /**
     * 显示进度框，后台执行ing()，完成后关闭进度框并在主线程调用end()
     */
    public static class ProgressBarAsyncTask extends AsyncTask<String, Integer, Object> {
        private Context mContext;
        private String mMsg;
        private Impl mImpl;

        public ProgressBarAsyncTask(Context context, String msg, Impl impl) {
            mContext = context;
            mMsg = msg;
            mImpl = impl;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is up before start()
            // and ing() run.
            initDialog(mContext, mMsg).show();
            mImpl.start();
        }

        @Override
        protected Object doInBackground(String... params) {
            return mImpl.ing();
        }

        @Override
        protected void onPostExecute(Object o) {
            // Closes whatever dialog the shared slot holds now, which is a newer one if initDialog
            // ran in the meantime.
            dismissDialog();
            mImpl.end(o);
        }
    }
}
