/*
 * Watches the layout passes of a view and compares the window's visible frame with the decor
 * view's height to tell when the soft keyboard opens or closes. The listener is called once per
 * change.
 */
package com.wellerex.shoping.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起
 */
public class ScreenUtil {
    private Activity mActivity;

    public ScreenUtil(Activity activity) {
        mActivity = activity;
    }

    public interface OnInputActionListener {
        void onOpen();

        void onClose();
    }

    /**
     * The keyboard counts as open when it hides more than a quarter of the window; the listener
     * hears only changes.
     */
    public void observeInputlayout(final View view, final OnInputActionListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The state starts closed, so a first layout pass with the keyboard already up reports
            // onOpen once.
            private boolean open;

            @Override
            public void onGlobalLayout() {
                View root = mActivity.getWindow().getDecorView();
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int height = root.getHeight();
                // With height 1920 and a visible bottom of 1000, 920 px are hidden, which is more
                // than 480, so the keyboard counts as open. A 100 px navigation bar stays under
                // the quarter.
                boolean nowOpen = height - r.bottom > height / 4;
                if (nowOpen != open) {
                    open = nowOpen;
                    if (open) {
                        listener.onOpen();
                    } else {
                        listener.onClose();
                    }
                }
            }
        });
    }
}
