/*
 * Stand-in for AMap's map SDK (com.amap.api.maps): the renderer is native and draws nothing here.
 * It keeps the camera and the markers, activates its LocationSource when my-location is enabled,
 * and tells its camera listener when the camera moves.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private OnCameraChangeListener cameraListener;
    private CameraPosition camera = new CameraPosition(new LatLng(39.9, 116.4), 10);
    public final List<Marker> markers = new ArrayList<>();

    public UiSettings getUiSettings() { return uiSettings; }
    public void setLocationSource(LocationSource source) { locationSource = source; }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { }
    public void setMyLocationType(int type) { }
    public CameraPosition getCameraPosition() { return camera; }

    /** Enabling my-location activates the source; each fix it gives centres the camera. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    camera = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom);
                }
            });
        }
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(new CameraPosition(camera.target, update.zoom));
    }

    /** Moves the camera, as a pan by hand would, and tells the listener. */
    public void moveCamera(CameraPosition position) {
        camera = position;
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }
}
