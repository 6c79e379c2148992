/*
 * Shows the device's position on a Baidu map and lets the user confirm it. initViews builds the
 * map and starts a LocationClient, and the client sends each new fix to the inner listener. The
 * listener writes latitude, longitude and address into the shared App.app fields and moves the
 * map's location marker; only the first fix also centres and zooms the map. Confirming finishes
 * with RESULT_OK and the starting intent, so the chosen position exists only in App.app, not in
 * result extras. onDestroy detaches the listener and stops the client.
 */
package com.wellerex.shoping.main;

import android.view.View;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.mvp.BaseMVPActivity;

public class LocationActivity extends BaseMVPActivity implements View.OnClickListener {

    MapView mMapView;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared by the first fix so that only the first fix re-centres the map; later fixes only
     * move the marker.
     */
    boolean isFirstLoc = true;
    private TextView mTvTitle;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mBtnSure:
                // Sends back the intent that started this screen, unchanged; no coordinates are
                // added to it.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find_sport_location);
    }

    @Override
    public void initViews() {
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("选择位置");
        getView(R.id.mTvEditTitle).setVisibility(View.GONE);
        ((TextView) (getView(R.id.mTvEditTitle))).setText("定位");
        mMapView = getView(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        // The listener is registered before start() so that the first fix is not delivered with
        // nobody listening.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // Requests coordinates in Baidu's bd09ll system so they can be placed on the Baidu map as
        // they are.
        option.setCoorType("bd09ll");
        // Asks for a new fix every 1000 ms while the client runs, so the listener fires about once
        // a second.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    @Override
    public void initData() {
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_black);
        // Arguments are mode, direction display off, a custom marker icon, and the fill and stroke
        // colours of the accuracy circle, both set to the same translucent colour.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, false, mCurrentMarker, getResources().getColor(R.color.translucent_00_color), getResources().getColor(R.color.translucent_00_color)));
        MapStatus.Builder builder = new MapStatus.Builder();
        // An overlook of 0 keeps the map flat rather than tilted.
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Jumps to the point at zoom 18 at once, without animation.
     */
    private void setUserMapCenter(double lat, double lon) {
        LatLng cenpt = new LatLng(lat, lon);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(cenpt).zoom(18).build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the client stops, and super.onDestroy runs last.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        super.onDestroy();
    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Skips null fixes and also any fix that arrives when there is no map view.
            if (location == null || mMapView == null)
                return;
            // Overwrites the app-wide position on every fix, so App.app always holds the latest
            // one.
            App.app.mCurrentLat = location.getLatitude();
            App.app.mCurrentLon = location.getLongitude();
            App.app.locationStr = location.getAddrStr();
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            // With accuracy 0 the marker has no accuracy radius, and with direction 0 it has no
            // heading.
            mBaiduMap.setMyLocationData(locData);//设置定位数据
            if (isFirstLoc) {
                isFirstLoc = false;
                // The map centres at zoom 18 at once, then the animation below moves it to the
                // same target and zoom.
                setUserMapCenter(App.app.mCurrentLat, App.app.mCurrentLon);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus ms;
                ms = new MapStatus.Builder().target(ll).zoom(18).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            }
        }
    }
}
