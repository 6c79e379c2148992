package com.wellerex.shoping.widght;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cover image with rounded corners, as RoundedImageView.
 */
public class RadianImageView extends RoundedImageView {

    public RadianImageView(Context context) {
        super(context);
    }

    public RadianImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
