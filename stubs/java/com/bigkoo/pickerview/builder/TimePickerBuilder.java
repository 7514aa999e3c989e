/* Stand-in for Android-PickerView's TimePickerBuilder (see com.bigkoo.pickerview.view.BasePickerView). */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final TimePickerView picker;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        picker = new TimePickerView(context, listener);
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        picker.cancelListener = cancelListener;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        picker.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        picker.cancelText = text;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        picker.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        picker.startDate = startDate;
        picker.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        picker.submitColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        picker.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        picker.type = type;
        return this;
    }

    public TimePickerView build() {
        // Each call returns the same TimePickerView this builder made; the library's build() makes
        // a new one on every call.
        return picker;
    }
}
