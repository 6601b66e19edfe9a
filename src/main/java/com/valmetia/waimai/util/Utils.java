/*
 * Static helpers for text checks, number parsing and formatting, screen width and map coordinate
 * conversion; none of them keeps state.
 */
package com.valmetia.waimai.util;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

import java.text.DecimalFormat;

public class Utils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNumber(String mobile) {
        // matches needs the whole string to fit, so 13800000001 passes while +8613800000001 or a
        // ten-digit number fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static String setFormat(String pattern, String number) {
        return new DecimalFormat(pattern).format(Double.parseDouble(number));
    }

    public static float toFloat(String s) {
        return Float.parseFloat(s);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Converts a GCJ-02 point (AMap's) into a BD-09 one. */
    public static LatLng google_bd_encrypt(double lat, double lng) {
        double pi = Math.PI * 3000.0 / 180.0;
        // Works in polar form: the radius and the angle each get a small periodic nudge, then
        // fixed offsets are added; (0, 0) comes out as (0.006, 0.0065).
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * pi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
