/*
 * Turns PtrFrameLayout's position callbacks into header text: the state label plus, when known,
 * the time the last refresh finished. The finish time is written to a private SharedPreferences
 * file under a key set by setLastUpdateTimeRelateObject. It is read back on every position change,
 * so it outlives this view instance.
 */
package com.wellerex.shoping.widght.pulltorefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A PtrFrameLayout with a text header: "下拉刷新", "松开刷新" or "正在刷新...", and the time of
 * the last refresh of the object given to setLastUpdateTimeRelateObject (kept across screens).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private final TextView mHeaderText;
    private String mTimeKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.GRAY);
        setHeaderView(mHeaderText);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the object's class name, so every instance of one class shares a single
        // timestamp.
        mTimeKey = object.getClass().getName();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("ptr_last_update", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPositionChange(boolean refreshing, boolean overRefreshLine) {
        String text = refreshing ? "正在刷新..." : overRefreshLine ? "松开刷新" : "下拉刷新";
        // With no key, or before the first completed refresh, the stored time is 0 and no time
        // line is added.
        long last = mTimeKey == null ? 0 : prefs().getLong(mTimeKey, 0);
        if (last > 0) {
            text += "\n上次更新: " + new SimpleDateFormat("MM-dd HH:mm").format(new Date(last));
        }
        mHeaderText.setText(text);
    }

    @Override
    protected void onRefreshComplete() {
        if (mTimeKey != null) {
            prefs().edit().putLong(mTimeKey, System.currentTimeMillis()).apply();
        }
    }
}
