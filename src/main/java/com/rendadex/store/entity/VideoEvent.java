/*
 * Carries a message tag plus whichever video-editing values one event needs. Each constructor
 * fills only its own subset, so the fields it leaves unset stay at 0, volume at 0.0 and filter at
 * null.
 */
package com.rendadex.store.entity;

import android.graphics.Bitmap;

public class VideoEvent {
    public String message;
    public Bitmap filter;
    public int position;
    public int beautyStyle;
    public int beautyLevel;
    public int filterSeekBar;
    public float volume;


    public VideoEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A filter event carries the bitmap together with its list position and seek-bar value.
     */
    public VideoEvent(String message, Bitmap filter, int position, int filterSeekBar) {
        this.message = message;
        this.filter = filter;
        this.position = position;
        this.filterSeekBar = filterSeekBar;
    }


    // the unused flag only tells this constructor apart from (String, int, int)
    public VideoEvent(String message, int position, boolean flag) {
        this.message = message;
        this.position = position;
    }

    /**
     * An int literal as the second argument selects this constructor, e.g. new VideoEvent(msg, 40)
     * sets only filterSeekBar.
     */
    public VideoEvent(String message, int filterSeekBar) {
        this.message = message;
        this.filterSeekBar = filterSeekBar;
    }

    /**
     * A float literal selects this constructor instead, e.g. new VideoEvent(msg, 0.5f) sets only
     * volume.
     */
    public VideoEvent(String message, float volume) {
        this.message = message;
        this.volume = volume;
    }

    public VideoEvent(String message, int beautyStyle, int beautyLevel) {
        this.message = message;
        this.beautyStyle = beautyStyle;
        this.beautyLevel = beautyLevel;
    }
}
