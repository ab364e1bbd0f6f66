/*
 * Checks a remote endpoint for a newer build of one app and, if there is one, offers to download
 * and open the installer. checkUpDate fetches a JSON list with OkHttp off the UI thread and parses
 * it with Gson into UpdateBean. It picks the entry whose boundId matches the market package, and
 * if that entry's code exceeds the hard-coded versionCode it calls showUpdateDialog on the UI
 * thread. The dialog's right button calls downloadApk, which streams the file to external storage,
 * reports progress to the dialog that RexToast manages, and launches an install intent when lastpb
 * reaches 100. The fields total, sum, file and lastpb are instance state shared by the network
 * thread and the UI runnables, so overlapping downloads would share them.
 */
package com.taltarex.module.rex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.taltarex.module.rex.bean.UpdateBean;
import com.taltarex.module.rex.common.IDialog;
import com.taltarex.module.rex.view.RexToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateUtils {
    private static UpdateUtils updateUtils;

    /**
     * Creates one shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static UpdateUtils getInstance() {
        if (updateUtils == null) {
            updateUtils = new UpdateUtils();
        }
        return updateUtils;
    }

    /**
     * Returns true only when there is an active network and its type is Wi-Fi; when there is no
     * active network it returns false.
     */
    private boolean isWifi(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Holds the declared content length in bytes; sum holds the bytes written so far, and the UI
     * text divides both by 1000, so a sum of 2500 shows as 2kb.
     */
    private long total;
    private long sum;
    /**
     * Target of the latest download, read in the finally block to build the install URI.
     */
    private File file;
    /**
     * Last percentage pushed to the dialog, which also serves as the success flag: it is set to
     * 100 after a full copy, reset to 0 on error, and the install runs only when it is 100.
     */
    private int lastpb = 0;

    public void checkUpDate(final Activity activity) {
        // Only versionCode is compared with the server's code; versionName is only logged.
        final String versionName = "v1.1.7";
        final int versionCode = 10;
        Log.i("rex", "当前版本号为：" + versionName + "---" + versionCode);
        Request request = new Request.Builder()
                .url("http://api.diy.example/diyMall/index/updateVersion.do")
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Call call = mOkHttpClient.newCall(request);
        // Both callbacks run on an OkHttp background thread, not the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("rex", "onFailure");
                // Prepares a Looper on this background thread so the toast can be shown there;
                // loop() then keeps processing this thread's queue and does not return.
                Looper.prepare();
                RexToast.showMsg("更新失败", activity);
                Looper.loop();
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory, and a body can be consumed only once.
                String strData = response.body().string();
                if (strData == null) {
                    return;
                }
                Log.v("rex", "checkUpDate----" + strData);
                try {
                    Gson gson = new Gson();
                    UpdateBean bean = gson.fromJson(strData, UpdateBean.class);
                    // The code checked here is the one inside the JSON payload, not the HTTP
                    // status.
                    if (bean == null || bean.getCode() != 200) {
                        RexToast.showMsg("检查更新错误：", activity);
                        return;
                    }
                    List<UpdateBean.DataBean> datas = bean.getData();
                    // Only the first entry whose boundId is the market package is acted on,
                    // because each branch inside returns; if no entry matches, nothing is shown. A
                    // null list or boundId throws into the catch, which only prints the stack
                    // trace.
                    for (UpdateBean.DataBean data : datas) {
                        String boundId = data.getBoundId();
                        if (boundId.equals("com.taltarex.market")) {
                            final int androidCode = data.getCode();
                            // Example: a server code of 10 against the local 10 reports up to
                            // date, while 11 offers the update.
                            if (androidCode <= versionCode) {
                                Log.i("rex", "当前已是最新版本---" + androidCode);
                                RexToast.showMsg("当前已是最新版本---" + androidCode, activity);
                                return;
                            } else {
                                final String androidVersion = data.getVersion();
                                final String androidMsg = data.getContent();
                                final String androidUrl = data.getUrl();
                                // A null or empty URL aborts before any dialog appears.
                                if (TextUtils.isEmpty(androidUrl)) {
                                    RexToast.showMsg("更新地址错误！", activity);
                                    return;
                                }
                                // The dialog must be built on the UI thread, so the call is posted
                                // there from the network thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showUpdateDialog(androidVersion, androidMsg, androidUrl, activity);
                                    }
                                });
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showUpdateDialog(String androidVersion, String androidMsg, final String androidUrl, final Activity activity) {
        // Tells the user whether the device is on Wi-Fi before the download is offered.
        RexToast.showMsg(isWifi(activity) ? "当前为WIFI环境。" : "当前非WIFI环境！", activity);
        // Only the right button gets a listener, and that listener starts downloadApk with the URL
        // from the server.
        IDialog.showDialog(activity,
                "发现新版本:" + androidVersion,
                "更新内容：" + androidMsg,
                "暂不更新",
                "立即更新",
                null,
                new IDialog.RightClickListener() {
                    @Override
                    public void Click() {
                        downloadApk(androidUrl, activity);
                    }
                },
                -1, -1).show();
        Log.i("rex", "androidMsg:" + androidMsg);
    }

    /**
     * For messages with what 1, sets the dialog's progress from arg1 and builds its text from the
     * shared sum and total. A Handler built with no Looper is bound to the Looper of the thread
     * that creates it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int progress = msg.arg1;
                    RexToast.getDialog().setProgress(progress);
                    RexToast.getDialog().setMessage("正在下载请稍后...\n\n" + (sum / 1000) + "kb" + "/" + (total / 1000) + "kb");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void downloadApk(final String url, final Activity activity) {
        // Max 100 matches the integer percentage computed below; later updates go through
        // RexToast.getDialog(), and RexToast.dismissDialog() closes the dialog.
        final ProgressDialog progressDialog = RexToast.initDialogH(activity, "版本更新中...");
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setIndeterminateDrawable(new ColorDrawable(Color.BLUE));

        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("rex", "onFailure");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RexToast.dismissDialog();
                        RexToast.showMsg("更新失败", activity);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                // Reset for each download so that the first non-zero percentage triggers a UI
                // update.
                lastpb = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rex_down/";
                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the length is unknown; then no progress is shown,
                    // but the copy still runs to the end.
                    total = response.body().contentLength();
                    Log.i("rex", "当前文件长度为total--" + total);
                    // The timestamp in the name gives each download its own file.
                    file = new File(savePath, "51diy" + System.currentTimeMillis() + ".apk");
                    fos = new FileOutputStream(file);
                    sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Multiplying by 100f before dividing keeps fractions from being cut
                            // to 0; for example, sum 512000 of total 2048000 gives 25.
                            final int progress = (int) ((sum * 100f) / total);
                            Log.i("rex", "当前下载进度：" + progress);
                            // The UI is updated only when the whole percentage rises, so at most
                            // about 100 runnables are posted instead of one per 1 KB read.
                            if (progress > lastpb) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RexToast.getDialog().setProgress(progress);
                                        // sum and total are read when the runnable runs, so the
                                        // byte text can be ahead of the progress value captured
                                        // earlier.
                                        RexToast.getDialog().setMessage("正在下载请稍后...\n\n" + (sum / 1000) + "kb" + "/" + (total / 1000) + "kb");
                                    }
                                });
                                lastpb = progress;
                            }
                        }
                    }
                    // 下载完成
                    fos.flush();
                    // Marks success for the finally block.
                    lastpb = 100;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RexToast.showMsg("文件下载成功！", activity);
                        }
                    });
                    Log.d("rex", "文件下载成功");
                } catch (Exception e) {
                    // Any failure zeroes lastpb so that the install is skipped.
                    lastpb = 0;
                    Log.d("rex", "文件下载失败" + e.toString());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RexToast.showMsg("下载网络错误,请退出重试", activity);
                        }
                    });
                } finally {
                    // Runs after both success and failure, so the dialog is closed either way.
                    RexToast.dismissDialog();
                    // Errors on close are ignored so that the second stream is still closed.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                    // The install starts only after a full copy and after both streams are closed,
                    // so the installer gets the finished file.
                    if (lastpb == 100) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/vnd.android.package-archive");
                        activity.startActivity(intent);
                    }
                    Log.i("rex", "total--" + total);
                }
            }
        });
    }
}
