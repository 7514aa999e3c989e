/* Stand-in for AMap's AMapLocationListener (see AMapLocationClient). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
