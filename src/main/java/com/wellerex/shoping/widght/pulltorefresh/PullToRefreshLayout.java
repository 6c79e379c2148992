/*
 * Watches touches in dispatchTouchEvent. Once a drag starts, it cancels the content's own gesture
 * and moves the content by translation. On release it animates the content back and uses the final
 * distance to decide whether to call onRefresh or onLoadMore. mLoading is the only state kept
 * between gestures: it blocks upward pulls until loadmoreFinish clears it, while downward pulls
 * are never blocked.
 */
package com.wellerex.shoping.widght.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * Pull down at the top of the content (its first child) to refresh, pull up at its bottom to load
 * more. The content follows the finger at half speed and springs back on release; a pull past
 * 60dp tells the listener. A load-more stays running, and no other starts, until
 * loadmoreFinish(SUCCEED or FAIL).
 */
public class PullToRefreshLayout extends FrameLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener mListener;
    private final int mTouchSlop;
    private final int mLine;
    private float mDownY;
    private boolean mDragging;
    private boolean mLoading;
    private boolean mPullDown;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLine = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Only FAIL shows a toast; SUCCEED or any other value just clears the loading flag.
     */
    public void loadmoreFinish(int result) {
        mLoading = false;
        if (result == FAIL) {
            Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null || mListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Computed before the switch from the previous ACTION_DOWN; at ACTION_DOWN itself the
        // value is stale and unused.
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ((dy > mTouchSlop && !content.canScrollVertically(-1))
                        || (dy < -mTouchSlop && !mLoading && !content.canScrollVertically(1)))) {
                    mDragging = true;
                    // The direction is fixed when the drag starts and decides, on release, which
                    // callback can fire.
                    mPullDown = dy > 0;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // Not clamped: after a pull-down starts, moving back above the start point
                    // moves the content up.
                    content.setTranslationY(dy / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    content.animate().translationY(0).setDuration(200).start();
                    // The check halves the last finger distance, matching the translation. At
                    // density 3 the line is 180px, so the finger must travel 360px.
                    if (mPullDown && dy / 2 >= mLine) {
                        mListener.onRefresh(this);
                    } else if (!mPullDown && -dy / 2 >= mLine) {
                        // Set before the callback so that a listener calling loadmoreFinish
                        // synchronously leaves the flag cleared.
                        mLoading = true;
                        mListener.onLoadMore(this);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
