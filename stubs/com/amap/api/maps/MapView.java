/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): the renderer is native and draws nothing here.
 * It keeps the camera and the markers, activates its LocationSource when my-location is enabled,
 * and tells its camera listener when the camera moves.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE0E8D8);
    }

    public AMap getMap() { return map; }
    public void onCreate(Bundle state) { }
    public void onResume() { }
    public void onPause() { }
    public void onSaveInstanceState(Bundle state) { }
    public void onDestroy() { }
}
