package com.wellerex.shoping.widght.imagePicker;

import java.io.Serializable;

/**
 * One picked image: the path of its local file.
 */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
