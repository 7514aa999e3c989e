// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, whose native map view and map server can't run here).
package com.amap.api.maps.model;

import android.animation.ValueAnimator;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixels;
    private float zIndex;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** A marker placed by pixels stays at that point of the screen while the map moves under it. */
    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        map.invalidate();
    }

    public float getZIndex() {
        return zIndex;
    }

    /**
     * Only stored here, because drawing ignores it, while AMap draws markers with a higher z-index
     * on top.
     */
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Markers here carry no title or snippet, so there is no window to show. */
    public void showInfoWindow() {
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        // Only TranslateAnimation runs here, while AMap also plays its other animation kinds, such
        // as alpha, scale and rotate.
        if (!(animation instanceof TranslateAnimation)) {
            return;
        }
        final TranslateAnimation move = (TranslateAnimation) animation;
        final Point startPixels = pixels;
        final LatLng start = getPosition();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(move.getDuration());
        animator.addUpdateListener(a -> {
            LatLng at = move.positionAt(start, a.getAnimatedFraction());
            if (startPixels != null) {
                pixels = map.getProjection().toScreenLocation(at);
            } else {
                position = at;
            }
            map.invalidate();
        });
        animator.start();
    }

    /** Where the marker is drawn now. */
    public Point getScreenPoint() {
        return pixels != null ? pixels : (position == null ? null : map.getProjection().toScreenLocation(position));
    }
}
