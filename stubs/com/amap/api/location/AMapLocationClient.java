/*
 * Stand-in for AMap's location SDK (com.amap.api.location): no device here, so the client hands
 * out the fix, or the error, that AMapLocationClient.setting holds.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** What each startLocation() delivers: by default a fix in 凤台县. */
    public static AMapLocation setting =
            new AMapLocation(32.7091, 116.7114, "淮南市", "凤台县", "城关路", "1号", "0554");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(setting);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void setLocationOption(AMapLocationClientOption option) { }

    public void startLocation() {
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
