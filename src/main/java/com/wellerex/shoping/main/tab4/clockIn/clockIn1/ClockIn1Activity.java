/*
 * Makes one clock-in. The user picks one of three types, may replace the location, takes photos
 * that each start uploading at once, and submits. A grid tap past the last photo goes through the
 * permission dispatcher to creatPhoto. creatPhoto launches the camera to write into a timestamped
 * file under DCIM/3C. The camera result adds the path plus a null URL slot and starts the upload,
 * and the upload() callback fills that slot. Submitting joins the returned URLs and calls
 * addTSign; success returns RESULT_OK so ClockInActivity reloads.
 */
package com.wellerex.shoping.main.tab4.clockIn.clockIn1;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.main.tab1.adapter.PhotoSelectAdapter;
import com.wellerex.shoping.main.tab4.clockIn.clockInSite.ClockInSiteActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.CameraUtils;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.utils.UtilHelper;
import com.google.gson.Gson;
import com.webxh.common.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * <p>说明：打卡</p>
 */
@RuntimePermissions
public class ClockIn1Activity extends BaseMVPActivity<ClockIn1Presenter, ClockIn1Model> implements ClockIn1Contract.View, View.OnClickListener {
    private RelativeLayout mRly1;
    private RelativeLayout mRly2;
    private RelativeLayout mRly3;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private TextView mTvLocation;
    /**
     * Id of the selected type row; starts at mRly1 to agree with the type "1" set in the
     * constructor.
     */
    private int clickId = R.id.mRly1;
    private NoScrollGridView mGvPhoto;
    /**
     * photosArray holds local file paths for display, and uploadList holds, at the same index, the
     * image URL returned by upload(), or null while that upload has not returned. The delete
     * handler removes the same index from both, so they are kept index-aligned.
     */
    private ArrayList<String> photosArray = new ArrayList<>();
    private ArrayList<String> uploadList = new ArrayList<>();
    private PhotoSelectAdapter mAdapter;

    private String lat, lng;
    /**
     * Clock-in type sent to addTSign: "1", "2" or "3", following the selected row.
     */
    private String type;
    private String address;
    private final int MAX_PHOTO = 9;
    /**
     * Request code for the camera; it must differ from 1001, which onActivityResult uses for the
     * location result.
     */
    public static final int TEKE_PHOTO = 1;
    /**
     * Rebuilt from uploadList on each submit, as URLs each followed by ";".
     */
    private String pic_url = "";  //上传图片的数组
    private String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/3C";
    /**
     * File name of the photo being captured. It is kept in instance state because the activity can
     * be recreated while the camera is open, and onActivityResult rebuilds the file from it.
     */
    private String phontName = "";

