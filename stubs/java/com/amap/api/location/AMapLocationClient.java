/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which needs AMap's native library, a key and its
 * server: a plain stand-in that answers with the platform's last known location (no address lookup), or with
 * an error when there is none or the permission is missing. Only the members this app calls.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** AMap's error code for a fix that can't be had (no permission or no known position). */
    public static final int ERROR_NO_LOCATION = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Delivers one fix even when onceLocation is off, unlike AMap, which keeps reporting at the
     * option's interval until stopLocation.
     */
    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) listener.onLocationChanged(locate());
            if (option.isOnceLocation()) started = false;
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
        } catch (SecurityException e) {
            return AMapLocation.error(ERROR_NO_LOCATION, e.getMessage());
        }
        return best == null ? AMapLocation.error(ERROR_NO_LOCATION, "no known location") : new AMapLocation(best);
    }
}
