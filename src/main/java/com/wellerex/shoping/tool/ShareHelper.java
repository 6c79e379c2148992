package com.wellerex.shoping.tool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享：通过系统分享（ACTION_SEND 选择器）发送标题、内容和链接
 */
public class ShareHelper {

    /**
     * Share from a share button: the user picks the target app in the chooser.
     */
    public static void openShare(Context context, View view, String title, String url, String content, String img) {
        share(context, title, url, content);
    }

    /**
     * Share to a platform chosen in the app's own panel; the system chooser still picks the app.
     */
    public static void openShare(Context context, SHARE_MEDIA media, String title, String url, String content, String img) {
        share(context, title, url, content);
    }

    private static void share(Context context, String title, String url, String content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content + "\n") + (url == null ? "" : url));
        context.startActivity(Intent.createChooser(send, "分享到"));
    }
}
