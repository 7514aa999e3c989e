// Stand-in for the AMap search SDK (com.amap.api:search, whose web service can't be had here).
// With no address database the address of a point is its coordinates, written out.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // The query's radius and coordinate type are ignored here, though AMap uses them
                // for the lookup.
                String address = String.format(Locale.US, "%.6f, %.6f", query.point.getLatitude(), query.point.getLongitude());
                listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(address)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
