// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, whose native map view and map server can't run here).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

/** Moves a marker towards target and back along its interpolator's curve. */
public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    /** The marker's position at fraction t of the run, starting from start. */
    public LatLng positionAt(LatLng start, float t) {
        float f = interpolator == null ? t : interpolator.getInterpolation(t);
        return new LatLng(start.latitude + (target.latitude - start.latitude) * f,
                start.longitude + (target.longitude - start.longitude) * f);
    }
}
