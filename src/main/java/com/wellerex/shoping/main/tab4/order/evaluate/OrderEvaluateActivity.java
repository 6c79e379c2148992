/*
 * Shows the order item from intent extras and collects a star rating, review text and up to
 * MAX_PHOTO photos, then submits them as a review through the presenter. Each picked photo is
 * base64-encoded and uploaded on its own as soon as it returns from the picker. selectImgs and
 * uploadList are parallel lists matched by index: the grid shows selectImgs, and upload(path, url)
 * writes each returned URL into the uploadList slot at that path's index. On submit, the rating
 * and text are checked, non-null URLs are joined into pic_url, and addTComment() ends the screen
 * with RESULT_OK once the presenter reports success.
 */
package com.wellerex.shoping.main.tab4.order.evaluate;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.main.tab1.adapter.PhotoSelectAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ButtonUtils;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.utils.UtilHelper;
import com.webxh.common.camerasdk.PhotoPickActivity;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;
import com.webxh.common.view.NoScrollGridView;

import java.util.ArrayList;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 评价商品的Activity
 */
@RuntimePermissions
public class OrderEvaluateActivity extends BaseMVPActivity<OrderEvaluatePresenter, OrderEvaluateModel> implements View.OnClickListener, OrderEvaluateContract.View {

    private ImageView mIvCover;
    private TextView mTvPTitle, mTvSelected;
    private MaterialRatingBar mRatingBar;
    private EditText mEditText;
    private NoScrollGridView mGridView;

    /**
     * Picker settings passed to PhotoPickActivity; it is replaced by the object the picker
     * returns, and takePhotos resets its limit and list before each launch.
     */
    private CameraSdkParameterInfo mMultiselect = new CameraSdkParameterInfo();
    private PhotoSelectAdapter mAdapter;

