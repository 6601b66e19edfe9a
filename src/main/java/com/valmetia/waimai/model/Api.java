package com.valmetia.waimai.model;

import android.os.Environment;

/**
 * Where the backend is. The server address is a setting: the system property waimai.server, by
 * default this machine.
 */
public class Api {
    public static String SERVER = System.getProperty("waimai.server", "http://localhost:8686");
    public static String BASE_URL = SERVER + "/api/";
    public static String BASE_FILE_URL = SERVER + "/attachs/";
    public static String TOKEN;
    /** Folder of the camera's report.png. */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/waimai/";
}
