/*
 * Implements the drag by handling touches in dispatchTouchEvent before the children see them, and
 * routes every movement through setOffset, which shifts content and header together and reports to
 * the onPositionChange hook. Finger drags set the offset directly. Releases, refresh starts and
 * refreshComplete animate it with one ValueAnimator, which is cancelled whenever a new movement
 * begins. The header comes from setHeaderView, the content is found after inflation, and a
 * PtrHandler must be set, or touches pass straight through.
 */
package com.wellerex.shoping.widght.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one content view (its last child). A downward drag, allowed by the
 * PtrHandler, moves the content down by the drag divided by the resistance, with the header
 * sliding in above it. Past the refresh line (header height x ratio) a refresh begins: on release,
 * or at once with setPullToRefresh(true). While refreshing the header stays open if
 * keepHeaderWhenRefresh; refreshComplete() closes it.
 */
public class PtrFrameLayout extends FrameLayout {
    private PtrHandler mHandler;
    private View mContent;
    private View mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;
    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;
    private float mDownY;
    private float mOffset;
    private boolean mDragging;
    private boolean mRefreshing;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp in pixels. At density 2 this is 120px, so the refresh line sits at 144px of offset
        // and, with resistance 1.7, at about 245px of finger travel.
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header) {
        mHeader = header;
        // Index 0 puts the header before the content in drawing order and keeps the content as the
        // last child; translating it up by its own height hides it above the top edge.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        header.setTranslationY(-mHeaderHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read after inflation, so XML children added after the constructor's header are counted;
        // the last of them is the content.
        mContent = getChildAt(getChildCount() - 1);
    }

    public void setPtrHandler(PtrHandler handler) {
        mHandler = handler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    private boolean overRefreshLine() {
        // Example: a 120px header with ratio 1.2 puts the line at an offset of 144px, so the
        // keep-open position of 120px stays below it.
        return mOffset >= mHeaderHeight * mRatioOfHeaderHeightToRefresh;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContent == null || mHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A pull starts at most once per gesture and never during a refresh. It needs the
                // finger to have moved down more than the touch slop, with the handler allowing
                // it.
                if (!mDragging && !mRefreshing && dy > mTouchSlop && mHandler.checkCanDoRefresh(this, mContent, mHeader)) {
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    // the content's own gesture ends here
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // dy still includes the slop, so the first drag frame already moves the
                    // content by just over slop divided by resistance; upward drags clamp to 0
                    // instead of lifting the content.
                    setOffset(Math.max(0, dy / mResistance));
                    if (mPullToRefresh && overRefreshLine()) {
                        // Clearing the flag hands later moves and the release back to the
                        // children, so the release cannot start a second refresh.
                        mDragging = false;
                        startRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (overRefreshLine()) {
                        startRefresh();
                    } else {
                        animateTo(0, mDurationToClose);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        // Set before animating, so each setOffset during the animation reports refreshing to the
        // header.
        mRefreshing = true;
        animateTo(mKeepHeaderWhenRefresh ? mHeaderHeight : 0, mDurationToClose);
        mHandler.onRefreshBegin(this);
    }

    /**
     * Ends the refresh and closes the header.
     */
    public void refreshComplete() {
        // The hook runs only if a refresh was in progress, but the header closes either way, over
        // the longer close-header duration.
        if (mRefreshing) {
            mRefreshing = false;
            onRefreshComplete();
        }
        animateTo(0, mDurationToCloseHeader);
    }

    private void animateTo(float target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted animation or drag carries on from
        // where it stopped.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        mContent.setTranslationY(offset);
        if (mHeader != null) {
            mHeader.setTranslationY(offset - mHeaderHeight);
        }
        // The header is told on every offset change, including each animation frame.
        onPositionChange(mRefreshing, overRefreshLine());
    }

    /**
     * For the header: the content moved.
     */
    protected void onPositionChange(boolean refreshing, boolean overRefreshLine) {
    }

    /**
     * For the header: a refresh ended.
     */
    protected void onRefreshComplete() {
    }
}
