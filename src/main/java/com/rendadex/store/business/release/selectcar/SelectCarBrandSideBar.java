/*
 * A vertical letter index that draws the strings in brandLetters in equal-height rows and maps a
 * finger's Y position to one of those rows. dispatchTouchEvent handles every touch itself: it
 * records the row in selectedIndex and passes that row's string to the registered listener. It
 * also sets touchActive, which onDraw reads to paint a faint translucent background while a finger
 * is down. Callers fill brandLetters and register the listener before touches arrive; the view
 * redraws itself only from the touch path.
 */
package com.rendadex.store.business.release.selectcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common.util.DensityUtil;

import com.rendadex.store.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCarBrandSideBar extends View {
    /**
     * Kept from the constructor so onDraw can convert the 13sp text size to pixels.
     */
    public Context context;
    // 显示的字母
    public List<String> brandLetters = new ArrayList<>();
    // 选中的字母位置
    public int selectedIndex = -1;
    /**
     * One Paint is shared by every row in onDraw and reset after each letter, so its color, size
     * and anti-aliasing are set again for every row.
     */
    public Paint textPaint = new Paint();
    // 触摸监听
    public OnTouchingLetterChangedListener letterChangedListener;
    // 触摸时绘制背景色
    public boolean touchActive = false;

    public SelectCarBrandSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public SelectCarBrandSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SelectCarBrandSideBar(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float currentY = event.getY();
        int oldIndex = selectedIndex;
        OnTouchingLetterChangedListener listener =
                letterChangedListener;
        // Maps Y to a row by proportion: with height 260 and 26 letters, y = 95 gives (int)(95 /
        // 260 * 26) = 9. A point above the top gives a negative index, except within one row of
        // the top, where the cast truncates toward zero and yields row 0. With an empty list the
        // result is 0, and the bounds checks below reject it.
        int newIndex = (int) (currentY / getHeight() * brandLetters.size());

        // Only ACTION_DOWN, ACTION_MOVE and ACTION_UP are handled; any other action leaves the
        // state as it is.
        switch (action) {
            // Resetting selectedIndex to -1 lets the next ACTION_DOWN on the same row fire the
            // listener again.
            case MotionEvent.ACTION_UP:
                touchActive = false;
                selectedIndex = -1;
                invalidate();
                break;
            // touchActive is set even when the touch lands outside every row, but invalidate runs
            // only when a new row is chosen.
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                // The listener fires only when the row differs from the last one reported. Without
                // a listener, selectedIndex is never updated.
                if (oldIndex != newIndex && listener != null) {// 只有这位置有字母才更新
                    if (newIndex >= 0 && newIndex < brandLetters.size()) {
                        listener.onTouchingLetterChanged(brandLetters.get(newIndex));
                        selectedIndex = newIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex != newIndex && listener != null) {// 只有这位置有字母才更新
                    if (newIndex >= 0 && newIndex < brandLetters.size()) {
                        listener.onTouchingLetterChanged(brandLetters.get(newIndex));
                        selectedIndex = newIndex;
                        invalidate();
                    }
                }
                break;
        }
        // super.dispatchTouchEvent is never called, so onTouchEvent and any OnTouchListener on
        // this view are bypassed. Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translucent fill is drawn before the empty-list return, so the highlight shows even
        // when there are no letters.
        if (touchActive)
            canvas.drawColor(Color.parseColor("#08000000"));
        if (brandLetters.size() == 0)
            return;

        int height = getHeight();
        int width = getWidth();
        // Integer division: a 250px view with 26 letters gives rows of 9px and leaves the bottom
        // 16px empty, while touch mapping uses the exact fraction.
        int itemHeight = height / brandLetters.size();
        for (int i = 0; i < brandLetters.size(); i++) {
            textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_white));
            textPaint.setTextSize(DensityUtil.sp2px(context, 13.0F));
            textPaint.setAntiAlias(true);
            // Centers the text by subtracting half its measured width from half the view width;
            // width / 2 is integer division.
            float xPos = width / 2 - textPaint.measureText(brandLetters.get(i)) / 2;
            // The baseline sits at the bottom of row i, so each glyph is drawn inside its own row;
            // with itemHeight 9, row 0 has baseline y = 9.
            float yPos = i * itemHeight + itemHeight;
            canvas.drawText(brandLetters.get(i), xPos, yPos, textPaint);
            // reset clears every paint setting, which is why they are set again at the top of each
            // iteration.
            textPaint.reset();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.letterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * Receives the string of the row under the finger each time that row changes.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
