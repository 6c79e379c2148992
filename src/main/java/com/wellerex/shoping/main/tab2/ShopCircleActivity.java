/*
 * Shows a map that finds the user's position, searches stores by keyword, marks them, and for a
 * tapped store offers handoff to an installed map app. initViews starts the location client, and
 * its listener stores each fix in the shared App fields and centres the map on the first one. The
 * search action, the search button and every onResume send the keyword and those coordinates to
 * the presenter. Results come back through getTShopList, which redraws all overlays and keeps
 * mMarkers in the same order as mList, so a marker tap finds its store by index. Tapping the info
 * panel opens the navigation dialog for that store.
 */
package com.wellerex.shoping.main.tab2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.ClearEditText;
import com.wellerex.shoping.widght.InfoDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopCircleActivity extends BaseMVPActivity<ShopCirclePresenter, ShopCircleModel> implements View.OnClickListener, ShopCircleContract.View {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Receives fixes from mLocClient. It is registered in initViews before the client is started.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private Marker mUserMarker;
    /**
     * Icon for the user's own marker. It is set in initData and reused each time the overlays are
     * redrawn, by both the listener and getTShopList.
     */
    private BitmapDescriptor myMarker;
    private BitmapDescriptor otherMarker;
    private ClearEditText mEtSearch;
    /**
     * Stays true until the first fix has centred and zoomed the map. Later fixes leave the camera
     * where the user moved it.
     */
    private boolean isFirstLoc = true;
    /**
     * Stores from the last non-empty result. Index i here is the store for marker i in mMarkers.
     */
    private List<ShopEntity> mList;
    /**
     * Holds only store markers, in the order of mList. The user's marker is kept out of it so the
     * indices stay aligned.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    private LinearLayout mLayMsg;
    private ImageView mIvCover;
    private TextView mTvTitleS;
    private TextView mTvPhone;
    private TextView mTvAddress;
    /**
     * item and mLatLng hold the store chosen by the last marker tap. A panel click does nothing
     * while either is null.
     */
    private ShopEntity item;
    private LatLng mLatLng;
    /**
     * Last search text, empty at first. onResume sends it again, so returning to the screen
     * repeats the last search.
     */
    private String keyword = "";

    // 设置布局
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab2_shop_circle);
    }

    // 初始化控件
    @Override
    public void initViews() {
        mLayMsg = getView(R.id.mLayMsg);
        // The info panel stays hidden until a store marker is tapped.
        mLayMsg.setVisibility(View.GONE);
        mIvCover = getView(R.id.mIvCover);
        mTvTitleS = getView(R.id.mTvTitleS);
        mTvPhone = getView(R.id.mTvPhone);
        mTvAddress = getView(R.id.mTvAddress);
        mEtSearch = getView(R.id.mEtSearch);
        mMapView = getView(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // An address is requested because the listener saves getAddrStr into App.app.locationStr.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 0 sets no repeat interval for location requests.
        option.setScanSpan(0);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    // 设置监听
    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // action unconsumed, so the editor still handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // The panel is hidden because the markers it refers to are about to be
                    // replaced.
                    mLayMsg.setVisibility(View.GONE);
                    keyword = mEtSearch.getText().toString();
                    // Coordinates are turned into strings by concatenation, so a latitude of 31.5
                    // is sent as "31.5".
                    mPresenter.getTShopList(mContext, keyword, App.app.mCurrentLat + "", App.app.mCurrentLon + "");
                }
                return false;
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Finds the tapped marker by identity. Because mMarkers was filled in the order of
                // mList, the same index gives the store.
                for (int i = 0; i < mMarkers.size(); i++) {
                    if (marker == mMarkers.get(i)) {
                        item = mList.get(i);
                        // Store coordinates arrive as text. Double.valueOf throws
                        // NumberFormatException if the text is not a number.
                        Double lat = Double.valueOf(item.getLat());
                        Double lng = Double.valueOf(item.getLng());
                        // Jumps to zoom 18 on the store. mLatLng keeps the position for the
                        // navigation dialog.
                        setUserMapCenter(lat, lng);
                        mLatLng = new LatLng(lat, lng);
                        if (mLayMsg.getVisibility() == View.GONE) {
                            mLayMsg.setVisibility(View.VISIBLE);
                        }
                        mIvCover = getView(R.id.mIvCover);
                        mTvTitleS = getView(R.id.mTvTitleS);
                        mTvPhone = getView(R.id.mTvPhone);
                        mTvAddress = getView(R.id.mTvAddress);
                        Glide.with(mContext).load(mList.get(i).getCover()).placeholder(R.mipmap.icon_shop).error(R.mipmap.icon_shop).into(mIvCover);
                        mTvTitleS.setText(mList.get(i).getShop_name());
                        mTvPhone.setText("电话：" + item.getPhone());
                        // Province, city, area and street are joined with no separators.
                        mTvAddress.setText("地址：" + item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
                    }
                }
                // Returns true for every marker, so taps are consumed even on the user's own
                // marker, which matches no index.
                return true;
            }
        });
        // 设置地图触摸
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Any touch on the map hides the panel, so panning or tapping elsewhere dismisses
                // the store details.
                mLayMsg.setVisibility(View.GONE);
            }
        });
    }

    // 加载数据
    @Override
    public void initData() {
        //我的坐标
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.trans);
        // 我的位置标记
        myMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_black);
        // 门店标记
        otherMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_gray);
        //定位我的位置
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        // The location layer above uses a transparent icon. The visible user position is therefore
        // the separate myMarker overlay. Overlook 0 then keeps the map flat, with no tilt.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // The search button repeats the editor's search action. A click on the panel opens
        // navigation for the selected store.
        switch (v.getId()) {
            case R.id.mIvSearch:
                mLayMsg.setVisibility(View.GONE);
                keyword = mEtSearch.getText().toString();
                mPresenter.getTShopList(mContext, keyword, App.app.mCurrentLat + "", App.app.mCurrentLon + "");
                break;
            case R.id.mLayMsg:
                // Ignores a panel click made before any marker has been tapped.
                if (item == null || mLatLng == null) {
                    return;
                }
                showDialog(item.getAddress(), mLatLng);
                break;
        }
    }

    // 门店列表
    @Override
    public void getTShopList(List<ShopEntity> mList) {
        // The presenter sends null on any error, and also passes a null success list through. Both
        // cases clear the map down to the user's marker, drawn at App.app's stored coordinates.
        if (mList == null) {
            ToastUtil.showShortToast("未搜索到门店信息");
            mMarkers.clear();
            mBaiduMap.clear();
            //我的坐标
            mUserMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(App.app.mCurrentLat, App.app.mCurrentLon))
                    .icon(myMarker).zIndex(9).draggable(true));
            return;
        }
        // An empty list changes nothing. The previous markers, mList and panel data all stay.
        if (mList.size() > 0) {
            this.mList = mList;
            // mMarkers is cleared together with the map. clear removes every overlay, so the
            // user's marker has to be added again.
            mMarkers.clear();
            mBaiduMap.clear();
            //我的坐标
            mUserMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(App.app.mCurrentLat, App.app.mCurrentLon))
                    .icon(myMarker).zIndex(9).draggable(true));
            // Adding markers in list order is what lets onMarkerClick map marker i to store i.
            for (int i = 0; i < this.mList.size(); i++) {
                Double lat = Double.valueOf(this.mList.get(i).getLat());
                Double lng = Double.valueOf(this.mList.get(i).getLng());
                //门店坐标
                Marker cMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(lat, lng))
                        .icon(otherMarker).zIndex(9).draggable(true));
                mMarkers.add(cMarker);
            }
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Called by the location client for each fix. Fixes arriving after onDestroy are dropped
         * by the null check on mMapView.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The fix goes into the shared App instance, where searches, onResume and the user's
            // marker read it.
            App.app.mCurrentLat = location.getLatitude();
            App.app.mCurrentLon = location.getLongitude();
            App.app.locationStr = location.getAddrStr();
            // Accuracy and direction are fixed at 0. Only the coordinates come from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            //我的坐标
            mUserMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(App.app.mCurrentLat, App.app.mCurrentLon))
                    .icon(myMarker).zIndex(9).draggable(true));
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix moves the camera. setUserMapCenter jumps to the point at once,
            // then an animation to zoom 18 on the same point follows.
            if (isFirstLoc) {
                setUserMapCenter(App.app.mCurrentLat, App.app.mCurrentLon);
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    // 根据用户经纬度设置地图缩放级别和当前地图中心
    private void setUserMapCenter(double lat, double lon) {
        // Unlike the animated updates elsewhere, setMapStatus applies the change at once. The zoom
        // is always 18.
        LatLng cenpt = new LatLng(lat, lon);
        //定义地图状态
        MapStatus mapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    // 地图暂停方法
    @Override
    protected void onPause() {
        // The MapView is paused together with the activity.
        mMapView.onPause();
        super.onPause();
    }

    // 地图继续方法
    @Override
    protected void onResume() {
        mMapView.onResume();
        // Each resume hides the panel, reruns the last search with the stored coordinates and
        // recentres on the user, which undoes any panning.
        if (mLayMsg != null) {
            mLayMsg.setVisibility(View.GONE);
        }
        mPresenter.getTShopList(mContext, keyword, App.app.mCurrentLat + "", App.app.mCurrentLon + "");
        setUserMapCenter(App.app.mCurrentLat, App.app.mCurrentLon);
        super.onResume();
    }

    // 地图结束方法
    @Override
    protected void onDestroy() {
        // 关闭定位图层
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling mMapView here is what the listener's null check relies on.
        mMapView = null;
        super.onDestroy();
    }

    // 显示导航对话框
    private void showDialog(final String address, final LatLng latLng) {
        // The dialog opens only if at least one of the three map packages is installed. Otherwise
        // a toast is shown.
        if (!isAvilible(mContext, "com.baidu.BaiduMap") && !isAvilible(mContext, "com.autonavi.minimap") && !isAvilible(mContext, "com.google.android.apps.maps")) {
            ToastUtil.showShortToast("抱歉，您还未安装支持的导航软件(百度地图，高德地图，谷歌地图)，无法导航");
        } else {
            final InfoDialog dialog = new InfoDialog(mContext, R.style.dialogStyle, R.layout.layout_map_dialog);
            dialog.setTitleViible(false);
            dialog.show();
            // Each entry gets a click handler if its app is installed and is hidden if not, so the
            // dialog lists only usable apps.
            if (isAvilible(mContext, "com.baidu.BaiduMap")) {
                dialog.findViewById(R.id.mTvBaiDuMap).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // This entry and the next search by the URL-encoded address text. The
                        // third navigates by latitude and longitude.
                        intent.setData(Uri.parse("baidumap://map/geocoder?src=示例应用&address=" + Uri.encode(address)));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
            } else {
                dialog.findViewById(R.id.mTvBaiDuMap).setVisibility(View.GONE);
            }
            if (isAvilible(mContext, "com.autonavi.minimap")) {
                dialog.findViewById(R.id.mTvGaoDeMap).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://keywordNavi?sourceApplication=示例应用&keyword=" + Uri.encode(address) + "&style=2"));
                        // setPackage sends the intent only to that package.
                        intent.setPackage("com.autonavi.minimap");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
            } else {
                dialog.findViewById(R.id.mTvGaoDeMap).setVisibility(View.GONE);
            }
            if (isAvilible(mContext, "com.google.android.apps.maps")) {
                dialog.findViewById(R.id.mTvGoogleMap).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Coordinates use Double's default text form, for example "31.5,121.4".
                        android.net.Uri mapUri = android.net.Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude);
                        Intent intent = new Intent("android.intent.action.VIEW", mapUri);
                        intent.setPackage("com.google.android.apps.maps");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
            } else {
                dialog.findViewById(R.id.mTvGoogleMap).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds a list of every installed package name and checks whether it contains the given one.
     * showDialog makes up to six of these calls.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                pName.add(packageInfos.get(i).packageName);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
