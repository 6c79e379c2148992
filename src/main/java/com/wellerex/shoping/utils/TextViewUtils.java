/*
 * Sets a whole TextView to one colour, then recolours a single substring with a span.
 */
package com.wellerex.shoping.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字局部变色
 */
public class TextViewUtils {

    /**
     * Shows text in colorRes; the last occurrence of key (the number's rule part) in keyColorRes.
     */
    public static void changeColor(Context context, TextView textView, String text, String key, int colorRes, int keyColorRes) {
        if (text == null) {
            text = "";
        }
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        SpannableString span = new SpannableString(text);
        // lastIndexOf takes the final match: text "a-b-a" with key "a" colours only index 4. A
        // null or empty key, or a key that is not found, leaves the text in one colour. Null text
        // shows as empty.
        int start = key == null || key.isEmpty() ? -1 : text.lastIndexOf(key);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, keyColorRes)),
                    start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
