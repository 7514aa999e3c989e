/*
 * Gives subclasses what they need to float views: a Config of sizes and timings read from styled
 * attributes, a random two-curve path rising from the bottom of the parent, and a random tilt
 * angle. Subclasses implement animate and call createPath and randomOffset from it.
 */
package app.anim.heart;

import com.rendadex.store.R;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PathAnimator {

    public final Config config;

    public final Random random;

    public PathAnimator(Config config) {
        this.config = config;
        random = new Random();
    }

    public abstract void animate(View child, ViewGroup parent);

    /**
     * Starts at (startX, parent height − bottomMargin) and rises by h = 15·count +
     * stepHeight·factor + a random part below randomRange. The first cubic ends halfway up at
     * baseX + a. The second begins there as a new contour and ends at full height at baseX + b,
     * and off = h / divisor sets both curves' control points. For example, height 1000, count 0,
     * stepHeight 100, factor 2 and random 50 give h = 250, cy = 875 and ey = 750; divisor 3 gives
     * off = 83. horizontalRange and randomRange must be positive for nextInt, and divisor must not
     * be zero.
     */
    public Path createPath(AtomicInteger count, View parent, int factor) {
        int a = random.nextInt(config.horizontalRange);
        int b = random.nextInt(config.horizontalRange);
        int height = parent.getHeight() - config.bottomMargin;
        int h = 15 * count.intValue() + config.stepHeight * factor + random.nextInt(config.randomRange);

        int off = h / config.divisor;
        int sx = config.baseX;
        int ey = height - h;
        int cy = height - h / 2;
        Path path = new Path();
        path.moveTo(config.startX, height);
        path.cubicTo(config.startX, height - off, sx + a, cy + off, sx + a, cy);
        path.moveTo(sx + a, cy);
        path.cubicTo(sx + a, cy - off, sx + b, ey + off, sx + b, ey);
        return path;
    }

    // random rotation in degrees, between -14.3 and 14.3
    public float randomOffset() {
        return random.nextFloat() * 28.6F - 14.3F;
    }


    /**
     * Pixel sizes and timing for the path and the animated items. All fields are ints, so
     * dimensions are truncated from floats.
     */
    public static class Config {
        public int startX;
        public int bottomMargin;
        public int horizontalRange;
        public int stepHeight;
        public int randomRange;
        public int divisor;
        public int duration; // in ms

        public int itemWidth;
        public int itemHeight;

        public int baseX;

        /**
         * Reads entries of the styled array by position. An absent entry falls back to the startX
         * and bottomMargin arguments or to dimen and integer resources. baseX and the item size
         * come straight from the arguments. getDimension returns pixels, which the int cast
         * truncates.
         */
        public static Config fromAttributes(TypedArray typedArray, float startX, float bottomMargin, int xRange,
                int itemWidth, int itemHeight) {
            Config c = new Config();

            Resources res = typedArray.getResources();

            c.startX = (int) typedArray.getDimension(6, startX);
            c.bottomMargin = (int) typedArray.getDimension(7, bottomMargin);
            c.horizontalRange = (int) typedArray
                    .getDimension(9, res.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));

            c.stepHeight = (int) typedArray.getDimension(0,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_length));

            c.randomRange = (int) typedArray.getDimension(1,
                    res.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));

            c.divisor = typedArray.getInteger(3,
                    res.getInteger(R.integer.heart_anim_bezier_factor));

            c.baseX = xRange;
            c.itemWidth = itemWidth;
            c.itemHeight = itemHeight;

            c.duration = typedArray.getInteger(2,
                    res.getInteger(R.integer.heart_anim_duration));

            return c;
        }
    }
}
