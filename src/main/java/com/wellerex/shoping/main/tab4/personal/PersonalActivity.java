/*
 * Shows and edits the signed-in user's profile. initData asks the presenter for the user, and the
 * getTUserByID callback fills the avatar, the text fields and the stored province, city and area
 * ids. Birthday, sex and area are picked through a date wheel, a popup list and a city wheel, and
 * each one writes straight into its TextView. The confirm button reads every field back and passes
 * the values, with the stored ids, to the presenter's updateUserInfo. Tapping the avatar goes
 * through the permission dispatcher to a camera/gallery dialog; the picked image is Base64-encoded
 * and uploaded, and the updatePic callback then reloads the profile.
 */
package com.wellerex.shoping.main.tab4.personal;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.BitmapUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.PopupListSelectDialog;
import com.wellerex.shoping.widght.cityPicker.CityPickerView;
import com.wellerex.shoping.widght.cityPicker.OnCityItemClickListener;
import com.wellerex.shoping.widght.cityPicker.bean.CityBean;
import com.wellerex.shoping.widght.cityPicker.bean.DistrictBean;
import com.wellerex.shoping.widght.cityPicker.bean.ProvinceBean;
import com.wellerex.shoping.widght.cityPicker.utils.CityConfig;
import com.wellerex.shoping.widght.imagePicker.CropImageView;
import com.wellerex.shoping.widght.imagePicker.GlideImageLoader;
import com.wellerex.shoping.widght.imagePicker.ImageGridActivity;
import com.wellerex.shoping.widght.imagePicker.ImageItem;
import com.wellerex.shoping.widght.imagePicker.ImagePicker;
import com.wellerex.shoping.widght.imagePicker.SelectDialog;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;
import com.webxh.common.entity.ItemEntity;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation pairs with PersonalActivityPermissionsDispatcher, which calls the package-private
 * permission methods at the end of this class; they can't be private, or the dispatcher couldn't
 * reach them from its own class.
 */
@RuntimePermissions
public class PersonalActivity extends BaseMVPActivity<PersonalPresenter,PersonalModel>implements PersonalContract.View,View.OnClickListener {

