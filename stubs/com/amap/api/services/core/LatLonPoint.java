/*
 * Replacement for AMap's search service (com.amap.api.services), a server that cannot be had here:
 * it searches the POIs of amap/pois.json in stubs/.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }

    /** Metres to another point, on a sphere. */
    public double distanceTo(LatLonPoint o) {
        double p1 = Math.toRadians(latitude), p2 = Math.toRadians(o.latitude);
        double dp = p2 - p1, dl = Math.toRadians(o.longitude - longitude);
        double a = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
