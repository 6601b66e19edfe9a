/*
 * Stand-in for AMap's location SDK (com.amap.api.location): no device here, so the client hands
 * out the fix, or the error, that AMapLocationClient.setting holds.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String city, district, street, streetNum, cityCode;

    /** A good fix. */
    public AMapLocation(double lat, double lng, String city, String district, String street,
                        String streetNum, String cityCode) {
        super("amap");
        setLatitude(lat);
        setLongitude(lng);
        this.errorCode = 0;
        this.errorInfo = "success";
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNum = streetNum;
        this.cityCode = cityCode;
    }

    /** A failed fix. */
    public AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        city = district = street = streetNum = cityCode = "";
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNum() { return streetNum; }
    public String getCityCode() { return cityCode; }
}
