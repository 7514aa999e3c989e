/*
 * Keeps one shared instance that owns a single AMap location client, created with the application
 * context on the first start(). Each answer stops the client and reaches the listener set by
 * locate(), if there is one.
 */
package app.store.common.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.rendadex.store.app.StoreApplication;

/**
 * One-shot location over the AMap location client: start() asks for a fix, locate() names who
 * gets it. The client stops after the first answer.
 */
public class LocationHelper implements AMapLocationListener {
    private static LocationHelper instance;
    private AMapLocationClient client;
    private OnLocationListener listener;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) instance = new LocationHelper();
        return instance;
    }

    public void start() {
        if (client == null) {
            client = new AMapLocationClient(StoreApplication.Companion.instance());
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    public void locate(OnLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        client.stopLocation();
        // A fix that arrives before locate() has set a listener is dropped. The listener is never
        // cleared, so it also receives the answer to every later start().
        if (listener == null || location == null) return;
        // Error code 0 means success; any other code goes to onError unchanged.
        if (location.getErrorCode() == 0) listener.onLocated(location);
        else listener.onError(location.getErrorCode());
    }

    public interface OnLocationListener {
        void onLocated(AMapLocation amapLocation);

        void onError(int code);
    }
}
