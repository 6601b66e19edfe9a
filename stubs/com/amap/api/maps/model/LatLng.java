/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): the renderer is native and draws nothing here.
 * It keeps the camera and the markers, activates its LocationSource when my-location is enabled,
 * and tells its camera listener when the camera moves.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
