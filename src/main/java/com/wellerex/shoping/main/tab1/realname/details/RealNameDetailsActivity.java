/*
 * Shows one real-name record and a grid of up to three photos. initData passes the "id" extra to
 * the presenter, whose callback fills the text views and loads the record's picture values through
 * resolvePicture. New photos come from takePhotos, which runs behind PermissionsDispatcher
 * permission checks and starts the picker with request code 200. onActivityResult then replaces
 * the grid with the chosen paths. gCharterPhotos and cUploadList are updated together everywhere,
 * and removing a grid item removes the same index from both.
 */
package com.wellerex.shoping.main.tab1.realname.details;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.main.tab1.adapter.PhotoSelectSAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.webxh.common.camerasdk.PhotoPickActivity;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;
import com.webxh.common.view.NoScrollGridView;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

public class RealNameDetailsActivity extends BaseMVPActivity<RealNameDetailsPresenter, RealNameDetailsModel>
        implements RealNameDetailsContract.View, View.OnClickListener {

    private NoScrollGridView mGvCharter;
    private PhotoSelectSAdapter mCharterAdapter;

    private TextView mTvState;
    private TextView mTvPhone;
    private TextView mTvBrandName;
    private TextView mTvCity;
    private TextView mTvAmount;
    private TextView mTvIccid;
    private TextView mTvRemarks;
    private TextView mTvName;
    private TextView mTvCardID;
    private TextView mTvBirthday;
    private TextView mTvIDcardAddress;
    private TextView mTvAddress;
    private TextView mTvLinkTel;

    private ImageView mIvCardPic1;
    private ImageView mIvCardPic2;
    private ImageView mIvCardPic3;


    /**
     * Picker settings. They are first set up in initViews, set again for multi-select in
     * takePhotos, and replaced by the object the picker returns in onActivityResult.
     */
    private CameraSdkParameterInfo mMultiselect = new CameraSdkParameterInfo(); //多选

    /**
     * The same cap limits both the picker and the adapter.
     */
    private final int MAX_PHOTO = 3;

    /**
     * The list shown by the grid. It is changed in place and each change is followed by
     * notifyDataSetChanged so the adapter redraws.
     */
    private ArrayList<String> gCharterPhotos = new ArrayList<>(); //图片路径

    /**
     * Meant to match gCharterPhotos index by index. resolvePicture, onActivityResult and the
     * remove callback change it together with the grid list.
     */
    private ArrayList<String> cUploadList = new ArrayList<>(); //待上传图片路径

    private boolean isLicense = true;

    /**
     * 2 is the only value ever assigned. takePhotos and onActivityResult run their multi-select
     * branch only when it holds 2.
     */
    private int selectType = 2;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_real_name_details);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("实名详情");

        mGvCharter = getView(R.id.mGvCharter);

        mTvState = getView(R.id.mTvState);
        mTvPhone = getView(R.id.mTvPhone);
        mTvBrandName = getView(R.id.mTvBrandName);
        mTvCity = getView(R.id.mTvCity);
        mTvAmount = getView(R.id.mTvAmount);
        mTvIccid = getView(R.id.mTvIccid);
        mTvRemarks = getView(R.id.mTvRemarks);
        mTvName = getView(R.id.mTvName);
        mTvCardID = getView(R.id.mTvCardID);
        mTvBirthday = getView(R.id.mTvBirthday);
        mTvIDcardAddress = getView(R.id.mTvIDcardAddress);
        mTvAddress = getView(R.id.mTvAddress);
        mTvLinkTel = getView(R.id.mTvLinkTel);


        // Starting picker setup: multi-select, camera allowed, at most MAX_PHOTO images, no
        // preselected list, no cropping or filtering.
        mMultiselect.setSingle_mode(false);//是否单选
        mMultiselect.setShow_camera(true);//是否有拍摄功能
        mMultiselect.setMax_image(MAX_PHOTO);//可选图片数量
        mMultiselect.setImage_list(null);
        mMultiselect.setCroper_image(false);//是否裁剪
        mMultiselect.setFilter_image(false);//是否过滤图片

        mCharterAdapter = new PhotoSelectSAdapter(mContext, gCharterPhotos, MAX_PHOTO);

        //去除GridView默认背景选中效果
        mGvCharter.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGvCharter.setAdapter(mCharterAdapter);

    }

    /**
     * The record id comes from the "id" extra and is passed to the presenter unchanged. The screen
     * stays empty until the callback arrives.
     */
    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        mPresenter.getTAuthenticationByID(mContext, id);
    }

    /**
     * PermissionsDispatcher generates a helper that calls this only after all four permissions are
     * granted. The three annotated methods below handle the rationale, a denial and a permanent
     * denial of the same set.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void takePhotos() {
        Intent intent = new Intent();
        intent.setClass(mContext, PhotoPickActivity.class);
        Bundle bundle = new Bundle();

        if (selectType == 2) {
            mMultiselect.setMax_image(MAX_PHOTO);//可选图片数量
            // The current grid paths are handed to the picker, so it opens knowing what is already
            // chosen.
            mMultiselect.setImage_list(gCharterPhotos); //放入标识可变量(图片路径集合)
            mMultiselect.setSingle_mode(false);
            mMultiselect.setCroper_image(false);
        }
        bundle.putSerializable("extra_camerasdk_parameter", mMultiselect);
        intent.putExtras(bundle);
        // Request code 200 must match the check in onActivityResult, or the chosen photos are
        // never applied.
        startActivityForResult(intent, 200);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void showRationaleForCamera(PermissionRequest request) {
        // NOTE: 调用request.proceed()来执行继续操作
        // request.cancel() 将取消此请求。
        showRationaleDialog("使用此功能需要打开照相机的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        // After a permanent denial the app can no longer ask, so the only option left is sending
        // the user to the system settings.
        AskForPermission();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void initListeners() {
        mGvCharter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the last photo is the extra cell after the photos. For example,
                // with 2 photos, position 2 gives 3 > 2 and only sets selectType, while position 1
                // previews the second photo.
                if ((position + 1) > gCharterPhotos.size()) {
                    selectType = 2;
                } else {
                    LookPictureUtils.priviewPhoto(mContext, gCharterPhotos, position);
                }
            }
        });

        mCharterAdapter.setOnItemClickListener(new PhotoSelectSAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The same index is removed from both lists, so cUploadList must hold at least
                // position + 1 entries when this runs.
                mCharterAdapter.remove(position);
                cUploadList.remove(position);
            }
        });


    }

    @Override
    public void getTAuthenticationByID(RealNameEntity realNameEntity) {
        // A null entity leaves every view as it was.
        if (realNameEntity != null) {
            // getStatus must not be null. "1", "2" and "3" each have their own text and colour,
            // and any other value, including an empty one, is shown as not passed.
            if (realNameEntity.getStatus().equals("1")) {
                mTvState.setText("未认证");
                mTvState.setTextColor(getResources().getColor(R.color.ce40000));
            } else if (realNameEntity.getStatus().equals("2")) {
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("实名认证中");
                mTvState.setTextColor(getResources().getColor(R.color.ce46600));
            } else if (realNameEntity.getStatus().equals("3")) {
                mTvState.setText("认证成功");
                mTvState.setTextColor(getResources().getColor(R.color.c17a200));
            } else {
                mTvState.setText("未通过");
                mTvState.setTextColor(getResources().getColor(R.color.ce40000));
            }
            mTvPhone.setText(realNameEntity.getPhone());  //手机号

            // An empty amount, brand or city is replaced by a failure message. These getters must
            // return non-null values, because equals is called on them.
            String amount = realNameEntity.getAmount().equals("") ? "获取面值失败" : realNameEntity.getAmount();
            mTvAmount.setText(amount);  //面值
            String brand_name = realNameEntity.getBrand_name().equals("") ? "获取品牌失败" : realNameEntity.getBrand_name();
            mTvBrandName.setText(brand_name);  //品牌
            String city = realNameEntity.getCity().equals("") ? "获取归属地失败" : realNameEntity.getCity();
            mTvCity.setText(city);  //归属地
            mTvIccid.setText(realNameEntity.getIccid());
            mTvRemarks.setText(realNameEntity.getRemarks());
            mTvName.setText(realNameEntity.getRealname());
            mTvCardID.setText(realNameEntity.getIdcard());  //身份证号
            mTvBirthday.setText(realNameEntity.getBirthday());
            mTvAddress.setText(realNameEntity.getIdcard_address());  //身份证归属地
            mTvIDcardAddress.setText(realNameEntity.getAddress());  //现居住地
            mTvLinkTel.setText(realNameEntity.getLink_tel());

            // The five picture fields are joined with ";" so that resolvePicture can split them
            // back into one entry per picture.
            String str = realNameEntity.getIdcard_pic_1()+";"+realNameEntity.getIdcard_pic_2()+";"+realNameEntity.getIdcard_pic_3()+";"+
                    realNameEntity.getIdcard_pic_4()+";"+realNameEntity.getIdcard_pic_5();
            str = String.valueOf(str);
            if (!str.equals("")){
                resolvePicture(str, true);
            }else {
                cUploadList = new ArrayList<>();
            }
        }
    }

    private void resolvePicture(String result, boolean b) {
        // Java's split drops trailing empty pieces. For example, "a;b;;;" gives two entries and
        // ";;;;" gives none, while an empty piece in the middle stays as "".
        String[] resultList = result.split(";");
        ArrayList<String> listResult = new ArrayList<>();
        for (int i = 0; i < resultList.length; i++) {
            // Square brackets are removed from every piece, wherever they appear in it.
            resultList[i] = resultList[i].replace("[", ""); //去掉"["
            resultList[i] = resultList[i].replace("]", ""); //去掉"]"
            listResult.add(resultList[i]);
        }
        // Only the true branch stores the result. The grid list is refilled with the parsed paths
        // and cUploadList is pointed at the parsed list itself.
        if (b) {
            gCharterPhotos.clear();
            gCharterPhotos.addAll(listResult);
            cUploadList = listResult;
            mCharterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 多图选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            // A null result leaves both lists and the picker settings unchanged.
            if (data == null) {
                return;
            }
            // The picker sends its parameter object back under the same key, and its image list
            // holds the chosen paths.
            mMultiselect = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
            ArrayList<String> Path = mMultiselect.getImage_list(); //得到结果图片路径

            // Both lists are replaced with the chosen paths rather than added to, so photos not
            // selected in the picker drop out of the grid.
            if (selectType == 2) {
                gCharterPhotos.clear();
                gCharterPhotos.addAll(Path);
                cUploadList.clear();
                cUploadList.addAll(Path);
                mCharterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 弹窗
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        // The dialog cannot be cancelled, so the user must press one of the two buttons and the
        // request is always either continued or cancelled.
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

    /**
     * 权限被永久拒绝时弹出前往设置界面的提示框
     */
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
                // Opens the system detail page for this app's package, where the user can grant
                // the permissions by hand.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
