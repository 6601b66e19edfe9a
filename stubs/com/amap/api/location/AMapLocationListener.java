/*
 * Stand-in for AMap's location SDK (com.amap.api.location): no device here, so the client hands
 * out the fix, or the error, that AMapLocationClient.setting holds.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
