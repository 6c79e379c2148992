// Stand-in for youth Banner 1.x's ImageLoader: the base class of the app's banner image loaders,
// which draw one page's image (a URL or other path object) into the ImageView the banner makes.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
