// Stand-in for the Baidu location SDK's LocationClientOption. Only the address flag changes what a
// fix holds; GPS, coordinate type and scan span have no effect (there is no positioning engine).
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
