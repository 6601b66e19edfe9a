/*
 * Replacement for AMap's search service (com.amap.api.services), a server that cannot be had here:
 * it searches the POIs of amap/pois.json in stubs/.
 */
package com.amap.api.services.core;

/** One place of amap/pois.json. */
public class PoiItem {
    String title, snippet, type, cityName, cityCode;
    double lat, lng;

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getTypeDes() { return type; }
    public String getCityName() { return cityName; }
    public String getCityCode() { return cityCode; }
    public LatLonPoint getLatLonPoint() { return new LatLonPoint(lat, lng); }

    /** All places of the data file. */
    public static PoiItem[] all() {
        java.io.Reader in = new java.io.InputStreamReader(
                PoiItem.class.getResourceAsStream("/amap/pois.json"), java.nio.charset.StandardCharsets.UTF_8);
        return new com.google.gson.Gson().fromJson(in, PoiItem[].class);
    }
}
