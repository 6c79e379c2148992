/*
 * Checks for a newer app build and installs it. The constructor reads the installed versionCode,
 * checkUpdateInfo posts it to the server, and a newer version_code in the reply opens a dialog
 * that each activity instance sees at most once. Accepting downloads the APK on a worker thread
 * into the cache folder as update.apk and posts progress to the main thread. On success it opens
 * the file in the system installer through FileProvider.
 */
package com.wellerex.shoping.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.utils.ToastUtil;
import com.webxh.common.net.HttpPostThread;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新：向服务器查询最新版本，比已安装的新时弹窗提示，下载 APK 后交给系统安装
 */
public class ApkUpdateService {
    // The screen that was already offered the update: its later checks stay silent
    private static Activity sOffered;

    private Activity mActivity;
    /**
     * Stays 0 if the package lookup fails, so any version above 0 from the server is offered.
     */
    private int mVersionCode;
    private ProgressDialog mProgress;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ApkUpdateService(Activity activity) {
        mActivity = activity;
        try {
            mVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs version_code to /api/getNewVersion; the reply's data holds version_code,
     * version_name, download_url and content.
     */
    public void checkUpdateInfo() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("version_code", String.valueOf(mVersionCode)));
        // The no-argument Handler binds to the calling thread's looper, so checkUpdateInfo must
        // run on a thread that has one, normally the main thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any other message code or an empty body is dropped, so a failed check shows
                // nothing.
                if (msg.what != 0 || msg.obj == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    // optString gives an empty string for a missing errCode, which also ends here.
                    if (!"0".equals(obj.optString("errCode")) || obj.isNull("data")) {
                        return;
                    }
                    JSONObject data = obj.getJSONObject("data");
                    // Example: installed 12 and server 13 opens the dialog; 12 or lower does
                    // nothing. A missing or non-numeric version_code throws and is caught below.
                    if (data.getInt("version_code") > mVersionCode) {
                        showNoticeDialog(data.optString("version_name"), data.optString("content"), data.getString("download_url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new HttpPostThread(handler).doStart(mActivity, App.HOST + "/api/getNewVersion", params, "", 0);
    }

    private void showNoticeDialog(String versionName, String content, final String downloadUrl) {
        // sOffered is compared by reference, so a repeated check from the same activity stays
        // silent while a new activity instance can be offered again.
        if (sOffered == mActivity || mActivity.isFinishing()) {
            return;
        }
        // Marked before showing, so choosing 以后再说 also counts as offered.
        sOffered = mActivity;
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(downloadUrl);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Downloads on a worker thread into the cache folder, showing progress, then installs.
     */
    private void download(final String downloadUrl) {
        mProgress = new ProgressDialog(mActivity);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setMessage("正在下载新版本");
        mProgress.setCancelable(false);
        mProgress.setMax(100);
        mProgress.show();
        // Fixed name, truncated and rewritten on each download.
        final File apk = new File(mActivity.getCacheDir(), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    try {
                        // -1 when the server sends no length; then no progress is posted and the
                        // bar stays at 0.
                        int total = conn.getContentLength();
                        InputStream in = conn.getInputStream();
                        FileOutputStream out = new FileOutputStream(apk);
                        try {
                            byte[] buf = new byte[8192];
                            int len;
                            int done = 0;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                                done += len;
                                if (total > 0) {
                                    // The long multiply avoids int overflow: with total 40,000,000
                                    // and done 30,000,000, done * 100 is 3,000,000,000, beyond
                                    // int, while 100L gives 75.
                                    final int percent = (int) (done * 100L / total);
                                    mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgress.setProgress(percent);
                                        }
                                    });
                                }
                            }
                        } finally {
                            out.close();
                        }
                        in.close();
                        // Set only after the whole body is copied; an HTTP error status makes
                        // getInputStream throw, leaving ok false.
                        ok = true;
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = ok;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.dismiss();
                        if (success) {
                            install(apk);
                        } else {
                            ToastUtil.showShortToast("下载失败，请稍后重试");
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        // The authority must match a FileProvider declared for this app whose paths cover the
        // cache folder, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mActivity, "com.wellerex.shoping.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK is set on the intent as
        // well.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
