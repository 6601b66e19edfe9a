/*
 * Stand-in for AMap's location SDK (com.amap.api.location): no device here, so the client hands
 * out the fix, or the error, that AMapLocationClient.setting holds.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public AMapLocationClientOption setNeedAddress(boolean need) { return this; }
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
    public AMapLocationClientOption setInterval(long millis) { return this; }
    public AMapLocationClientOption setOnceLocation(boolean once) { return this; }
}
