/*
 * Displays one like icon, either as a supplied drawable through setDrawable or as a tinted
 * composite built by tintBitmap. tintBitmap lazily decodes two images into static fields and draws
 * the base onto a fresh bitmap of the base's size. It then draws the other image centred on top
 * through a SRC_ATOP colour filter, so that image takes the given colour while keeping its own
 * shape. The paint, canvas and cached images are static and shared by all instances, so tint calls
 * must not overlap across threads.
 */
package com.rendadex.store.business.live.like;

import com.rendadex.store.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 点赞红心图片视图 */
public class TCHeartView extends ImageView {

    public static final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    public static final Canvas tintCanvas = new Canvas();
    public int iconResId = R.mipmap.live_heart_0;
    public int overlayResId = R.mipmap.live_heart_1;
    /**
     * Decoded on the first tintBitmap call using the calling view's resource ids; later views
     * reuse them whatever their own ids are.
     */
    public static Bitmap overlayBitmap;
    public static Bitmap baseBitmap;

    public TCHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TCHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCHeartView(Context context) {
        super(context);
    }

    /**
     * 创建Bitmap
     *
     * @param width
     * @param height
     * @return
     */
    public static Bitmap createBitmap(int width, int height) {
        try {
            // Returns null when the allocation runs out of memory; tintBitmap checks for that and
            // returns null too.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Bitmap着色
     *
     * @param color
     * @return
     */
    public Bitmap tintBitmap(int color) {
        if (overlayBitmap == null) {
            overlayBitmap = BitmapFactory.decodeResource(getResources(), iconResId);
        }
        if (baseBitmap == null) {
            baseBitmap = BitmapFactory.decodeResource(getResources(), overlayResId);
        }
        Bitmap overlay = overlayBitmap, base = baseBitmap;
        final Bitmap bitmap = createBitmap(base.getWidth(), base.getHeight());
        if (bitmap == null) {
            // Bitmap创建失败
            return null;
        }
        final Canvas canvas = tintCanvas;
        canvas.setBitmap(bitmap);
        final Paint paint = tintPaint;
        canvas.drawBitmap(base, 0, 0, paint);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // Centres the overlay: a 100x100 base with an 80x80 overlay draws it at (10, 10).
        canvas.drawBitmap(overlay, (base.getWidth() - overlay.getWidth()) / 2F,
                (base.getHeight() - overlay.getHeight()) / 2F, paint);
        // Clears the filter and detaches the output bitmap, so the shared paint and canvas start
        // clean on the next call.
        paint.setColorFilter(null);
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    public void setColor(int color) {
        // Builds a new tinted bitmap on every call rather than reusing an earlier one.
        Bitmap bitmap = tintBitmap(color);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
    }

    /**
     * 设置图片
     *
     * @param drawable
     */
    public void setDrawable(BitmapDrawable drawable) {
        setImageDrawable(drawable);
    }
}
