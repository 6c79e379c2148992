// Stand-in for the Baidu location SDK's LocationClient. There is no positioning service: start()
// hands every registered listener one fix, on the main thread, at the position a setting gives:
// system properties "baidu.lat", "baidu.lng" and "baidu.addr" (defaults: central Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String DEFAULT_LAT = "39.915119";
    public static final String DEFAULT_LNG = "116.403963";
    public static final String DEFAULT_ADDR = "中国北京市东城区东长安街";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            location.latitude = Double.parseDouble(System.getProperty("baidu.lat", DEFAULT_LAT));
            location.longitude = Double.parseDouble(System.getProperty("baidu.lng", DEFAULT_LNG));
            location.addrStr = option.needAddress ? address() : null;
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** The address the setting gives; the geocoder stand-in answers with it too. */
    public static String address() {
        return System.getProperty("baidu.addr", DEFAULT_ADDR);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }
}