    /**
     * Cap on the photos in the grid, and the base from which the picker's remaining-slot limit is
     * computed.
     */
    private final int MAX_PHOTO = 9;
    /**
     * Paths shown in the grid, in the order they were picked.
     */
    private ArrayList<String> selectImgs = new ArrayList<>();
    /**
     * Server URLs returned by upload, by position in selectImgs; null while an upload is pending or
     * has failed. These are joined into pic_url on submit.
     */
    private ArrayList<String> uploadList = new ArrayList<>();
    /**
     * id and pId come from the "id" and "pId" extras and are sent as order_id and product_id;
     * picUrl is rebuilt on every submit.
     */
    private String picUrl = "", id = "", pId = "";
    /**
     * Whole stars from the rating bar, since the float rating is cast to int (3.5 becomes 3); it
     * stays 0 until the user rates, which blocks submit.
     */
    private int score;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_order_evaluate);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("评价商品");

        mIvCover = getView(R.id.mIvCover);
        mTvPTitle = getView(R.id.mTvPTitle);
        mTvSelected = getView(R.id.mTvSelected);
        mRatingBar = getView(R.id.mRatingBar);
        mEditText = getView(R.id.mEditText);
        mGridView = getView(R.id.mGridView);

        // Multi-select with a camera option and no crop or filter step; the limit and preselected
        // list are set again in takePhotos.
        mMultiselect.setSingle_mode(false);
        mMultiselect.setShow_camera(true);
        mMultiselect.setMax_image(MAX_PHOTO);
        mMultiselect.setImage_list(null);
        mMultiselect.setCroper_image(false);
        mMultiselect.setFilter_image(false);

        // The adapter is given selectImgs itself, so images appended in onActivityResult appear
        // after notifyDataSetChanged.
        mAdapter = new PhotoSelectAdapter(mContext, selectImgs, MAX_PHOTO);
    }

    @Override
    public void initListeners() {
        // A transparent ColorDrawable replaces the grid's default press highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//照片的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below selectImgs.size() are photos and open the preview; any later
                // position starts the picker behind the permission check. For example, with 2
                // photos, positions 0 and 1 preview and position 2 picks.
                if (position + 1 <= selectImgs.size()) {
                    LookPictureUtils.priviewPhoto(mContext, selectImgs, position);//图片预览
                } else {
                    OrderEvaluateActivityPermissionsDispatcher.takePhotosWithPermissionCheck(OrderEvaluateActivity.this);//拍照
                }
            }
        });
        mAdapter.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {//移除照片
                mAdapter.remove(position);
                // Removing the same index from uploadList keeps later URLs matched to their
                // photos; the size check skips it when uploadList has no entry there.
                if (position < uploadList.size()) uploadList.remove(position);
            }
        });
        mRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                OrderEvaluateActivity.this.score = ((int) rating);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // icon_shop is shown while the cover loads and also if it fails to load.
        Glide.with(mContext)
                .load(intent.getStringExtra("cover"))
                .error(R.mipmap.icon_shop)
                .placeholder(R.mipmap.icon_shop)
                .into(mIvCover);
        mTvPTitle.setText(intent.getStringExtra("title"));
        mTvSelected.setText("已选：" + intent.getStringExtra("attribute"));
        id = intent.getStringExtra("id");
        pId = intent.getStringExtra("pId");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack://返回
                finish();
                break;
            case R.id.mTvSubmit://提交
                // Returns early when ButtonUtils reports a repeated fast click, so one tap does
                // not send the review twice.
                if (!ButtonUtils.isNotFastClick()) return;
                String content = mEditText.getText().toString();// 评价内容
                // 检查
                if (score <= 0) {
                    ToastUtil.showShortToast("请选择评分");
                    return;
                }
                if (content.isEmpty()) {
                    ToastUtil.showShortToast("请输入评价");
                    return;
                }
                // Joins only non-null URLs, so pending or failed uploads are left out. For
                // example, [a, null, b] builds "a;b;", and dropping the last character gives
                // "a;b"; if every slot is null, picUrl stays "" and the trim is skipped.
                if (uploadList.size() > 0) {
                    picUrl = "";
                    for (int i = 0; i < uploadList.size(); i++) {
                        if (uploadList.get(i) != null) picUrl += uploadList.get(i) + ";";
                    }
                    if (!picUrl.isEmpty()) picUrl = picUrl.substring(0, picUrl.length() - 1);
                } else {
                    picUrl = "";
                }
                // The score is sent as a string, for example "4".
                mPresenter.addTComment(mContext, id, pId, content, score+"", picUrl);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data changes nothing.
        if (data == null) {
            return;
        }
        // 100 is the request code used by takePhotos to launch the picker.
        if (requestCode == 100) {
            mMultiselect = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
            ArrayList<String> image_list = mMultiselect.getImage_list();
            // Appends this pick after the images already in the grid.
            selectImgs.addAll(image_list);
            mAdapter.notifyDataSetChanged();
            // Each new image gets a null slot at the same index it takes in selectImgs. Paths
            // starting with "http" are not uploaded, so their slot stays null and they are left
            // out of pic_url.
            if(image_list.size() > 0){
                for(int i = 0; i < image_list.size(); i++){
                    uploadList.add(null);
                    if(!image_list.get(i).startsWith("http")){
                        // Each upload runs on its own. Its URL takes its photo's place in
                        // uploadList through upload(path, url).
                        mPresenter.upload(mContext, UtilHelper.getImageBase64(UtilHelper.getDiskBitmap(image_list.get(i))), image_list.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void addTComment() {
        // Returns RESULT_OK to the caller, with the intent this screen was started with as the
        // result data.
        ToastUtil.showShortToast("评价已提交完成");
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void upload(String path, String url) {
        // The URL is stored at the first index of its path in selectImgs; if that photo was
        // removed while uploading, the URL is dropped.
        if (selectImgs.indexOf(path) >= 0) uploadList.set(selectImgs.indexOf(path), url);
    }

    /**
     * The dispatcher calls this directly only when all four permissions are already granted;
     * otherwise it is called after a grant result.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA})
    public void takePhotos() {
        Intent intent = new Intent();
        intent.setClass(mContext, PhotoPickActivity.class);
        Bundle bundle = new Bundle();
        // Picker limit is the remaining slots. For example, 3 shown gives 9 - 3 = 6. The empty
        // list makes the picker start with no selection.
        mMultiselect.setMax_image(MAX_PHOTO - selectImgs.size());
        mMultiselect.setImage_list(new ArrayList<String>());
        bundle.putSerializable("extra_camerasdk_parameter", mMultiselect);
        intent.putExtras(bundle);
        // The result comes back through onActivityResult with request code 100.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the dispatcher can either continue to takePhotos or report the
        // denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        OrderEvaluateActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA})
    void showRationaleForCamera(final PermissionRequest request) {
        // The user must choose in the dialog: confirming asks for the permissions again, and
        // cancelling ends in onCameraDenied.
        showRationaleDialog("使用此功能需要打开照相机的权限",request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        // The system will no longer show the permission prompt, so the user is pointed to the app
        // settings instead.
        AskForPermission();
    }

    /**
     * The dialog cannot be dismissed, so the request is always either proceeded or cancelled.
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

    /**
     * Cancelling does nothing. "设置" opens this app's details page in system settings, using a
     * package: URI built from getPackageName().
     */
    private void AskForPermission(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少拍照权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:"+ getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
