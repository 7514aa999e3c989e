/*
 * Stand-in for XPopup's BasePopupView (see com.lxj.xpopup.XPopup): on show it builds its content once, calls
 * onCreate() and lays itself over the activity's window, dimmed unless the builder said otherwise; a tap
 * outside the content or dismiss() takes it away, then onDismiss() and onDestroy() run.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View content;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** The popup's content: its layout, inflated. */
    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Where the content sits in the window: centred here. */
    protected LayoutParams contentParams(View content) {
        return new LayoutParams(content.getLayoutParams().width, content.getLayoutParams().height, Gravity.CENTER);
    }

    /** The content's highest height in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    public BasePopupView show() {
        if (content == null) {
            FrameLayout holder = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int max = getMaxHeight();
                    if (max > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(max, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.AT_MOST);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            holder.setClickable(true);
            View inner = createContent();
            holder.addView(inner);
            holder.setLayoutParams(inner.getLayoutParams());
            content = holder;
            addView(content, contentParams(content));
            onCreate();
        }
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? Color.TRANSPARENT : 0x80000000);
        if (getParent() == null) {
            ((ViewGroup) activity(getContext()).getWindow().getDecorView())
                    .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        onDestroy();
        removeAllViews();
        content = null;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }
}