    public ClockIn1Activity() {
        type = "1";
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_clockin1);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("打卡");
        mRly1 = getView(R.id.mRly1);
        mRly2 = getView(R.id.mRly2);
        mRly3 = getView(R.id.mRly3);
        mTv1 = getView(R.id.mTv1);
        mTv2 = getView(R.id.mTv2);
        mTv3 = getView(R.id.mTv3);
        mIv1 = getView(R.id.mIv1);
        mIv2 = getView(R.id.mIv2);
        mIv3 = getView(R.id.mIv3);
        mTvLocation = getView(R.id.mTvLocation);
        mGvPhoto = getView(R.id.mGvPhoto);
        // 初始化适配器
        mAdapter = new PhotoSelectAdapter(mContext, photosArray, MAX_PHOTO);
        mGvPhoto.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉GridView默认的按下效果
        mGvPhoto.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below photosArray.size() are photos and open the preview. Any later
                // position starts a capture; with 2 photos, positions 0 and 1 preview and position
                // 2 captures.
                if (position + 1 <= photosArray.size()) {
                    LookPictureUtils.priviewPhoto(mContext, photosArray, position);
                } else {
                    ClockIn1ActivityPermissionsDispatcher.takePhotosWithPermissionCheck(ClockIn1Activity.this);
                }
            }
        });

        mAdapter.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mAdapter.remove(position);
                // uploadList must lose the same index as the adapter's list, or later upload()
                // results would land in the wrong slot.
                uploadList.remove(position);
            }
        });
    }

    @Override
    public void initData() {
        // Location starts from the app-wide values; a location picked in ClockInSiteActivity
        // replaces all three.
        lat = "" + App.app.mCurrentLat;
        lng = "" + App.app.mCurrentLon;
        address = App.app.locationStr;
        mTvLocation.setText(address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRly1:
                // Tapping the row already selected returns early, so changeUI and the type stay as
                // they are.
                if (clickId == R.id.mRly1) {
                    return;
                }
                clickId = R.id.mRly1;
                changeUI(1);
                break;
            case R.id.mRly2:
                if (clickId == R.id.mRly2) {
                    return;
                }
                clickId = R.id.mRly2;
                changeUI(2);
                break;
            case R.id.mRly3:
                if (clickId == R.id.mRly3) {
                    return;
                }
                clickId = R.id.mRly3;
                changeUI(3);
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvClockIn:
                // Pending uploads are null and are skipped: uploadList [u1, null, u2] gives
                // "u1;u2;", keeping the trailing semicolon.
                pic_url = "";
                for (int i = 0; i < uploadList.size(); i++) {
                    if (uploadList.get(i) != null) {
                        pic_url += uploadList.get(i) + ";";
                    }
                }
                // Submission is blocked until at least one upload has returned a URL, not merely
                // until a photo was taken.
                if (pic_url.equals("")) {
                    ToastUtil.showShortToast("至少要上传一张照片");
                    return;
                }
                mPresenter.addTSign(mContext, type, lat, lng, address, pic_url);
                break;
            case R.id.mIvLocation:
                // The current location text goes along as the "site" extra; the chosen place comes
                // back under request code 1001.
                startActivityForResult(new Intent(mContext, ClockInSiteActivity.class).putExtra("site", App.app.locationStr), 1001);
                break;
        }
    }

    @Override
    public void upload(String path, String imgUrl) {
        // The result is matched by local path, not by position. If the photo was deleted before
        // its upload returned, indexOf gives -1 and the URL is dropped.
        int index = photosArray.indexOf(path);
        if (index >= 0) {
            uploadList.set(index, imgUrl);
        }
    }

    @Override
    public void addTSign() {
        ToastUtil.showShortToast("打卡成功");
        // RESULT_OK is what makes ClockInActivity reload the month after this screen finishes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Resets all three rows to white background, grey text and hidden tick, then highlights the
     * row for num and sets type. A num outside 1 to 3 leaves every row unselected and type
     * unchanged.
     */
    private void changeUI(int num) {
        mRly1.setBackgroundColor(getResources().getColor(R.color.white));
        mRly2.setBackgroundColor(getResources().getColor(R.color.white));
        mRly3.setBackgroundColor(getResources().getColor(R.color.white));
        mTv1.setTextColor(getResources().getColor(R.color.c888));
        mTv2.setTextColor(getResources().getColor(R.color.c888));
        mTv3.setTextColor(getResources().getColor(R.color.c888));
        mIv1.setVisibility(View.GONE);
        mIv2.setVisibility(View.GONE);
        mIv3.setVisibility(View.GONE);
        switch (num) {
            case 1:
                type = "1";
                mRly1.setBackgroundColor(getResources().getColor(R.color.cf9));
                mTv1.setTextColor(getResources().getColor(R.color.c_333));
                mIv1.setVisibility(View.VISIBLE);
                break;
            case 2:
                type = "2";
                mRly2.setBackgroundColor(getResources().getColor(R.color.cf9));
                mTv2.setTextColor(getResources().getColor(R.color.c_333));
                mIv2.setVisibility(View.VISIBLE);
                break;
            case 3:
                type = "3";
                mRly3.setBackgroundColor(getResources().getColor(R.color.cf9));
                mTv3.setTextColor(getResources().getColor(R.color.c_333));
                mIv3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1001) {
            Gson gson = new Gson();
            // The picker returns a PoiInfo as JSON in the "poiInfo" extra; Gson decodes it, and
            // its coordinates and address replace the current ones.
            PoiInfo info = gson.fromJson(data.getStringExtra("poiInfo"), PoiInfo.class);
            lat = "" + info.location.latitude;
            lng = "" + info.location.longitude;
            address = info.address;
            mTvLocation.setText(address);
        } else if (resultCode == RESULT_OK && requestCode == TEKE_PHOTO) {
            // The file is rebuilt from path and phontName, the same pair creatPhoto used, which is
            // why phontName survives recreation.
            File file = new File(path + "/" + phontName);
            Uri imageContentUri;
            // On Android N and later a content Uri is obtained through CameraUtils; older versions
            // use a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageContentUri = CameraUtils.getImageContentUri(mContext, file);
            } else {
                imageContentUri = Uri.fromFile(file);
            }

            // Without a Uri nothing is added, so photosArray and uploadList stay the same length.
            if (imageContentUri == null) {
                return;
            }
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageContentUri));   // 通知相册
            Bitmap bitmap = CameraUtils.getBitmapFromUri(mContext, imageContentUri);   // Bitmap
            // The upload is asynchronous: the path is shown at once, and the URL is filled in later
            // through upload().
            photosArray.add(file.getPath());    // 保存图片，用来显示
            uploadList.add(null);
            // The image goes up as Base64 together with its path, so the reply can be matched back
            // to its slot in upload().
            mPresenter.upload(mContext, UtilHelper.getImageBase64(bitmap), file.getPath());
            mAdapter.notifyDataSetChanged();// 设置完照片列表后刷新
        }
    }

    /**
     * Ensures the folder exists, names the file by the current time in milliseconds, and passes it
     * as EXTRA_OUTPUT so the camera writes the full image there. From Android N a file Uri cannot
     * be handed to another app, so a FileProvider Uri with a read grant is used instead.
     */
    private void creatPhoto() {
        // 存放照片的文件夹
        File file = new File(path);
        if (!file.exists()) {// 文件夹不存在
            file.mkdirs();// 创建文件夹
        }
        // 利用系统当前时间给图片命名
        phontName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(path, phontName);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //打开相机的Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.wellerex.shoping.fileprovider", imgFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
        }
        startActivityForResult(intent, TEKE_PHOTO);  // 创建好保存的图片文件后，启动相机动作

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phontName", phontName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        phontName = savedInstanceState.getString("phontName", "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ClockIn1ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only once all four permissions are granted, either at once or after the request
     * succeeds.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void takePhotos() {
        creatPhoto();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void showRationaleForCamera(final PermissionRequest request) {
        // The dialog's OK re-requests the permissions through request.proceed(); Cancel goes to
        // onCameraDenied.
        showRationaleDialog("使用此功能需要打开照相机和定位的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        // Reached when the user has chosen not to be asked again, so the only way forward is the
        // app's system settings page.
        AskForPermission();
    }

    private void showRationaleDialog(String message, final PermissionRequest request) {
        // The dialog cannot be dismissed by tapping outside it, so each request ends in either
        // proceed() or cancel().
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCancelable(false).setMessage(message).show();
    }

    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少拍照、定位权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, using its package name as the
                // Uri.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
