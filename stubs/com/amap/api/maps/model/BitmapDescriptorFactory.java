/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): the renderer is native and draws nothing here.
 * It keeps the camera and the markers, activates its LocationSource when my-location is enabled,
 * and tells its camera listener when the camera moves.
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
