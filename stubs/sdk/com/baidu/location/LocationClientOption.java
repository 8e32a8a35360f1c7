// Stand-in for the Baidu location SDK (not served by any registry): the options a LocationClient takes.
// Only the scan span changes what the stand-in does; the rest is kept as given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    /**
     * These flags are dropped, not kept; the SDK acts on them.
     */
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setNeedDeviceDirect(boolean need) { }
    public void setLocationNotify(boolean notify) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void SetIgnoreCacheException(boolean ignore) { }
}
