/* Stand-in for Android-PickerView's OptionsPickerBuilder (see com.bigkoo.pickerview.view.BasePickerView). */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final OptionsPickerView<Object> picker;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        picker = new OptionsPickerView<>(context, listener);
    }

    public OptionsPickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        picker.cancelListener = cancelListener;
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        picker.restoreItem = restoreItem;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        picker.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        picker.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        picker.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        picker.textColorCenter = color;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> OptionsPickerView<T> build() {
        // Each call hands back the one view this builder made, with the settings set so far; the
        // library's build() makes a new OptionsPickerView on every call.
        return (OptionsPickerView<T>) (OptionsPickerView<?>) picker;
    }
}
