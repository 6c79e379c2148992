package com.wellerex.shoping.widght.imagePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a crop frame. Style names the frame's shape: a RECTANGLE of the focus width and
 * height, or a CIRCLE whose diameter is the smaller of the two.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
