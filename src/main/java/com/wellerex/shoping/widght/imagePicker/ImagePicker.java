/*
 * Holds one process-wide set of options that the picker grid reads on each launch and again when
 * it returns its result, so settings changed between launches apply to the next one. Every value
 * has a working default except the image loader, which starts as null.
 */
package com.wellerex.shoping.widght.imagePicker;

/**
 * The shared settings of ImageGridActivity. Crop applies in single-select mode: the picked image
 * is cut to the focus frame's shape around its centre and saved at outPutX x outPutY.
 */
public class ImagePicker {
    private static ImagePicker sInstance;

    /**
     * When null, the grid uses its own image loading instead of Glide.
     */
    private GlideImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean multiMode = true;
    private boolean saveRectangle = false;
    /**
     * Passed to the grid as its maximum number of picked images.
     */
    private int selectLimit = 9;
    /**
     * CIRCLE makes the cut square and ignores the focus size.
     */
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Only the ratio of focusWidth to focusHeight shapes the cut. With 300 x 200 the ratio is 1.5,
     * and a 4000 x 3000 photo is cut to 4000 x 2667 around its centre.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    /**
     * Final pixel size of the cut image. The cut is scaled to exactly this size, so a ratio unlike
     * the focus frame's stretches it.
     */
    private int outPutX = 800;
    private int outPutY = 800;

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /**
     * Kept for the caller: the cut image is always saved as a rectangle.
     */
    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
