/*
 * Hosts floating like icons. Construction inflates the layout, measures a reference heart image to
 * derive a horizontal centre and a start angle, caches the icon images, and then builds a
 * FloatAnimator from the view's styled attributes plus those measurements. addHeart wraps one
 * cached drawable in a TCHeartView and hands it to the animator, with this layout as the parent.
 * The constructor order matters: the animator config reads centerX, angle and the image size that
 * initLayout sets, and addHeart needs the drawables that loadBitmaps fills.
 */
package com.rendadex.store.business.live.like;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rendadex.store.R;

import app.anim.heart.FloatAnimator;
import app.anim.heart.PathAnimator;

import java.util.Random;

/** 点赞动画布局 */
public class TCHeartLayout extends RelativeLayout {

    /** 点赞路径动画 */
    public PathAnimator heartAnimator;

    /** 资源图片ID */
    public static int[] heartIconIds =
            {R.mipmap.live_heart_0, R.mipmap.live_heart_1, R.mipmap.live_heart_2, R.mipmap.live_heart_3,
                    R.mipmap.live_heart_4, R.mipmap.live_heart_5, R.mipmap.live_heart_6, R.mipmap.live_heart_7, R.mipmap.live_heart_8};

    /** 点赞动画资源 */
    public static Drawable[] heartDrawables;

    /** 中心点X坐标 */
    public int centerX;
    /** 图片宽高 */
    public int bitmapWidth, bitmapHeight;
    /** 角度控制 */
    public int angle, maxAngle;

    /**
     * Per-instance copies decoded from heartIconIds in the same order; addHeart takes its icons
     * from bitmapDrawables.
     */
    public Bitmap[] bitmaps;
    public BitmapDrawable[] bitmapDrawables;

    /** 默认添加自定义属性 */
    public int defStyleAttr = 0;

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        loadDrawables();
        initAnimator(attrs, defStyleAttr);
    }

    /**
     * 屏幕适配
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: 20sp at a scaledDensity of 3.0 gives 60.5, which truncates
        // to 60.
        return (int) (spValue * fontScale + 0.5f);
    }

    /** 随机数 */
    public Random random = new Random();

    /** 添加一个点赞 */
    public void addHeart() {
        TCHeartView heart = new TCHeartView(getContext());
        // nextInt(8) yields 0 to 7, so the icon comes from the first eight cached drawables.
        heart.setDrawable(bitmapDrawables[random.nextInt(8)]);
        heartAnimator.animate(heart, this);
    }

    /**
     * 布局
     *
     * @param context
     */
    public final void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_periscope, this);
        // Decoded only to read its size; it is recycled once the values are stored.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.live_heart);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Example: with scaledDensity 2 and an image 60 wide, centerX is 40 + 30 = 70.
        centerX = spToPx(getContext(), 20) + bitmapWidth / 2;
        // Seeds angle with the image height; initAnimator then clamps it.
        angle = bitmapHeight;
        bitmap.recycle();
    }

    public final void initAnimator(AttributeSet attrs, int defStyleAttr) {
        // 获取配置
        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.HeartLayout, defStyleAttr, 0);
        maxAngle = 30;
        // A height of 0 to 30 loses 10, so 24 becomes 14; any taller height resets the angle to
        // 30.
        if (angle <= maxAngle && angle >= 0) {
            angle -= 10;
        } else if (angle >= -(maxAngle) && angle <= 0) {
            angle = angle + 10;
        } else {
            angle = 30;
        }
        // 配置动画
        PathAnimator.Config config =
                PathAnimator.Config.fromAttributes(a, maxAngle, centerX, angle, bitmapHeight,
                        bitmapWidth);
        heartAnimator = new FloatAnimator(config);
        // Recycled only after the config has read its values, since a recycled typed array must
        // not be read.
        a.recycle();
    }

    /**
     * 清除动画
     */
    @Override
    public void clearAnimation() {
        // Each child's animation is cleared before removeAllViews, which also drops the views
        // inflated from layout_periscope, not only the hearts.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }
        removeAllViews();
    }

    /**
     * 缓存点赞图片
     */
    public final void loadDrawables() {
        int n = heartIconIds.length;
        // heartDrawables is static, so each new layout replaces the array shared by all instances.
        heartDrawables = new Drawable[n];
        for (int i = 0; i < n; i++) {
            heartDrawables[i] = this.getResources().getDrawable(heartIconIds[i]);
        }
        loadBitmaps();
    }

    /**
     * 缓存点赞图标
     */
    public void loadBitmaps() {
        bitmaps = new Bitmap[heartIconIds.length];
        bitmapDrawables = new BitmapDrawable[bitmaps.length];
        for (int i = 0; i < heartIconIds.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(getResources(), heartIconIds[i]);
            bitmapDrawables[i] = new BitmapDrawable(getResources(), bitmaps[i]);
        }
    }
}
