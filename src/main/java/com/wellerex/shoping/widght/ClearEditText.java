package com.wellerex.shoping.widght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's search box: the library's EditText with a clear icon.
 */
public class ClearEditText extends com.webxh.common.view.sortlistview.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
