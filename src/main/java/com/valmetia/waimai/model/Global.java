package com.valmetia.waimai.model;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared between screens. Text fields start empty rather than null, because the screens
 * compare them with equals.
 */
public class Global {
    public static String Tag = "";
    public static String WX_TAG = "";
    /** "1" when WeChat is bound. */
    public static String wx_type = "0";
    /** Order id to the first dateline seen for it. */
    public static Map<String, String> order_maps = new HashMap<>();
    public static boolean isQRImage;
    public static String filePath = "";
    /** True while the address list shows keyword results. */
    public static boolean searchType;
    public static double lat;
    public static double lng;
    public static String cityCode = "";
    public static ShareInfos share = new ShareInfos();
    /** The old mobile and its code, proved before a new mobile is bound. */
    public static String mobile = "";
    public static String verifyCode = "";
}
