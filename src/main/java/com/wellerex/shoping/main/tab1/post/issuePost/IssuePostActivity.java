/*
 * Screen for writing a post: the user picks a board on a second screen, types a title and body,
 * and chooses up to nine photos in the photo picker. Each newly picked local photo is
 * Base64-encoded and sent to the presenter right away, and the URL that comes back is stored
 * against its local path in cUploadList. On submit, the URLs of the photos still in gCharterPhotos
 * are joined into pic_url and the post is sent through the presenter. A successful addTopic
 * callback returns RESULT_OK and closes the screen. Opening the picker always goes through the
 * generated permission dispatcher first.
 */
package com.wellerex.shoping.main.tab1.post.issuePost;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.main.tab1.adapter.PhotoSelectAdapter;
import com.wellerex.shoping.main.tab1.post.PostActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.utils.UtilHelper;
import com.webxh.common.camerasdk.PhotoPickActivity;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;
import com.webxh.common.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation lets the PermissionsDispatcher library generate
 * IssuePostActivityPermissionsDispatcher, which calls the annotated methods below; they are
 * package-private so that class can reach them.
 */
@RuntimePermissions
public class IssuePostActivity extends BaseMVPActivity<IssuePostPresenter, IssuePostModel> implements IssuePostContract.View, View.OnClickListener {

    private EditText mEtTitle, mEtContents;
    private TextView mTvSelect;
    private NoScrollGridView mGvCharter;
    /**
     * Local paths or URLs of the photos shown in the grid, in grid order; the adapter receives
     * this list when it is built, and it is refreshed with notifyDataSetChanged after changes.
     */
    private ArrayList<String> gCharterPhotos = new ArrayList<String>();
    private PhotoSelectAdapter mCharterAdapter;
    /**
     * Picker settings sent to PhotoPickActivity; after a pick it is replaced by the object the
     * picker returns.
     */
    private CameraSdkParameterInfo mMultiselect = new CameraSdkParameterInfo();
    /**
     * Limit of nine photos, given both to the picker settings and to the grid adapter.
     */
    private final int MAX_PHOTO = 9;

