/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves: a small replacement
 * with only the members this app calls. A picker is a bottom dialog with a cancel and a confirm button over
 * a row of the platform's NumberPicker wheels.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    public String cancelText = "取消";
    public String submitText = "确定";
    public int cancelColor = Color.DKGRAY;
    public int submitColor = Color.BLUE;
    public int textColorCenter = Color.BLACK;
    public View.OnClickListener cancelListener;
    private Dialog dialog;
    protected LinearLayout wheels;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the wheels' row once the pickers' data are known. */
    protected abstract void initWheels();

    /** Called with the confirm button when it is pressed. */
    protected abstract void onSubmit(View v);

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker gains setTextColor only in API 29, so on older versions the centre colour
        // is dropped here, whereas the library colours its wheels on any version.
        if (Build.VERSION.SDK_INT >= 29) wheel.setTextColor(textColorCenter);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected static void setValues(NumberPicker wheel, String[] values) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(values.length - 1, 0));
        wheel.setDisplayedValues(values.length == 0 ? null : values);
        wheel.setVisibility(values.length == 0 ? View.GONE : View.VISIBLE);
    }

    public void show() {
        if (dialog == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            TextView cancel = button(cancelText, cancelColor);
            TextView submit = button(submitText, submitColor);
            View space = new View(context);
            bar.addView(cancel);
            bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(submit);
            root.addView(bar);
            wheels = new LinearLayout(context);
            root.addView(wheels);
            initWheels();
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onClick(v);
                dismiss();
            });
            submit.setOnClickListener(v -> {
                onSubmit(v);
                dismiss();
            });
            dialog = new Dialog(context);
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        return button;
    }
}
