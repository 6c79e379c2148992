package com.webxh.common.camerasdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What PhotoPickActivity is asked for and what it returns, passed both ways as the Serializable
 * extra EXTRA_PARAMETER. image_list holds the chosen paths: the preselection going in, the whole
 * new selection coming back.
 */
public class CameraSdkParameterInfo implements Serializable {
    public static final String EXTRA_PARAMETER = "extra_camerasdk_parameter";

    private boolean single_mode = false;  // one tap picks one image and returns
    private boolean show_camera = true;   // offers a camera button
    private int max_image = 9;
    private ArrayList<String> image_list = new ArrayList<String>();
    // Carried for the caller; this picker neither crops nor filters.
    private boolean croper_image = false;
    private boolean filter_image = false;

    public boolean isSingle_mode() {
        return single_mode;
    }

    public void setSingle_mode(boolean single_mode) {
        this.single_mode = single_mode;
    }

    public boolean isShow_camera() {
        return show_camera;
    }

    public void setShow_camera(boolean show_camera) {
        this.show_camera = show_camera;
    }

    public int getMax_image() {
        return max_image;
    }

    public void setMax_image(int max_image) {
        this.max_image = max_image;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }

    public void setCroper_image(boolean croper_image) {
        this.croper_image = croper_image;
    }

    public void setFilter_image(boolean filter_image) {
        this.filter_image = filter_image;
    }
}
