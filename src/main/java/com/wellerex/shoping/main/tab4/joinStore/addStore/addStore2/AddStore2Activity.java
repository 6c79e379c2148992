/*
 * Second step of adding a store: it collects the owner's name, ID number and three ID-card
 * pictures, then either creates the store or updates an existing one. initData reads an optional
 * store id and a JSON bundle of step-one fields from the Intent. A non-null id fetches the saved
 * record so that getTShopByID can fill in the form. Tapping a picture stores its slot in index,
 * checks permissions through AddStore2ActivityPermissionsDispatcher and opens the photo picker.
 * The picked image is shown, Base64-encoded and uploaded, and the presenter reports the URL back
 * through upload. On success the next step opens with request code 1001, and its OK result closes
 * this screen with OK as well.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.AddStoreEntity;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.main.tab4.joinStore.addStore.addStore3.AddStore3Activity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.utils.UtilHelper;
import com.google.gson.Gson;
import com.webxh.common.camerasdk.PhotoPickActivity;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 成为卖家 资料提交
 */
@RuntimePermissions
public class AddStore2Activity extends BaseMVPActivity<AddStore2Presenter, AddStore2Model> implements AddStore2Contract.View, View.OnClickListener {
    /**
     * Picker settings used by every launch. callPhone clears their image list, and
     * onActivityResult replaces the whole object with the one the picker sends back.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    private EditText mEtRealName;
    private EditText mEtIdCard;
    private ImageView mIvIdCard1;
    private ImageView mIvIdCard2;
    private ImageView mIvIdCard3;

    /**
     * Step-one store fields copied from the incoming JSON. They are sent only on the add path and
     * stay null when no JSON was passed.
     */
    private String shop_name, phone, province_id, city_id, area_id, address, lat, lng, pic_url, business_license, business_license_pic;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_add_store2);

        // The picker is set to return one image, to offer the camera, and to skip the crop and
        // filter steps.
        mCameraSdkParameterInfo.setSingle_mode(true);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(1);
        mCameraSdkParameterInfo.setImage_list(null);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("添加门店");
        mEtRealName = getView(R.id.mEtRealName);
        mEtIdCard = getView(R.id.mEtIdCard);
        mIvIdCard1 = getView(R.id.mIvIdCard1);
        mIvIdCard2 = getView(R.id.mIvIdCard2);
        mIvIdCard3 = getView(R.id.mIvIdCard3);

        // imgs is indexed by slot minus one, so the first picture (index 1) is later loaded into
        // imgs[0].
        imgs[0] = mIvIdCard1;
        imgs[1] = mIvIdCard2;
        imgs[2] = mIvIdCard3;
    }

    @Override
    public void initData() {
        //上一个界面传递的参数
        id = getIntent().getStringExtra("id");
        String json = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        // Gson returns null for a missing extra, and in that case the store fields below stay
        // unset.
        AddStoreEntity data = gson.fromJson(json, AddStoreEntity.class);
        if (id != null) {
            // An existing store is being edited, so its saved owner data is fetched; getTShopByID
            // later puts it into the form.
            mPresenter.getTShopByID(mContext, id);
        }
        if (data != null) {
            shop_name = data.getShop_name();
            phone = data.getPhone();
            province_id = data.getProvince_id();
            city_id = data.getCity_id();
            area_id = data.getArea_id();
            address = data.getAddress();
            lat = data.getLat();
            lng = data.getLng();
            pic_url = data.getPic_url();
            business_license = data.getBusiness_license();
            business_license_pic = data.getBusiness_license_pic();
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvIdCard1:
                // index records which slot is being filled, so the picker result and the upload
                // reply reach the matching picture and URL field.
                index = 1;
                AddStore2ActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
            case R.id.mIvIdCard2:
                index = 2;
                AddStore2ActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
            case R.id.mIvIdCard3:
                index = 3;
                AddStore2ActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
            case R.id.mTvNext2:
                // The checks run in order: name, then ID number, then pictures. The first one that
                // fails shows a toast and returns without sending a request.
                realname = mEtRealName.getText().toString();
                idcard = mEtIdCard.getText().toString();
                if (realname.isEmpty()) {
                    ToastUtil.showShortToast("请输入店主姓名");
                    return;
                }
                if (idcard.isEmpty()) {
                    ToastUtil.showShortToast("请输入身份证号码");
                    return;
                }
                // All three ID pictures are needed.
                if (imgUrl1.isEmpty() || imgUrl2.isEmpty() || imgUrl3.isEmpty()) {
                    ToastUtil.showShortToast("请先完善身份证资料！");
                    return;
                }
                //请求网络
                if (id != null) {
                    // The update sends only the owner fields with the store id. The step-one store
                    // fields are not sent again.
                    mPresenter.updateTShop(mContext, id, realname, idcard, imgUrl1, imgUrl2, imgUrl3);
                } else {
                    // The add request sends the step-one fields together with the owner data.
                    mPresenter.addTShop(mContext, shop_name, phone, province_id, city_id, area_id, address, lat,
                            lng, pic_url, business_license, business_license_pic, realname, idcard, imgUrl1, imgUrl2, imgUrl3);
                }
                break;
        }
    }

    private String realname;
    private String idcard;
    /**
     * The URLs start empty, so the check in onClick blocks submission until every slot has an
     * uploaded or prefilled URL.
     */
    private String imgUrl1 = "";
    private String imgUrl2 = "";
    private String imgUrl3 = "";
    private String id = "";

    @Override
    public void addTShop() {
        // Both add and update lead to the same next screen, using request code 1001, which
        // onActivityResult watches.
        startActivityForResult(new Intent(mContext, AddStore3Activity.class), 1001);
    }

    @Override
    public void upload(String pic_url, int i) {
        // A slot outside 1 to 3 is ignored and leaves all three URLs unchanged.
        switch (i) {
            case 1:
                imgUrl1 = pic_url;
                break;
            case 2:
                imgUrl2 = pic_url;
                break;
            case 3:
                imgUrl3 = pic_url;
                break;
        }
    }

    @Override
    public void updateTShop() {
        startActivityForResult(new Intent(mContext, AddStore3Activity.class), 1001);
    }

    @Override
    public void getTShopByID(ShopEntity data) {
        if (data != null) {
            mEtRealName.setText(data.getRealname());
            mEtIdCard.setText(data.getIdcard());
            // Prefilled URLs count as already uploaded, so an existing store can be submitted
            // again without picking new pictures.
            imgUrl1 = data.getIdcard_pic_1();
            imgUrl2 = data.getIdcard_pic_2();
            imgUrl3 = data.getIdcard_pic_3();

            // Each picture loads from its saved URL, and its own placeholder shows while the image
            // loads.
            Glide.with(mContext).load(data.getIdcard_pic_1()).placeholder(R.mipmap.icon_cardid1).into(mIvIdCard1);
            Glide.with(mContext).load(data.getIdcard_pic_2()).placeholder(R.mipmap.icon_cardid2).into(mIvIdCard2);
            Glide.with(mContext).load(data.getIdcard_pic_3()).placeholder(R.mipmap.icon_cardid3).into(mIvIdCard3);
        }
    }

    /**
     * Slot of the picture being picked, from 1 to 3; it starts at the first slot.
     */
    private int index = 1;
    private ImageView[] imgs = new ImageView[3];

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that comes back without an Intent is ignored for both request codes.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 200:
                // The picker sends the parameter object back with the chosen file paths in its
                // image list. Because at most one image is allowed, only entry 0 is used.
                mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
                ArrayList<String> imageList = mCameraSdkParameterInfo.getImage_list();
                // The local file is shown at once, before the upload finishes.
                Glide.with(mContext).load(imageList.get(0)).placeholder(R.mipmap.icon_cardid1).dontAnimate().into(imgs[index - 1]);
                // The file is decoded to a bitmap and Base64-encoded for the upload. index is sent
                // with it so the reply fills the right URL field; for example, slot 2 ends up in
                // imgUrl2.
                mPresenter.upload(mContext, UtilHelper.getImageBase64(UtilHelper.getDiskBitmap(imageList.get(0))), index);
                break;
            case 1001:
                // An OK result from the next step is passed back to the caller, and this screen
                // closes.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        AddStore2ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // 启动相册
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    })
    void callPhone() {
        // A new empty list is set before each launch so an earlier choice is not handed back to
        // the picker.
        mCameraSdkParameterInfo.setImage_list(new ArrayList<String>());
        Intent intent = new Intent();
        intent.setClass(mContext, PhotoPickActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_camerasdk_parameter", mCameraSdkParameterInfo);
        intent.putExtras(bundle);
        // Request code 200 sends the picked image to the upload branch of onActivityResult.
        startActivityForResult(intent, 200);
    }

    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    })
    void showRationaleForCamera(final PermissionRequest request) {
        // Runs when the system reports that a rationale is due. The dialog then either proceeds
        // with or cancels the pending request.
        showRationaleDialog("使用此功能需要打开照相机的权限", request);
    }

    @OnPermissionDenied({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    })
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    })
    void onCameraNeverAskAgain() {
        // Once the user has blocked further prompts, only the settings screen can grant the
        // permissions, so the user is pointed there.
        AskForPermission();
    }

    private void showRationaleDialog(String message, final PermissionRequest request) {
        // The dialog cannot be dismissed without pressing a button, so every request ends in
        // proceed() or cancel().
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
                .setMessage(message)
                .show();
    }


    // 引导用户到应用设置页去手动打开。
    private void AskForPermission() {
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
                // Opens this app's page in system settings, using a package: URI built from the
                // app's own package name.
                Intent intent = new Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
