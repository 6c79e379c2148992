/*
 * Lists image files from shared external storage, shows them in a three-column grid, and tracks
 * the chosen paths in mSelected, which onCreate seeds from the request and then replaces with
 * saved state. Grid taps and the camera result both go through pick. In single mode pick returns
 * at once; otherwise it toggles a path within the mMax limit, then refreshes the done label and
 * the grid. done writes the selection into the incoming CameraSdkParameterInfo and sends it back.
 * The camera file path and the selection survive recreation through onSaveInstanceState.
 */
package com.webxh.common.camerasdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;
import com.wellerex.shoping.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks photos from the image files under the external storage's DCIM and Pictures folders
 * (newest first), or takes one with the camera. It takes a CameraSdkParameterInfo in the extra
 * EXTRA_PARAMETER and returns it with RESULT_OK, its image_list set to the selection. Single mode
 * returns at the first tap; otherwise taps toggle up to max_image images and "完成" returns.
 * Back returns no data.
 */
public class PhotoPickActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the camera reply.
     */
    private static final int REQUEST_CAMERA = 1;

    protected int mMax;
    protected boolean mSingle;
    protected boolean mShowCamera;
    /**
     * Chosen paths in tap order; pick never adds a path twice, but preselected paths that are not
     * in mImages still count toward mMax and the done label.
     */
    protected ArrayList<String> mSelected = new ArrayList<String>();
    private CameraSdkParameterInfo mInfo;
    /**
     * Newest-first paths from listImages; a new camera photo is inserted at the front.
     */
    private List<String> mImages;
    private BaseAdapter mAdapter;
    private TextView mTvDone;
    /**
     * Target file of the last camera request, null until takePhoto runs.
     */
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        // Must run before the saved state is restored and before the views read mMax, mSingle and
        // mShowCamera.
        readParameters();
        if (savedInstanceState != null) {
            String photo = savedInstanceState.getString("photo_file");
            mPhotoFile = photo != null ? new File(photo) : null;
            ArrayList<String> selected = savedInstanceState.getStringArrayList("selected");
            if (selected != null) {
                // Cleared so the saved selection replaces the preselection readParameters just
                // added instead of duplicating it.
                mSelected.clear();
                mSelected.addAll(selected);
            }
        }
        // Storage is rescanned on every creation, so a recreated screen also lists files added in
        // the meantime.
        mImages = listImages();
        // Cells are a third of the screen width: 1080 px wide gives 360 px squares, and at density
        // 3 the border is 12 px.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final int border = (int) (4 * getResources().getDisplayMetrics().density);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(PhotoPickActivity.this);
                    view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setBackgroundColor(0xFFE60B17);
                }
                // a chosen image shows a red border
                int pad = mSelected.contains(mImages.get(position)) ? border : 0;
                // Padding is set on every bind, zero included, because a recycled view may still
                // carry the padding of a selected image.
                view.setPadding(pad, pad, pad, pad);
                loadImage(mImages.get(position), view);
                return view;
            }
        };
        GridView grid = findViewById(R.id.mGvPhotoPick);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.mTvPhotoPickBack).setOnClickListener(this);
        findViewById(R.id.mTvPhotoPickCamera).setOnClickListener(this);
        findViewById(R.id.mTvPhotoPickCamera).setVisibility(mShowCamera ? View.VISIBLE : View.GONE);
        mTvDone = findViewById(R.id.mTvPhotoPickDone);
        mTvDone.setOnClickListener(this);
        // Hidden in single mode because there the first tap already returns.
        mTvDone.setVisibility(mSingle ? View.GONE : View.VISIBLE);
        // Needs mTvDone to be assigned first.
        updateDone();
    }

    /**
     * Sets mMax, mSingle, mShowCamera and the preselection from the request.
     */
    protected void readParameters() {
        // Without the extra a default CameraSdkParameterInfo is used: multi mode, camera shown,
        // max 9.
        mInfo = (CameraSdkParameterInfo) getIntent().getSerializableExtra(CameraSdkParameterInfo.EXTRA_PARAMETER);
        if (mInfo == null) {
            mInfo = new CameraSdkParameterInfo();
        }
        mMax = mInfo.getMax_image();
        mSingle = mInfo.isSingle_mode();
        mShowCamera = mInfo.isShow_camera();
        if (mInfo.getImage_list() != null) {
            mSelected.addAll(mInfo.getImage_list());
        }
    }

    protected void loadImage(String path, ImageView view) {
        Glide.with(this).load(new File(path)).centerCrop().into(view);
    }

    /**
     * Returns the chosen paths to the caller and closes.
     */
    protected void done(ArrayList<String> paths) {
        // The request object goes back with only image_list replaced; in multi mode the list
        // passed in is mSelected itself.
        mInfo.setImage_list(paths);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER, mInfo);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    private void updateDone() {
        // With 2 chosen and mMax 9 this reads 完成(2/9).
        mTvDone.setText("完成(" + mSelected.size() + "/" + mMax + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pick(mImages.get(position));
    }

    private void pick(String path) {
        // Single mode ignores both mSelected and mMax.
        if (mSingle) {
            ArrayList<String> one = new ArrayList<String>();
            one.add(path);
            done(one);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mMax) {
            mSelected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
        }
        updateDone();
        // Redraws the grid so borders follow the new selection.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTvPhotoPickBack) {
            // Finishing without setResult gives the caller RESULT_CANCELED and no data.
            finish();
        } else if (v.getId() == R.id.mTvPhotoPickCamera) {
            takePhoto();
        } else if (v.getId() == R.id.mTvPhotoPickDone) {
            done(mSelected);
        }
    }

    /**
     * Asks the camera app for a photo saved as DCIM/Camera/IMG_<time>.jpg.
     */
    protected void takePhoto() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        // The millisecond timestamp gives each shot its own file name.
        mPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile)
                : Uri.fromFile(mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves no file, so the existence check keeps it out of the
        // list.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mPhotoFile != null && mPhotoFile.exists()) {
            // Removed first so that a rescan that already found the file, such as after
            // recreation, does not end up with two entries.
            mImages.remove(mPhotoFile.getAbsolutePath());
            mImages.add(0, mPhotoFile.getAbsolutePath());
            // In multi mode at the limit, the photo appears at the front but stays unselected.
            pick(mPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            // The activity can be destroyed while the camera app is in front; onCreate reads this
            // key back so the result can still be matched to its file.
            outState.putString("photo_file", mPhotoFile.getAbsolutePath());
        }
        outState.putStringArrayList("selected", mSelected);
    }

    /**
     * Image files (jpg, jpeg, png, gif, webp, bmp) in the DCIM and Pictures folders and their
     * subfolders, newest first.
     */
    public static List<String> listImages() {
        File root = Environment.getExternalStorageDirectory();
        List<File> files = new ArrayList<File>();
        // A depth of 2 reaches three levels: DCIM/a.jpg, DCIM/Camera/b.jpg and DCIM/x/y/c.jpg are
        // listed, and deeper folders are skipped.
        collect(new File(root, Environment.DIRECTORY_DCIM), files, 2);
        collect(new File(root, Environment.DIRECTORY_PICTURES), files, 2);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Larger lastModified first, so the newest files lead.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<String>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or cannot be read, and that folder is
        // then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) {
                    collect(file, out, depth - 1);
                }
            } else if (file.getName().toLowerCase().matches(".+\\.(jpe?g|png|gif|webp|bmp)")) {
                out.add(file);
            }
        }
    }
}
