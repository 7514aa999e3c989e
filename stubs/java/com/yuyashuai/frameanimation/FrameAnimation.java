// Replacement for FrameAnimation (com.yuyashuai.frameanimation, not served here): plays the images of an assets folder in name order.
package com.yuyashuai.frameanimation;

public class FrameAnimation {

    public enum RepeatMode {
        /** Plays once and stops on the last frame. */
        ONCE,
        /** Starts over after the last frame. */
        INFINITE
    }

    public enum ScaleType {
        /** Stretches the frame over the whole view. */
        FIT_XY,
        /** Keeps the frame's proportions, centred. */
        FIT_CENTER
    }

    public interface FrameAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onProgress(float progress, int frameIndex, int totalFrames);
    }
}
