/*
 * Adds each child view to the parent and floats it up a curved path while it fades, tilts and
 * briefly pops in size, then removes it. animate picks a path and wraps it in a PathAnimation,
 * which drives position, rotation, scale and alpha, and attaches a FloatListener. The first ten
 * calls build paths with createPath; later calls reuse those at random. The listener keeps
 * liveCount in step with running animations, and that count makes newly built paths taller. A
 * finished child is removed through a handler on the main looper.
 */
package app.anim.heart;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上浮放大缩小动画
 */
public class FloatAnimator extends PathAnimator {

    /**
     * Number of animations between their start and end callbacks. onAnimationStart raises it,
     * onAnimationEnd lowers it, and createPath reads it so paths built while more items are in
     * flight rise higher.
     */
    public final AtomicInteger liveCount = new AtomicInteger(0);
    public final Random random2;

    /**
     * Counts animate calls. Calls 1 through 10 build a path and store it under keys 1 to 10.
     */
    public int index=0;

    /**
     * Path cache keyed 1 to 10, filled by the first ten animate calls.
     */
    public HashMap<Integer, Path> pathMap = null;

    public Handler mMainThreadHandler=new Handler(Looper.getMainLooper());


    public FloatAnimator(Config config) {
        super(config);
        pathMap = new HashMap<>();
        random2=new Random();
    }

    @Override
    public void animate(View child, ViewGroup parent) {
        parent.addView(child, new ViewGroup.LayoutParams(config.itemWidth, config.itemHeight));

        //计算路径, 缓存10条
        Path path;
        index++;
        if (index>10){
            // Once ten paths exist, nextInt() % 10 lies in -9..9, abs maps it to 0..9 and +1 gives
            // a key from 1 to 10, so the lookup hits a filled slot. For example, nextInt() = -37
            // gives 7 + 1 = 8. From here on liveCount no longer shapes the path.
            int i = Math.abs(random2.nextInt() % 10)+1;
            path=pathMap.get(i);
        }else{
            // Factor 2 counts stepHeight twice in the path height.
            path = createPath(liveCount, parent, 2);
            pathMap.put(index,path);
        }


        PathAnimation popRise =
                new PathAnimation(path, randomOffset(), parent, child);
        popRise.setDuration(config.duration);
        popRise.setInterpolator(new LinearInterpolator());
        // The listener, not this method, counts the animation and removes the child when it ends.
        popRise.setAnimationListener(new FloatListener(this, parent, child));

        child.startAnimation(popRise);
    }

    public static Handler getHandler(FloatAnimator animator){
        return animator.mMainThreadHandler;
    }

    public static AtomicInteger getCount(FloatAnimator animator){
        return animator.liveCount;
    }

    public static class FloatListener implements Animation.AnimationListener {

        public final ViewGroup parent;
        public final View child;
        public final FloatAnimator animator;

        public FloatListener(FloatAnimator animator, ViewGroup parent, View child) {
            this.animator = animator;
            this.parent = parent;
            this.child = child;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animator.liveCount.incrementAndGet();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Removal is posted to the main looper instead of done inline, so the child is
            // detached in a later message and not from inside the animation callback.
            getHandler(animator).post(new RemoveViewRunnable(this));
            getCount(animator).decrementAndGet();
        }


        public static class RemoveViewRunnable implements Runnable{
            public final  FloatListener listener;

            public RemoveViewRunnable(FloatListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.parent.removeView(listener.child);
            }
        }
    }

    public static class PathAnimation extends Animation {

        public PathMeasure pathMeasure;
        /**
         * Length of the contour the measure sits on, used to turn the time fraction into a
         * distance along it.
         */
        public float length;
        public float rotation;
        public View view;

        public PathAnimation(Path path, float rotation, View parent, View view) {
            // With forceClosed false the measure adds no closing segment back to the start point.
            pathMeasure = new PathMeasure(path, false);
            length = pathMeasure.getLength();
            this.view = view;
            this.rotation = rotation;
            // Puts the parent on a hardware layer while the item animates.
            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();

            // Places the view at fraction interpolatedTime of the measured length.
            // POSITION_MATRIX_FLAG sets translation only, so the curve's tangent does not turn the
            // view.
            pathMeasure.getMatrix(length * interpolatedTime, matrix,
                    PathMeasure.POSITION_MATRIX_FLAG);

            // Rotation grows linearly from 0 to the angle chosen by randomOffset in animate.
            view.setRotation(rotation * interpolatedTime);



            float scale;
            // Scaling happens in the first tenth of the run. With current = 3000·t, scale grows
            // from 0.2 to 1.1 while t is below 2/30, settles from 1.1 to 1.0 up to 3/30, then
            // holds at 1.0. At t = 1/30, current is 100 and scale is 0.2 + 0.5 × 0.9 = 0.65.
            float current = 3000 * interpolatedTime;
            if (current < 200) {
                scale = remap(interpolatedTime, 0, 2 / 30.0f, 0.2f, 1.1f);
            } else if (current < 300) {
                scale = remap(interpolatedTime, 2 / 30.0f, 3 / 30f, 1.1f, 1.0f);
            } else {
                scale = 1.0f;
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Alpha falls linearly and reaches full transparency at the end.
            t.setAlpha(1.0f - interpolatedTime);

        }


    }

    /**
     * Maps d linearly from [min, max] onto [start, end] without clamping. For example, d = 0.5 in
     * [0, 1] onto [0.2, 1.1] gives 0.65. max must differ from min.
     */
    public static float lerp(double d, double min, double max, double start, double end) {
        double start2 = (d - min) / (max - min) * (end - start);
        return (float) (start2 + start);
    }

    public static float remap(double value, double start1, double stop1, double start2, double stop2) {
        return lerp(value, start1, stop1, start2, stop2);
    }
}