    /**
     * Rebuilt from scratch on every submit; the upload callback's parameter of the same name
     * shadows it there.
     */
    private String pic_url = "";
    /**
     * Upload URL by local path, so a photo is sent once and pic_url follows the grid.
     */
    private HashMap<String, String> cUploadList = new HashMap<>();
    /**
     * category_id stays empty until a board is picked, and submit refuses to send while it is
     * empty.
     */
    private String category_id = "", title = "", contents = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_issue_post);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("发布帖子");
        mTvSelect = getView(R.id.mTvSelect);
        mEtTitle = getView(R.id.mEtTitle);
        mEtContents = getView(R.id.mEtContents);
        // Multi-select with camera, no cropping or filtering; the image list is filled in later by
        // takePhotos.
        mMultiselect.setSingle_mode(false);
        mMultiselect.setShow_camera(true);
        mMultiselect.setMax_image(MAX_PHOTO);
        mMultiselect.setImage_list(null);
        mMultiselect.setCroper_image(false);
        mMultiselect.setFilter_image(false);
        mGvCharter = getView(R.id.mGvCharter);
        mCharterAdapter = new PhotoSelectAdapter(mContext, gCharterPhotos, MAX_PHOTO);
        mGvCharter.setSelector(new ColorDrawable(0));//将GridView默认的按压效果取消
        mGvCharter.setAdapter(mCharterAdapter);
    }

    @Override
    public void initListeners() {
        mGvCharter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the photo count open the preview. Any position at or past the
                // count, e.g. position 2 with two photos, opens the picker.
                if ((position + 1) <= gCharterPhotos.size()) {
                    LookPictureUtils.priviewPhoto(mContext, gCharterPhotos, position);
                } else {
                    // Goes through the dispatcher, so permissions are checked or requested before
                    // takePhotos runs.
                    IssuePostActivityPermissionsDispatcher.takePhotosWithPermissionCheck(IssuePostActivity.this);
                }
            }
        });
        mCharterAdapter.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Removes the photo at the tapped position from the grid; submit skips its URL.
                mCharterAdapter.remove(position);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLaySelect:
                // Request code 1001 is matched in onActivityResult, which reads the board's name
                // and id from the result.
                startActivityForResult(new Intent(mContext, PostActivity.class).putExtra("isLeft", false), 1001);
                break;
            case R.id.mTvSubmit:
                submit();
                break;
        }
    }

    /**
     * Joins the shown photos' upload URLs with ';', so ["a","b"] becomes "a;b"; with no uploads
     * pic_url stays empty. The checks run in the order board, title, contents. Only the first missing value is
     * toasted, and nothing is sent until all three are non-empty.
     */
    private void submit(){
        pic_url = "";
        for (int i = 0; i < gCharterPhotos.size(); i++) {
            if (cUploadList.get(gCharterPhotos.get(i)) != null) {
                // Example: photos [p1, p2] with only p1 uploaded as u1 give "u1;", trimmed to "u1"
                // below; p2 adds nothing until its URL has arrived.
                pic_url += (cUploadList.get(gCharterPhotos.get(i)) + ";");
            }
        }
        if (!pic_url.isEmpty()) {
            // Drops the trailing ';'.
            pic_url = pic_url.substring(0, pic_url.length()-1);
        }
        title = mEtTitle.getText().toString();
        contents = mEtContents.getText().toString();
        if(category_id.isEmpty())
            ToastUtil.showShortToast("请选择发帖板块");
        else if(title.isEmpty())
            ToastUtil.showShortToast("请输入标题");
        else if(contents.isEmpty())
            ToastUtil.showShortToast("请输入内容");
        else
            mPresenter.addTopic(mContext, category_id, title, contents, pic_url);
    }

    @Override
    public void upload(String path, String pic_url) {
        // Called once per finished upload; a repeat for the same path replaces the earlier URL.
        cUploadList.put(path, pic_url);
    }

    @Override
    public void addTopic() {
        ToastUtil.showShortToast("发布成功");
        // Returns the launching intent unchanged with RESULT_OK so the caller can tell that a post
        // was made.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes read extras, so a result that carries no intent is ignored.
        if (data == null)
            return;
        switch (requestCode) {
            case 1001:
                // Only a chosen board (RESULT_OK) counts; a like in the picker returns 1002.
                if (resultCode != RESULT_OK)
                    break;
                mTvSelect.setText(data.getStringExtra("name"));
                // The id becomes the category sent on submit; the name is only shown.
                category_id = data.getStringExtra("id");
                break;
            case 200:
                if (data == null)
                    return;
                // The returned list replaces the grid contents instead of being appended, since
                // takePhotos gave the picker the current photos as its starting selection.
                mMultiselect = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
                ArrayList<String> image_list = mMultiselect.getImage_list();
                gCharterPhotos.clear();
                gCharterPhotos.addAll(image_list);
                mCharterAdapter.notifyDataSetChanged();

                if(image_list.size() > 0){
                    for (int i = 0; i < image_list.size(); i++) {
                        // only local images not yet uploaded; remote ones already have a URL
                        if(!image_list.get(i).startsWith("http") && !cUploadList.containsKey(image_list.get(i))){
                            // Each upload runs asynchronously; its URL reaches cUploadList through
                            // the view's upload callback, keyed by this same path.
                            mPresenter.upload(mContext, UtilHelper.getImageBase64(UtilHelper.getDiskBitmap(image_list.get(i))), image_list.get(i));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls takePhotos, onCameraDenied or
        // onCameraNeverAskAgain.
        IssuePostActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through the dispatcher, once all four permissions are granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,})
    void takePhotos(){
        Intent intent = new Intent();
        intent.setClass(mContext, PhotoPickActivity.class);
        Bundle bundle = new Bundle();
        // The picker starts from the photos already in the grid, so it opens with the current
        // selection.
        mMultiselect.setMax_image(MAX_PHOTO);
        mMultiselect.setImage_list(gCharterPhotos);
        mMultiselect.setSingle_mode(false);
        mMultiselect.setCroper_image(false);
        bundle.putSerializable("extra_camerasdk_parameter", mMultiselect);
        intent.putExtras(bundle);
        // Request code 200 is handled in onActivityResult.
        startActivityForResult(intent, 200);
    }

    @OnShowRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,})
    void showRationaleForCamera(final PermissionRequest request) {
        // The dialog's buttons resume or cancel the dispatcher's pending request.
        showRationaleDialog("使用此功能需要打开照相机和定位的权限", request);
    }

    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,})
    void onCameraNeverAskAgain(){
        // Reached when the system will no longer show the permission prompt, so the user is sent
        // to the app's settings instead.
        AskForPermission();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user has to choose, and the
     * request ends in proceed or cancel.
     */
    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    private void AskForPermission(){
        AlertDialog.Builder builder = new AlertDialog.Builder(IssuePostActivity.this);
        builder.setTitle("当前应用缺少拍照、定位权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        // The negative button only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's own details page in the system settings.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
