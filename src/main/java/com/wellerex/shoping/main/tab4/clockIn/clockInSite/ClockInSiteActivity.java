/*
 * Lets the user pick a clock-in place from points of interest near their current position and
 * returns the choice to the calling activity. Baidu location updates start in initData. The first
 * fix is reverse geocoded and its POI list fills the adapter, while every fix also refreshes the
 * app-wide latitude, longitude and address on App.app. Tapping an item child serializes that POI
 * to JSON, sets it as the RESULT_OK extra poiInfo and finishes. The location client and geocoder
 * are released in onDestroy.
 */
package com.wellerex.shoping.main.tab4.clockIn.clockInSite;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.main.tab4.adapter.ClockInSiteAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

public class ClockInSiteActivity extends BaseMVPActivity<ClockInSitePresenter, ClockInSiteModel> implements ClockInSiteContract.View, View.OnClickListener {

    private ClockInSiteAdapter mAdapter;

    LocationClient mLocClient;
    /**
     * Registered in initData and unregistered in onDestroy, so the same instance must be used for
     * both.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Limits reverse geocoding to the first location fix; later fixes only update the shared
     * coordinates.
     */
    boolean isFirstLoc = true;
    /**
     * Created only when the first fix arrives, so it stays null if the screen closes before any
     * location is received.
     */
    private GeoCoder mSearch;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_clockin_site);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("打卡地点");

        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        // Starts empty; items appear only after the reverse geocode returns.
        mAdapter = new ClockInSiteAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //获取intent
                Intent intent = getIntent();
                //putExtra方法中传入相应的参数
                intent.putExtra("poiInfo", new Gson().toJson(mAdapter.getItem(position)));
                //调用setResult方法
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setIsNeedAddress(true);
        option.setOpenGps(true);

        // Asks for Baidu's bd09ll latitude and longitude and a new fix every 1000 ms, so the
        // listener keeps firing while the screen is open.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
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
    protected void onDestroy() {
        if (mLocClient != null) {
            // Unregisters before stopping so the 1000 ms updates no longer reach the listener once
            // the screen is gone.
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
    }

    private void getNeatby(LatLng c) {
        mSearch = GeoCoder.newInstance();
        //给地理位置编码模块 设置监听器
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

                } else {

                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    // A null or failed result clears the list and shows the empty state instead of
                    // leaving earlier places in it.
                    mAdapter.setNewData(null);
                    showNodata(0);
                } else {
                    mAdapter.setNewData(reverseGeoCodeResult.getPoiList());
                }
            }
        });

        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(c));
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and does not use up the first-fix reverse geocode.
            if (location == null)
                return;

            App.app.mCurrentLat = location.getLatitude();
            App.app.mCurrentLon = location.getLongitude();
            App.app.locationStr = location.getAddrStr();
            if (isFirstLoc) {
                isFirstLoc = false;
                getNeatby(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        }
    }
}
