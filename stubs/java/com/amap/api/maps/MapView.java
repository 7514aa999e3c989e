// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, whose native map view and map server can't run here).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /** The map counts as loaded once the view has been laid out. */
    public void onCreate(Bundle savedInstanceState) {
        post(() -> {
            if (map.mapLoadedListener != null) {
                map.mapLoadedListener.onMapLoaded();
            }
        });
    }

    /**
     * Does nothing here, whereas AMap's MapView resumes its map rendering on this call.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A plain grid is drawn where AMap would draw map tiles.
        canvas.drawColor(0xFFE8EEF2);
        paint.setColor(0xFFCBD5DC);
        for (int x = 0; x < getWidth(); x += 64) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = 0; y < getHeight(); y += 64) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        if (map.myLocation != null) {
            Point p = map.getProjection().toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            drawIcon(canvas, map.myLocationStyle == null ? null : map.myLocationStyle.getMyLocationIcon(), p, 0xFF2F80ED);
        }
        for (Marker marker : map.markers) {
            Point p = marker.getScreenPoint();
            if (p != null && marker.getOptions().isVisible()) {
                drawIcon(canvas, marker.getOptions().getIcon(), p, 0xFFE74603);
            }
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point p, int color) {
        Bitmap bitmap = icon == null ? null : BitmapFactory.decodeResource(getResources(), icon.getResourceId());
        if (bitmap != null) {
            // The icon is centred on the point whatever anchor the marker or location style gives,
            // whereas AMap places the icon by its anchor.
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, null);
        } else {
            paint.setColor(color);
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
    }
}
