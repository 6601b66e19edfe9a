/*
 * Keeps the running Application in a static field for code that has no Context of its own, and
 * sets up Hawk storage once when the process starts.
 */
package com.valmetia.waimai;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

public class WaiMaiApplication extends Application {
    private static WaiMaiApplication instance;

    public static WaiMaiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
    }
}
