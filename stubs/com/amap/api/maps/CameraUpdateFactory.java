/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): the renderer is native and draws nothing here.
 * It keeps the camera and the markers, activates its LocationSource when my-location is enabled,
 * and tells its camera listener when the camera moves.
 */
package com.amap.api.maps;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
