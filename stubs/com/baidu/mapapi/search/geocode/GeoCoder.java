// Stand-in for the Baidu search SDK's GeoCoder. There is no geocoding service: a reverse lookup
// answers, on the main thread, with the address the setting gives (system property "baidu.addr",
// see LocationClient) and three places built from it around the asked point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng at = option.location;
        if (listener == null || at == null) {
            return false;
        }
        final String addr = LocationClient.address();
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.address = addr;
        result.poiList = new ArrayList<>();
        result.poiList.add(poi(addr, addr, at.latitude, at.longitude));
        result.poiList.add(poi(addr + "东侧", addr + "东100米", at.latitude, at.longitude + 0.001));
        result.poiList.add(poi(addr + "西侧", addr + "西100米", at.latitude, at.longitude - 0.001));
        final OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static PoiInfo poi(String name, String address, double lat, double lng) {
        PoiInfo p = new PoiInfo();
        p.name = name;
        p.address = address;
        p.location = new LatLng(lat, lng);
        return p;
    }
}
