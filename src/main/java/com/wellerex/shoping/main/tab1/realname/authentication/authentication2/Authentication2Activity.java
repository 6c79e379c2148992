/*
 * Second real-name authentication screen: it collects five ID-card photos and then saves them.
 * Tapping a slot stores its number in index and goes through the permission dispatcher to a
 * camera-or-gallery dialog. The picked file is decoded, Base64-encoded and sent to
 * mPresenter.upload with that index, and the view's upload callback stores the returned path in
 * the matching imgUrl field and shows it. The next button requires all five paths; an empty id
 * adds a new record using the form fields carried in the intent's data JSON, otherwise only the
 * images are updated by id. Either result opens Authentication3Activity, and when that returns
 * RESULT_OK this screen finishes with RESULT_OK too.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.entity.RealNameSEntity;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication3.Authentication3Activity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.BitmapUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.imagePicker.CropImageView;
import com.wellerex.shoping.widght.imagePicker.GlideImageLoader;
import com.wellerex.shoping.widght.imagePicker.ImageGridActivity;
import com.wellerex.shoping.widght.imagePicker.ImageItem;
import com.wellerex.shoping.widght.imagePicker.ImagePicker;
import com.wellerex.shoping.widght.imagePicker.SelectDialog;
import com.google.gson.Gson;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class Authentication2Activity extends BaseMVPActivity<Authentication2Presenter,Authentication2Model> implements Authentication2Contract.View,View.OnClickListener{

    /**
     * The five image slots, numbered 1 to 5 in index, upload and the imgUrl fields.
     */
    private ImageView mIvIdCard1;
    private ImageView mIvIdCard2;
    private ImageView mIvIdCard3;
    private ImageView mIvIdCard4;
    private ImageView mIvIdCard5;
    /**
     * Request code for the image picker; onActivityResult reads a pick only when this code arrives
     * with ImageGridActivity.RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT=100;
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();

    private String phone;
    /**
     * Starts as "0" and is replaced by the intent entity's value when one is present.
     */
    private String is_vip="0";

    /**
     * These form fields are copied from the intent's data JSON and are only sent on the add path.
     */
    private String amount;//金额
    private String brand_name;//品牌
    private String remarks;//备注
    private String city;//城市
    private String realname;//姓名
    private String idcard;//身份证号码
    private String birthday;//生日
    /**
     * Filled from the entity's getRelation() and sent in the idcard_address position.
     */
    private String idcard_address;//关系
    private String address;//地址
    private String link_tel;//联系人电话
    private String iccid;

    /**
     * An empty string marks a slot with no image yet; the next button refuses to continue while
     * any slot is empty.
     */
    private String imgUrl1 = "";
    private String imgUrl2 = "";
    private String imgUrl3 = "";
    private String imgUrl4 = "";
    private String imgUrl5 = "";
    /**
     * Empty means a new record, so save calls add; a non-empty id from the intent makes save call
     * update.
     */
    private String id="";
    /**
     * Slot waiting for a picked image: it is set on tap, read when the picker returns and echoed
     * back by the presenter to upload, so only one pick at a time can be tracked.
     */
    private int index=1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_authentication2);
        // Configures single-image mode with the camera shown and at most one image, with no crop
        // and no filter.
        mCameraSdkParameterInfo.setSingle_mode(true);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(1);
        mCameraSdkParameterInfo.setImage_list(null);
        mCameraSdkParameterInfo.setCroper_image(false);
        mCameraSdkParameterInfo.setFilter_image(false);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("实名认证");

        mIvIdCard1=getView(R.id.mIvIdCard1);
        mIvIdCard2=getView(R.id.mIvIdCard2);
        mIvIdCard3=getView(R.id.mIvIdCard3);
        mIvIdCard4=getView(R.id.mIvIdCard4);
        mIvIdCard5=getView(R.id.mIvIdCard5);

        initImagePicker();
    }

    /**
     * 初始化相册
     */
    private void initImagePicker(){
        // ImagePicker is a shared instance, so these settings apply to every picker opened from
        // the app until something changes them: single select with a rectangular 800x800 crop
        // frame, saved as 1000x1000.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    @Override
    public void initData() {
        // The id extra may be absent, but the stored record is requested with it either way; its
        // callback only fills the slots when an entity comes back.
        id=getIntent().getStringExtra("id");
        // When the data extra is missing, Gson returns null for the null string and the form
        // fields stay unset.
        RealNameSEntity mEntity= new Gson().fromJson(getIntent().getStringExtra("data"), RealNameSEntity.class);
        mPresenter.getTAuthenticationByID(mContext,id);
        if(mEntity!=null){
            phone=mEntity.getPhone();
            is_vip=mEntity.getIs_vip();
            amount=mEntity.getAmount();
            brand_name=mEntity.getBrandname();
            remarks=mEntity.getRemarks();
            city=mEntity.getCity();
            realname=mEntity.getName();
            idcard=mEntity.getIdcard();
            birthday=mEntity.getBirthady();
            idcard_address=mEntity.getRelation();
            address=mEntity.getAddress();
            link_tel=mEntity.getLink_tel();
            iccid=mEntity.getIccid();
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // Each image tap records its slot before the permission check, because the pick finishes
        // later in onActivityResult and needs to know where to put the result.
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvIdCard1:
                index=1;
                Authentication2ActivityPermissionsDispatcher.takePhotosWithPermissionCheck(Authentication2Activity.this);
                break;
            case R.id.mIvIdCard2:
                index=2;
                Authentication2ActivityPermissionsDispatcher.takePhotosWithPermissionCheck(Authentication2Activity.this);
                break;
            case R.id.mIvIdCard3:
                index=3;
                Authentication2ActivityPermissionsDispatcher.takePhotosWithPermissionCheck(Authentication2Activity.this);
                break;
            case R.id.mIvIdCard4:
                index=4;
                Authentication2ActivityPermissionsDispatcher.takePhotosWithPermissionCheck(Authentication2Activity.this);
                break;
            case R.id.mIvIdCard5:
                index=5;
                Authentication2ActivityPermissionsDispatcher.takePhotosWithPermissionCheck(Authentication2Activity.this);
                break;
            case R.id.mTvNext2:
                // All five photos are required; a missing one shows a toast and stops the save.
                if(imgUrl1.isEmpty()||imgUrl2.isEmpty()||imgUrl3.isEmpty()||imgUrl4.isEmpty()||imgUrl5.isEmpty()){
                    ToastUtil.showShortToast("请先完善身份证资料！");
                    return;
                }
                // A null id is turned into "" so the equals check below cannot throw.
                if(id==null){
                    id="";
                }
                // New record: every form field plus the five image paths are sent. Existing
                // record: only the id and the five paths are sent.
                if(id.equals("")){
                    mPresenter.addTAuthentication(mContext,phone,is_vip,amount,brand_name,remarks,city,realname,idcard,birthday,idcard_address,address,link_tel,iccid,imgUrl1,imgUrl2,imgUrl3,imgUrl4,imgUrl5);
                }else{
                    //修改保存
                    mPresenter.updateTAuthentication(mContext,id,imgUrl1,imgUrl2,imgUrl3,imgUrl4,imgUrl5);
                }
                break;

        }
    }

    @Override
    public void addTAuthentication() {
        // 1001 is the code onActivityResult checks to close this screen after step three succeeds.
        startActivityForResult(new Intent(mContext, Authentication3Activity.class),1001);
    }

    @Override
    public void updateTAuthentication() {
        startActivityForResult(new Intent(mContext, Authentication3Activity.class),1001);
    }

    @Override
    public void getTAuthenticationByID(RealNameEntity entity) {
        // A null entity leaves the slots as they were; otherwise all five paths and images are
        // replaced by the stored ones.
        if(entity!=null){
            imgUrl1=entity.getIdcard_pic_1();
            imgUrl2=entity.getIdcard_pic_2();
            imgUrl3=entity.getIdcard_pic_3();
            imgUrl3=entity.getIdcard_pic_3();
            imgUrl4=entity.getIdcard_pic_4();
            imgUrl5=entity.getIdcard_pic_5();

            // Each slot keeps its own placeholder icon while loading or when no image loads.
            Glide.with(mContext).load(imgUrl1).placeholder(R.mipmap.icon_cardid1).into(mIvIdCard1);
            Glide.with(mContext).load(imgUrl2).placeholder(R.mipmap.icon_cardid2).into(mIvIdCard2);
            Glide.with(mContext).load(imgUrl3).placeholder(R.mipmap.icon_cardid3).into(mIvIdCard3);
            Glide.with(mContext).load(imgUrl4).placeholder(R.mipmap.icon_cardid4).into(mIvIdCard4);
            Glide.with(mContext).load(imgUrl5).placeholder(R.mipmap.icon_cardid5).into(mIvIdCard5);

        }
    }

    @Override
    public void upload(String path, int index) {
        switch (index){
            case 1:
                imgUrl1=path;
                Glide.with(mContext).load(imgUrl1).placeholder(R.mipmap.icon_cardid1).into(mIvIdCard1);
                break;
            case 2:
                imgUrl2=path;
                Glide.with(mContext).load(imgUrl2).placeholder(R.mipmap.icon_cardid2).into(mIvIdCard2);
                break;
            case 3:
                imgUrl3=path;
                Glide.with(mContext).load(imgUrl3).placeholder(R.mipmap.icon_cardid3).into(mIvIdCard3);
                break;
            case 4:
                imgUrl4=path;
                Glide.with(mContext).load(imgUrl4).placeholder(R.mipmap.icon_cardid4).into(mIvIdCard4);
                break;
            case 5:
                imgUrl5=path;
                Glide.with(mContext).load(imgUrl5).placeholder(R.mipmap.icon_cardid5).into(mIvIdCard5);
                break;
        }
    }



    /**
     * The dialog is shown only while the activity is not finishing, but it is returned in both
     * cases.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        dialog.setItemColor(getResources().getColor(R.color.c_333), getResources().getColor(R.color.c_333));


        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private void selectDialog() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position follows the names list: 0 is the first entry and opens the grid
                // straight into the camera with TAKE set to true, 1 opens the gallery grid. Both
                // use REQUEST_CODE_SELECT.
                switch (position){
                    case 0:
                        // Only the camera path resets the limit to one before opening.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        break;
                }
            }
        }, names);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Step three reported success, so this screen passes RESULT_OK back to its caller and
        // closes. The picker check below is a separate if and is still evaluated.
        if(requestCode==1001&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
        // data is checked for null before its extras are read.
        if(resultCode == ImageGridActivity.RESULT_CODE_ITEMS&&data!=null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Only the first item is used, which fits the picker's single-select mode; it
                    // is read from disk, Base64-encoded and uploaded under the current index.
                    Bitmap bm= BitmapUtils.getDiskBitmap(images.get(0).path);
                    String imgBase64= BitmapUtils.getImageBase64(bm);
                    mPresenter.upload(mContext,imgBase64,index);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to the dispatcher, which calls takePhotos, onCameraDenied or
        // onCameraNeverAskAgain.
        Authentication2ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The permission-annotated methods are package-private so the dispatcher in the same package
     * can call them; takePhotos runs only once all three permissions are held.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        selectDialog();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(final PermissionRequest request) {

        // Explains why the permissions are needed; the user's choice either continues or cancels
        // the pending request.
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");

    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        // The system will no longer show the permission prompt, so the user is sent toward the app
        // settings page instead.
        AskForPermission();

    }

    /**
     * messageResId takes the message text itself, which is passed to setMessage. The dialog cannot
     * be dismissed, so the request always gets either proceed or cancel.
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
     * "设置" opens this app's system details page through a package: URI built from
     * getPackageName(); "取消" just closes the dialog.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
