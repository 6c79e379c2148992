// Stand-in for the Baidu location SDK's BDLocation: one position fix (bd09ll) and its address.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
