package com.wellerex.shoping.widght.imagePicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.webxh.common.camerasdk.PhotoPickActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The image grid of ImagePicker: the library's photo picker set up from ImagePicker's settings.
 * The extra "TAKE" opens the camera at once and returns its photo (or closes if it is cancelled).
 * Returns RESULT_CODE_ITEMS with an ArrayList of ImageItem in EXTRA_RESULT_ITEMS.
 */
public class ImageGridActivity extends PhotoPickActivity {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent().getBooleanExtra("TAKE", false)) {
            takePhoto();
        }
    }

    @Override
    protected void readParameters() {
        ImagePicker picker = ImagePicker.getInstance();
        mMax = picker.getSelectLimit();
        // a photo taken for "TAKE" is returned at once
        mSingle = !picker.isMultiMode() || getIntent().getBooleanExtra("TAKE", false);
        mShowCamera = picker.isShowCamera();
    }

    @Override
    protected void loadImage(String path, ImageView view) {
        GlideImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader == null) {
            super.loadImage(path, view);
        } else {
            int size = view.getLayoutParams().width;
            loader.displayImage(this, path, view, size, size);
        }
    }

    @Override
    protected void done(ArrayList<String> paths) {
        ImagePicker picker = ImagePicker.getInstance();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (String path : paths) {
            items.add(new ImageItem(mSingle && picker.isCrop() ? crop(path) : path));
        }
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getIntent().getBooleanExtra("TAKE", false) && !isFinishing()) {
            finish();
        }
    }

    /**
     * Cuts the centre of the image to the focus frame's shape, scales it to the output size and
     * saves it as a JPEG in the cache. Returns the new path, or the old one if that fails.
     */
    private String crop(String path) {
        ImagePicker picker = ImagePicker.getInstance();
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return path;
        }
        float ratio = picker.getStyle() == CropImageView.Style.CIRCLE ? 1f
                : (float) picker.getFocusWidth() / picker.getFocusHeight();
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = Math.min(w, Math.round(h * ratio));
        int ch = Math.min(h, Math.round(w / ratio));
        Bitmap cut = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap out = Bitmap.createScaledBitmap(cut, picker.getOutPutX(), picker.getOutPutY(), true);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
