// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, whose native map view and map server can't run here).
// No map tiles can be had: the view draws a plain background with the markers and the user's location.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    final MapView view;
    LatLng target = new LatLng(39.908823, 116.397470);
    float zoom = 10;
    final List<Marker> markers = new ArrayList<>();
    Location myLocation;
    MyLocationStyle myLocationStyle;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCameraChangeListener cameraChangeListener;
    OnMapLoadedListener mapLoadedListener;
    private LocationSource locationSource;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** The camera moves at once; the change listener hears of it after the current call, when it did move. */
    public void moveCamera(CameraUpdate update) {
        LatLng from = target;
        float fromZoom = zoom;
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(3, Math.min(20, update.zoom));
        }
        invalidate();
        if (target.latitude == from.latitude && target.longitude == from.longitude && zoom == fromZoom) {
            return;
        }
        final CameraPosition position = getCameraPosition();
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    /**
     * Jumps straight to the new position with no animation, unlike AMap, which moves the camera
     * over time; listeners are told as for moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Asks the location source for the user's location, which is then drawn. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> {
                myLocation = location;
                invalidate();
            });
        } else {
            locationSource.deactivate();
        }
    }

    /** Draws the view as it is now; status 1 means the picture is complete. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    public void invalidate() {
        view.invalidate();
    }
}
