// Replacement for FrameAnimation (com.yuyashuai.frameanimation, not served here): plays the images of an assets folder in name order.
package com.yuyashuai.frameanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FrameAnimationSurfaceView extends SurfaceView {
    private FrameAnimation.RepeatMode repeatMode = FrameAnimation.RepeatMode.INFINITE;
    private FrameAnimation.ScaleType scaleType = FrameAnimation.ScaleType.FIT_CENTER;
    private FrameAnimation.FrameAnimationListener listener;
    private int frameInterval = 42;
    private String[] frames = new String[0];
    private int index;
    private boolean playing;
    private boolean paused;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!playing || paused) {
                return;
            }
            if (index >= frames.length) {
                if (repeatMode == FrameAnimation.RepeatMode.INFINITE && frames.length > 0) {
                    index = 0;
                } else {
                    playing = false;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    return;
                }
            }
            drawFrame(frames[index]);
            index++;
            if (listener != null) {
                listener.onProgress((float) index / frames.length, index - 1, frames.length);
            }
            // Each frame is decoded and drawn on the main thread, one post per frame, so the
            // interval counts from the end of each draw; the library decodes and draws on a thread
            // of its own.
            postDelayed(this, frameInterval);
        }
    };

    public FrameAnimationSurfaceView(Context context) {
        this(context, null);
    }

    public FrameAnimationSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
    }

    public void setRepeatMode(FrameAnimation.RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setScaleType(FrameAnimation.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Milliseconds each frame stays. */
    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    public void setAnimationListener(FrameAnimation.FrameAnimationListener listener) {
        this.listener = listener;
    }

    /** Plays the images in assets/<assetsPath>, sorted by name; the listener may be set just after this call. */
    public void playAnimationFromAssets(String assetsPath) {
        try {
            String[] names = getContext().getAssets().list(assetsPath);
            frames = names == null ? new String[0] : names;
        } catch (IOException e) {
            frames = new String[0];
        }
        Arrays.sort(frames);
        for (int i = 0; i < frames.length; i++) {
            frames[i] = assetsPath + "/" + frames[i];
        }
        index = 0;
        playing = true;
        paused = false;
        removeCallbacks(nextFrame);
        post(() -> {
            if (listener != null) {
                listener.onAnimationStart();
            }
            nextFrame.run();
        });
    }

    public void pauseAnimation() {
        paused = true;
        removeCallbacks(nextFrame);
    }

    public void resumeAnimation() {
        if (paused) {
            paused = false;
            if (playing) {
                post(nextFrame);
            }
        }
    }

    private void drawFrame(String asset) {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Bitmap bitmap;
        try (InputStream in = getContext().getAssets().open(asset)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null || bitmap == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        if (scaleType == FrameAnimation.ScaleType.FIT_CENTER) {
            float s = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            int w = (int) (bitmap.getWidth() * s);
            int h = (int) (bitmap.getHeight() * s);
            dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        canvas.drawBitmap(bitmap, null, dst, null);
        holder.unlockCanvasAndPost(canvas);
    }
}