    private CircleImageView mIvHead;
    private TextView mTvPhone,mTvBirthday,mTvSex,mTvArea;
    /**
     * The invite source has two views, an editable field and a read-only label; getTUserByID makes
     * only one of them visible, depending on whether an inviter phone is already stored.
     */
    private EditText mEtName,mEtJob,mEtAddress,mEtInvite_from;
    private TextView mTvInvite_from;
    //图片
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Parameter object for the camera SDK; setContentView sets it up for a single image with
     * camera and cropping on and filters off.
     */
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_personal);
        mCameraSdkParameterInfo.setSingle_mode(true);
        mCameraSdkParameterInfo.setShow_camera(true);
        mCameraSdkParameterInfo.setMax_image(1);
        mCameraSdkParameterInfo.setImage_list(null);
        mCameraSdkParameterInfo.setCroper_image(true);
        mCameraSdkParameterInfo.setFilter_image(false);
    }

    /**
     * Looks up each view once and keeps it in the fields used by every other method, which stay
     * null until this runs; the title bar's right-hand text is made visible here and acts as the
     * save button in onClick.
     */
    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("个人资料");
        ((TextView) getView(R.id.mTvEditTitle)).setVisibility(View.VISIBLE);
        ((TextView) getView(R.id.mTvEditTitle)).setText("确定");
        mIvHead=getView(R.id.mIvHead);
        mTvPhone=getView(R.id.mTvPhone);
        mTvBirthday=getView(R.id.mTvBirthday);
        mTvSex=getView(R.id.mTvSex);
        mTvArea=getView(R.id.mTvArea);
        mEtName=getView(R.id.mEtName);
        mEtJob=getView(R.id.mEtJob);
        mEtAddress=getView(R.id.mEtAddress);
        mEtInvite_from=getView(R.id.mEtInvite_from);
        mTvInvite_from=getView(R.id.mTvInvite_from);
        //ImagePicker
        initImagePicker();
    }

    /**
     * The settings go on the instance returned by ImagePicker.getInstance(): single selection with
     * camera and a rectangular crop. The picker opened later from selectDialog therefore returns
     * one cropped image.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);                      //是否多选
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Registers this activity only for the three picker fields; the back, confirm, avatar and
     * phone ids handled in onClick are not wired in this method.
     */
    @Override
    public void initListeners() {
        mTvBirthday.setOnClickListener(this);
        mTvSex.setOnClickListener(this);
        mTvArea.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Starts the profile load; the matching view callback is getTUserByID, which fills the
        // form and the region ids that save sends later.
        mPresenter.getTUserByID(mContext);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard on every click first, so the keyboard from an EditText doesn't
        // stay over the wheel or dialog that opens next.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
        switch (v.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditTitle:
                save();
                break;
            case R.id.mLayHead:
                // Goes through the generated dispatcher: takePhotos runs at once when storage and
                // camera are already granted; otherwise a rationale dialog or the system prompt
                // comes first.
                PersonalActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
            case R.id.mLayPhone:
                // The phone number is read-only on this screen, so tapping its row only shows a
                // toast.
                ToastUtil.showShortToast("不能修改手机号！");
                break;
            case R.id.mTvBirthday:
                selectTime(mTvBirthday,"选择出生日期");
                break;
            case R.id.mTvSex:
                selectSex(v);
                break;
            case R.id.mTvArea:
                selectCity();
                break;
        }
    }

    /**
     * Configures the shared CityPickerView with province-city-district wheels and a custom item
     * layout, then shows it; the listener writes the chosen names into mTvArea and the ids into
     * the fields that save sends.
     */
    private void selectCity() {
        CityConfig cityConfig = new CityConfig.Builder(mContext)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean xxxProvince, CityBean xxxCity, DistrictBean xxxDistrict) {
                // A level updates its id only when it is non-null. A missing level keeps the id
                // from the previous pick or from getTUserByID, while its name drops out of the
                // label; for example, province P with no city and district D gives the text "PD"
                // and keeps the old city_id.
                String pro="",city="",area="";
                if (xxxProvince!=null) {
                    province_id=xxxProvince.getId();
                    pro=xxxProvince.getName();
                }
                if(xxxCity==null){
                    city="";
                }else{
                    city=xxxCity.getName();
                    city_id=xxxCity.getId();
                }
                if (xxxDistrict!=null) {
                    area_id=xxxDistrict.getId();
                    area=xxxDistrict.getName();
                }
                // The names are joined with no separator, the same way getTUserByID builds this
                // label.
                mTvArea.setText(pro+city+area);
            }
            @Override
            public void onCancel() {}
        });
        CityPickerView.getInstance().showCityPicker(this);
    }

    /**
     * Shows a popup anchored at the tapped view with the two sex options; picking one copies its
     * name into mTvSex and closes the popup.
     */
    private void selectSex(View v) {
        final List<ItemEntity> list=new ArrayList<>();
        list.add(new ItemEntity("男"));
        list.add(new ItemEntity("女"));
        final PopupListSelectDialog categoryPopup = new PopupListSelectDialog(this,
                v, "请选择性别", list,150);
        categoryPopup.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvSex.setText(list.get(position).getName());
                categoryPopup.dismiss();
            }
        });
    }

    /**
     * Opens a date wheel and writes the chosen date into the given TextView as yyyy-MM-dd, so 5
     * March 1990 becomes "1990-03-05".
     */
    private void selectTime(final TextView textView, String title) {
        // The boolean array in the builder turns on the year, month and day wheels and hides hour,
        // minute and second.
        TimePickerView timeBuilder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String s = simpleDateFormat.format(date);
                textView.setText(s);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(title)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTextColorOut(0xff999999)
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(true)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .build();
        // The wheel always starts on today's date, not on the date already shown in the field.
        timeBuilder.setDate(Calendar.getInstance());
        timeBuilder.show();
    }

    /**
     * Region ids and invite source sent by save. They start empty, getTUserByID loads the stored
     * ids and selectCity overwrites them, so an area the user never touches keeps the ids the
     * server returned.
     */
    private String province_id="",city_id="",area_id="",invite_from="";
    /**
     * Reads every field back as text, including values that are only shown in TextViews, and hands
     * them with the region ids to the presenter; the updateUserInfo view callback then shows a
     * toast and closes the screen.
     */
    private void save() {
        String nickname=mEtName.getText().toString();
        String phone=mTvPhone.getText().toString();
        String birthday=mTvBirthday.getText().toString();
        String sex=mTvSex.getText().toString();
        String job=mEtJob.getText().toString();
        String address=mEtAddress.getText().toString();
        invite_from=mEtInvite_from.getText().toString();
        mPresenter.updateUserInfo(mContext,nickname,phone,birthday,sex,job,province_id,city_id,area_id,address,invite_from);
    }

    @Override
    public void getTUserByID(UserEntity data) {
        // A null entity skips everything and leaves the form as it was.
        if (data!=null) {
            // The avatar is loaded as a Bitmap into a SimpleTarget sized 58 dp square and set on
            // mIvHead by hand; the default head image shows while loading and on error, and
            // DiskCacheStrategy.ALL caches both the source and the resized result.
            Glide.with(mContext).load(data.getHead_portrait())
                    .asBitmap()
                    .placeholder(R.mipmap.ic_head)
                    .error(R.mipmap.ic_head)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>(DPIUtil.dip2px(mContext,58),DPIUtil.dip2px(mContext,58)) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mIvHead.setImageBitmap(resource);
                        }
                    });
            mEtName.setText(data.getNickname());
            mTvPhone.setText(data.getPhone());
            mTvSex.setText(data.getSex());
            mTvBirthday.setText(data.getBirthday());
            mEtJob.setText(data.getJob());
            // The ids are kept apart from the displayed names, so save can send ids even if the
            // area wheel is never opened.
            province_id=data.getProvince_id();
            city_id=data.getCity_id();
            area_id=data.getArea_id();
            mTvArea.setText(data.getProvince()+data.getCity()+data.getArea());
            mEtAddress.setText(data.getAddress());
            // A null inviter phone returns before the invite views are touched, so both keep their
            // current visibility and text. An empty phone shows the editable field so the user can
            // enter one, and a non-empty phone shows the read-only label.
            if (data.getInvite_phone() == null) return;
            if (data.getInvite_phone().isEmpty()) {
                mEtInvite_from.setVisibility(View.VISIBLE);
                mTvInvite_from.setVisibility(View.GONE);

            } else {
                mEtInvite_from.setVisibility(View.GONE);
                mTvInvite_from.setVisibility(View.VISIBLE);
            }
            // Both views get the same text, so whichever one is visible shows the stored value.
            mEtInvite_from.setText(data.getInvite_phone());
            mTvInvite_from.setText(data.getInvite_phone());
        }
    }

    @Override
    public void updateUserInfo() {
        ToastUtil.showShortToast("更新成功！");
        finish();
    }

    @Override
    public void updatePic() {
        ToastUtil.showShortToast("上传头像成功！");
        // Reloads the profile so the new avatar is fetched again through getTUserByID.
        mPresenter.getTUserByID(mContext);
    }

    /**
     * Builds the choice dialog with both item colors set to c_333. It is shown only while the
     * activity isn't finishing, but it is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        dialog.setItemColor(getResources().getColor(R.color.c_333),getResources().getColor(R.color.c_333));
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Offers camera at position 0 and gallery at position 1; both start ImageGridActivity with
     * REQUEST_CODE_SELECT, so onActivityResult handles either path the same way.
     */
    private void selectDialog() {
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Sets the shared picker's limit back to one before opening the camera.
                        ImagePicker.getInstance().setSelectLimit(1);
                        Intent intent=new Intent(mContext, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        startActivityForResult(intent, REQUEST_CODE_SELECT);
                        break;
                    case 1:
                        Intent intent1=new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        break;
                }
            }
        }, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold: the picker's item result code, a non-null intent and this
        // screen's request code. Any other result, including a cancelled pick, is ignored.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageList == null) return;
            // Only the first item is used because the picker is set to single selection; the file
            // at its path is decoded to a Bitmap, Base64-encoded and sent as the new avatar.
            final Bitmap mBitmap = BitmapUtils.getDiskBitmap(imageList.get(0).path);
            final String mImage = BitmapUtils.getImageBase64(mBitmap);
            mPresenter.updatePic(mContext,mImage);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which checks its own request code and calls
        // takePhotos, onCameraDenied or onCameraNeverAskAgain.
        PersonalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher only once all three permissions are granted; it opens the
     * camera/gallery choice.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        selectDialog();
    }

    /**
     * Called when the system says a rationale should be shown; the dialog buttons settle the
     * pending request.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * Reached after a denial when the system no longer offers a rationale, meaning the user chose
     * not to be asked again; the app settings page is the only way left.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    /**
     * The dialog can't be cancelled, so the user must press a button: confirm calls
     * request.proceed, which asks the system again, and cancel calls request.cancel, which reports
     * a denial.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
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
     * The cancel button only closes the dialog; the settings button opens this app's details page
     * using a package: URI built from getPackageName().
     */
    private void AskForPermission(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置",new DialogInterface.OnClickListener() {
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
