/*
 * Replacement for AMap's search service (com.amap.api.services), a server that cannot be had here:
 * it searches the POIs of amap/pois.json in stubs/.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/** Tips for typed text: the places whose name holds it, in the city when one is given. */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) {
        final List<Tip> tips = new ArrayList<>();
        for (PoiItem p : PoiItem.all()) {
            if (p.getTitle().contains(keyword) && (city.isEmpty() || city.equals(p.getCityName()))) {
                tips.add(new Tip(p.getTitle(), p.getSnippet(), p.getLatLonPoint()));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
