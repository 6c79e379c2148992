/*
 * Collects a store's details (name, phone, address, region, licence number, store photos and
 * licence photos) and sends them on to the second step. With no "id" extra, the details go to step
 * two as JSON. With an "id", the screen first loads that store, sends an update through the
 * presenter, and opens step two once updateTShop() is called back. Each picked photo is uploaded
 * through the presenter, and upload() writes the returned URL into cUploadList or pUploadList at
 * the photo's grid index; next() joins those URLs with ";". Photo picking goes through the
 * permissions dispatcher, so selectType has to be set before the call. When step two ends with
 * RESULT_OK, this screen returns RESULT_OK too and closes.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore1;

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
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.AddStoreEntity;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.main.LocationActivity;
import com.wellerex.shoping.main.tab1.adapter.PhotoSelectAdapter;
import com.wellerex.shoping.main.tab4.joinStore.addStore.addStore2.AddStore2Activity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.utils.UtilHelper;
import com.wellerex.shoping.widght.cityPicker.CityPickerView;
import com.wellerex.shoping.widght.cityPicker.OnCityItemClickListener;
import com.wellerex.shoping.widght.cityPicker.bean.CityBean;
import com.wellerex.shoping.widght.cityPicker.bean.DistrictBean;
import com.wellerex.shoping.widght.cityPicker.bean.ProvinceBean;
import com.wellerex.shoping.widght.cityPicker.utils.CityConfig;
import com.google.gson.Gson;
import com.webxh.common.camerasdk.PhotoPickActivity;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;
import com.webxh.common.view.NoScrollGridView;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

 /**
  * 功能：添加店铺1
  */
 @RuntimePermissions
 public class AddStore1Activity extends BaseMVPActivity<AddStore1Presenter, AddStore1Model> implements AddStore1Contract.View, View.OnClickListener {

     private TextView mTvArea, mTvLocation;
     private EditText mEtShopName, mEtPhone, mEtAddress, mEtLicense;
     /**
      * mGvCharter holds store photos (selectType 2, up to MAX_PHOTO) and mGvPact holds licence
      * photos (selectType 3, limit 1).
      */
     private NoScrollGridView mGvCharter, mGvPact;

     /**
      * Local paths or remote URLs shown in each grid. The same list objects go to the adapters and
      * to the picker as its preselection.
      */
     private ArrayList<String> gCharterPhotos = new ArrayList<>();
     private ArrayList<String> gPactPhotos = new ArrayList<>();
     private PhotoSelectAdapter mCharterAdapter, mPactAdapter;
     /**
      * Picker settings sent to PhotoPickActivity; onActivityResult replaces this object with the
      * one the picker returns.
      */
     private CameraSdkParameterInfo mMultiselect = new CameraSdkParameterInfo();
     // 最多五张图
     private final int MAX_PHOTO = 5;
     /**
      * Picker mode the pending photo request belongs to: 2 is the store photo grid and 3 is the
      * licence grid. takePhotos and the picker result branch on it, so it must be set before the
      * permission check starts the picker.
      */
     private int selectType = 1;//2门店照片，3营业执照照片

     /**
      * Upload URLs by position in the store and licence grids; null while a photo's upload is
      * pending or has failed.
      */
     private ArrayList<String> cUploadList = new ArrayList<>();//门店图片路径集合
     private ArrayList<String> pUploadList = new ArrayList<>();//执照图片路径集合
     /**
      * Snapshot of the form fields, taken by next() on each tap.
      */
     private String shopname, phone, address, area, license;
     /**
      * Replaced in initData by the "id" extra, which may be null. Null means add mode, and
      * non-null means edit mode.
      */
     private String id = "";
     /**
      * Filled by the city picker or a loaded store; next() sends them as they are, even if still
      * empty.
      */
     private String province_id = "", city_id = "", area_id = "";//地址id
     private String lUploads = "";//商家图片路径
     private String cUploads = "";//执照图片路径

     @Override
     public void setContentView() {
         setContentView(R.layout.activity_tab4_add_store1);
     }

     @Override
     public void initViews() {

         ((TextView) getView(R.id.mTvTitle)).setText("添加门店");
         mTvArea = getView(R.id.mTvArea);
         mTvLocation = getView(R.id.mTvLocation);
         mEtShopName = getView(R.id.mEtShopName);
         mEtPhone = getView(R.id.mEtPhone);
         mEtAddress = getView(R.id.mEtAddress);
         mEtLicense = getView(R.id.mEtLicense);
         mGvCharter = getView(R.id.mGvCharter);
         mGvPact = getView(R.id.mGvPact);

         // Defaults only; takePhotos overrides limits, mode and preselection for each selectType
         // before starting the picker.
         mMultiselect.setSingle_mode(false);
         mMultiselect.setShow_camera(true);
         mMultiselect.setMax_image(MAX_PHOTO);
         mMultiselect.setImage_list(null);
         mMultiselect.setCroper_image(false);
         mMultiselect.setFilter_image(false);

         // Store grid allows MAX_PHOTO (5) photos and licence grid allows 1. After the code
         // changes these lists, notifyDataSetChanged refreshes the grids.
         mCharterAdapter = new PhotoSelectAdapter(mContext, gCharterPhotos, MAX_PHOTO);
         mPactAdapter = new PhotoSelectAdapter(mContext, gPactPhotos, 1);

         //没有背景
         mGvCharter.setSelector(new ColorDrawable(0));
         mGvPact.setSelector(new ColorDrawable(0));
         mGvCharter.setAdapter(mCharterAdapter);
         mGvPact.setAdapter(mPactAdapter);
     }

     @Override
     public void initListeners() {
         mGvCharter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Positions below the photo count preview that photo; the cell after them starts
                 // picking. For example, with 2 photos, positions 0 and 1 preview and position 2
                 // opens the picker.
                 if (position + 1 <= gCharterPhotos.size()) {
                     LookPictureUtils.priviewPhoto(mContext, gCharterPhotos, position);
                 } else {
                     // Set before the dispatcher call because takePhotos may only run later, after
                     // the permission result, and reads this field then.
                     selectType = 2;
                     AddStore1ActivityPermissionsDispatcher.takePhotosWithPermissionCheck(AddStore1Activity.this);
                 }

             }
         });

         mGvPact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 if (position + 1 <= gPactPhotos.size()) {
                     LookPictureUtils.priviewPhoto(mContext, gPactPhotos, position);
                 } else {
                     selectType = 3;
                     AddStore1ActivityPermissionsDispatcher.takePhotosWithPermissionCheck(AddStore1Activity.this);
                 }

             }
         });

         mCharterAdapter.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
             @Override
             public void onItemClick(int position) {
                 // The URL at the same index is dropped as well, so later photos and their URLs
                 // stay aligned. The size check skips this when the URL list has no entry at that
                 // index.
                 mCharterAdapter.remove(position);
                 if (position < cUploadList.size()) cUploadList.remove(position);
             }
         });

         mPactAdapter.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
             @Override
             public void onItemClick(int position) {
                 mPactAdapter.remove(position);
                 if (position < pUploadList.size()) pUploadList.remove(position);
             }
         });

     }

     @Override
     public void initData() {
         // Shows the location text cached in App; it is refreshed when LocationActivity returns
         // RESULT_OK.
         mTvLocation.setText(App.app.locationStr);
         id = getIntent().getStringExtra("id");
         if (id != null) {
             // The store arrives in getTShopByID, which fills the form and the photo lists.
             mPresenter.getTShopByID(mContext, id);
         }

     }

     @Override
     public void onClick(View v) {
         switch (v.getId()) {
             case R.id.mIvTitleBack:
                 finish();
                 break;
             case R.id.mTvArea:
                 selectCity();
                 break;
             case R.id.mTvNext:
                 next();
                 break;
             // Request code 1002; onActivityResult refreshes the location text when this returns
             // RESULT_OK.
             case R.id.mIvLocation:
                 startActivityForResult(new Intent(mContext, LocationActivity.class), 1002);
                 break;

         }
     }

     /**
      * 地址选择弹窗
      */
     private void selectCity() {
         // Three wheels (province, city, district) using the custom item layout.
         CityConfig cityConfig = new CityConfig.Builder(mContext)
                 .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                 .setCustomItemLayout(R.layout.item_city)
                 .setCustomItemTextViewId(R.id.item_city_name_tv)
                 .build();
         CityPickerView.getInstance().setConfig(cityConfig);
         CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
             @Override
             public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                 String proname = "";
                 String cityname = "";
                 String areaname = "";
                 // Any level may be null; its name is then empty in the text, e.g.
                 // "Guangdong-Guangzhou-" when no district is given.
                 if (province != null) {
                     province_id = province.getId();
                     proname = province.getName();
                 }
                 if (city != null) {
                     cityname = city.getName();
                     city_id = city.getId();
                 }
                 if (district != null) {
                     area_id = district.getId();
                     areaname = district.getName();
                 }
                 mTvArea.setText(proname + "-" + cityname + "-" + areaname);
             }

             @Override
             public void onCancel() {

             }
         });
         CityPickerView.getInstance().showCityPicker(this);
     }

     /**
      * 下一步
      */
     private void next() {

         // Reads the form, joins uploaded URLs, builds the entity, then validates; nothing is sent
         // unless every check passes.
         shopname = mEtShopName.getText().toString();
         phone = mEtPhone.getText().toString();
         address = mEtAddress.getText().toString();
         area = mTvArea.getText().toString();
         license = mEtLicense.getText().toString();

         // 每次重新拼接图片路径
         lUploads = "";
         cUploads = "";

         // Null entries mark photos whose upload hasn't returned yet, so they add nothing to the
         // joined string.
         if (cUploadList.size() > 0) {
             for (int i = 0; i < cUploadList.size(); i++) {
                 if (cUploadList.get(i) != null) lUploads += cUploadList.get(i) + ";";
             }
             // Drops the trailing ";". For example, ["a","b"] builds "a;b;" and then becomes
             // "a;b". Photos still without a URL are left out.
             if (!lUploads.isEmpty()) lUploads = lUploads.substring(0, lUploads.length() - 1);
         }

         if (pUploadList.size() > 0) {
             for (int i = 0; i < pUploadList.size(); i++) {
                 if (pUploadList.get(i) != null) cUploads += pUploadList.get(i) + ";";
             }
             if (!cUploads.isEmpty()) cUploads = cUploads.substring(0, cUploads.length() - 1);
         }


         // Built before the checks but only sent in add mode; edit mode passes the same values to
         // updateTShop as separate arguments.
         AddStoreEntity mAddStoreEntity = new AddStoreEntity();
         mAddStoreEntity.setShop_name(shopname);
         mAddStoreEntity.setPhone(phone);
         mAddStoreEntity.setAddress(address);
         mAddStoreEntity.setProvince_id(province_id);
         mAddStoreEntity.setArea_id(area_id);
         mAddStoreEntity.setCity_id(city_id);
         mAddStoreEntity.setLat(App.app.mCurrentLat + "");
         mAddStoreEntity.setLng(App.app.mCurrentLon + "");
         mAddStoreEntity.setPic_url(lUploads);
         mAddStoreEntity.setBusiness_license(license);
         mAddStoreEntity.setBusiness_license_pic(cUploads);

         // Checks run in this order and return at the first failure, so one tap shows at most one
         // toast.
         if (shopname.isEmpty()) {
             ToastUtil.showShortToast("请输入门店名称");
             return;
         }

         if (phone.isEmpty()) {
             ToastUtil.showShortToast("请输入门店电话");
             return;
         }

         if (address.isEmpty()) {
             ToastUtil.showShortToast("请输入门店地址");
             return;
         }

         if (area.isEmpty()) {
             ToastUtil.showShortToast("请选择门店地址");
             return;
         }

         // Empty when no store photo is chosen or none of their uploads has returned yet, so the
         // user waits for at least one URL.
         if (lUploads.isEmpty()) {
             ToastUtil.showShortToast("至少要选择一张门店照片");
             return;
         }

         if (license.isEmpty()) {
             ToastUtil.showShortToast("请输入营业执照编码");
             return;
         }

         if (cUploads.isEmpty()) {
             ToastUtil.showShortToast("至少要选择一张营业执照照片");
             return;
         }

         // Edit mode updates through the presenter and continues in updateTShop(); add mode hands
         // step two the entity as JSON. Both use request code 1001.
         if (id != null) {
             mPresenter.updateTShop(mContext, id, shopname, phone, province_id, city_id, area_id, address, App.app.mCurrentLat + "", App.app.mCurrentLon + "", lUploads, license, cUploads);
         } else {
             startActivityForResult(new Intent(mContext, AddStore2Activity.class).putExtra("data", new Gson().toJson(mAddStoreEntity)), 1001);
         }
     }

     /**
      * Called once per finished upload. The returned URL takes the place of its photo in the grid
      * that still shows it, whatever the order the responses arrive in.
      */
     @Override
     public void upload(String path, String pic_url) {
         // Matches by the local path sent with the upload. If that photo was removed or replaced
         // before the response, indexOf returns -1 and the URL is dropped.
         if (gCharterPhotos.indexOf(path) >= 0) cUploadList.set(gCharterPhotos.indexOf(path), pic_url);
         if (gPactPhotos.indexOf(path) >= 0) pUploadList.set(gPactPhotos.indexOf(path), pic_url);
     }

     @Override
     public void updateTShop() {
         // After a successful update, step two only gets the id.
         startActivityForResult(new Intent(mContext, AddStore2Activity.class).putExtra("id", id), 1001);
     }

     @Override
     public void getTShopByID(ShopEntity result) {
         if (result != null) {
             mEtShopName.setText(result.getShop_name());
             mEtPhone.setText(result.getPhone());
             // Joined without separators, unlike the "-" form the city picker writes.
             mTvArea.setText(result.getProvince() + result.getCity() + result.getArea());
             mEtAddress.setText(result.getAddress());
             mEtLicense.setText(result.getBusiness_license());
             province_id = result.getProvince_id();
             city_id = result.getCity_id();
             area_id = result.getArea_id();

             // A store with no photos starts with an empty URL list.
             if (!result.getPic_url().equals("")) {
                 resolvePicture(result.getPic_url(), true);
             } else {
                 cUploadList = new ArrayList<>();
             }

             if (!result.getBusiness_license_pic().equals("")) {
                 resolvePicture(result.getBusiness_license_pic(), false);
             } else {
                 pUploadList = new ArrayList<>();
             }
         }

     }

     private void resolvePicture(String picture, boolean type) {
         // Splits the stored string on ";" and strips "[" and "]", e.g. "[u1;u2]" gives "u1" and
         // "u2". These are already remote URLs, so the same strings serve as the shown paths and
         // as the upload list.
         String[] paths = picture.split(";");
         ArrayList<String> mPicList = new ArrayList<>();
         for (int i = 0; i < paths.length; i++) {
             paths[i] = paths[i].replace("[", "");
             paths[i] = paths[i].replace("]", "");
             mPicList.add(paths[i]);
         }
         // true targets the store grid and false the licence grid. The grid gets a copy, while the
         // URL list takes mPicList itself.
         if (type) {
             gCharterPhotos.clear();
             gCharterPhotos.addAll(mPicList);
             cUploadList = mPicList;
             mCharterAdapter.notifyDataSetChanged();
         } else {
             gPactPhotos.clear();
             gPactPhotos.addAll(mPicList);
             pUploadList = mPicList;
             mPactAdapter.notifyDataSetChanged();
         }
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         // Request codes: 1001 is step two, 1002 the location screen, and 200 the photo picker.
         switch (requestCode) {
             case 1001:
                 if (resultCode == RESULT_OK) {
                     setResult(RESULT_OK);
                     finish();
                 }
                 // Returns so the location refresh at the end is skipped.
                 return;
             case 1002:
                 break;
             case 200:
                 if (data == null)
                     return;
                 Bundle bundle = data.getExtras();
                 // The picker sends back its whole parameter object, and its image list is taken
                 // as the grid's new full content.
                 mMultiselect = (CameraSdkParameterInfo) bundle.getSerializable("extra_camerasdk_parameter");
                 ArrayList<String> image_list = mMultiselect.getImage_list();
                 switch (selectType) {
                     case 2:
                         // Runs before the grid list is cleared because it looks up old indexes in
                         // that list.
                         cUploadList = keepUploads(image_list, gCharterPhotos, cUploadList);
                         gCharterPhotos.clear();
                         gCharterPhotos.addAll(image_list);
                         mCharterAdapter.notifyDataSetChanged();
                         break;
                     case 3:
                         pUploadList = keepUploads(image_list, gPactPhotos, pUploadList);
                         gPactPhotos.clear();
                         gPactPhotos.addAll(image_list);
                         mPactAdapter.notifyDataSetChanged();
                         break;
                 }
                 break;
             default:
                 return;
         }
         // Reached for 1002 and 200; on RESULT_OK the location text is refreshed from App.
         if (resultCode == RESULT_OK)
             mTvLocation.setText(App.app.locationStr);
     }

     /**
      * Keeps the uploaded URLs of the photos still picked (same index as in the grid) and uploads
      * the local ones without a URL; each keeps a null place until its URL arrives in upload().
      */
     private ArrayList<String> keepUploads(ArrayList<String> picked, ArrayList<String> shown, ArrayList<String> uploads) {
         // Example: shown [p1,p2], uploads [u1,u2], picked [p2,p3] gives [u2,null] and starts one
         // upload for p3. A picked "http" path with no stored URL adds no entry, so this list can
         // end up shorter than the grid.
         ArrayList<String> kept = new ArrayList<>();
         for (String path : picked) {
             int at = shown.indexOf(path);
             if (at >= 0 && at < uploads.size() && uploads.get(at) != null) {
                 kept.add(uploads.get(at));
             } else if (!path.startsWith("http")) {
                 kept.add(null);
                 // The photo is decoded from disk and sent as Base64, and its path is passed along
                 // so upload() can find its index.
                 mPresenter.upload(mContext, UtilHelper.getImageBase64(UtilHelper.getDiskBitmap(path)), path);
             }
         }
         return kept;
     }

     @Override
     public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
         // Lets the dispatcher continue to takePhotos or to one of the denial handlers.
         AddStore1ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
     }

     /**
      * Only reached through the dispatcher once all four permissions are granted.
      */
     @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
     void takePhotos() {
         Intent intent = new Intent();
         intent.setClass(mContext, PhotoPickActivity.class);
         Bundle bundle = new Bundle();
         switch (selectType) {
             // Single pick with cropping and an empty preselection. Other values leave the
             // settings from the last call in place.
             case 1:
                 mMultiselect.setMax_image(1);
                 mMultiselect.setImage_list(new ArrayList<String>());
                 mMultiselect.setSingle_mode(true);
                 mMultiselect.setCroper_image(true);
                 break;
             case 2:
                 mMultiselect.setMax_image(MAX_PHOTO);
                 // The current grid lists are passed as preselection, so the picker starts from
                 // what is already shown.
                 mMultiselect.setImage_list(gCharterPhotos);
                 mMultiselect.setSingle_mode(false);
                 mMultiselect.setCroper_image(false);
                 break;
             case 3:
                 mMultiselect.setMax_image(1);
                 mMultiselect.setImage_list(gPactPhotos);
                 mMultiselect.setSingle_mode(false);
                 mMultiselect.setCroper_image(false);
                 break;
         }

         bundle.putSerializable("extra_camerasdk_parameter", mMultiselect);
         intent.putExtras(bundle);
         // The result returns to onActivityResult as request code 200.
         startActivityForResult(intent, 200);
     }

     @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
     void showRationaleForCamera(final PermissionRequest request) {
         // The dialog's buttons call proceed() to ask the system again or cancel() to reach
         // onCameraDenied.
         showRationaleDialog("使用此功能需要打开照相机和定位的权限", request);
     }

     @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
     void onCameraDenied() {
         ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
     }

     @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})
     void onCameraNeverAskAgain() {
         // Reached when the user refused and the system will no longer ask, so only the settings
         // screen can grant the permissions.
         AskForPermission();
     }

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
      * The positive button opens this app's details page in system settings; the negative button
      * only closes the dialog.
      */
     private void AskForPermission() {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("当前应用缺少拍照、定位权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
         builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialogInterface, int i) {

             }
         });
         builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

             @Override
             public void onClick(DialogInterface dialog, int which) {
                 Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                 intent.setData(Uri.parse("package:" + getPackageName()));
                 startActivity(intent);
             }
         });
         builder.create().show();
     }
 }
