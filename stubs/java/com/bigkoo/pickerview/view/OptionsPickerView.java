/* Stand-in for Android-PickerView's OptionsPickerView (see BasePickerView): one to three linked wheels. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    public boolean restoreItem;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        if (wheels != null) {
            wheels.removeAllViews();
            initWheels();
        }
    }

    @Override
    protected void initWheels() {
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        setValues(wheel1, texts(options1));
        refresh2();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refresh2());
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refresh3());
    }

    private void refresh2() {
        int previous = wheel2.getValue();
        setValues(wheel2, texts(at(options2, wheel1.getValue())));
        wheel2.setValue(restoreItem ? 0 : Math.min(previous, wheel2.getMaxValue()));
        refresh3();
    }

    private void refresh3() {
        List<List<T>> cities = at(options3, wheel1.getValue());
        int previous = wheel3.getValue();
        setValues(wheel3, texts(at(cities, wheel2.getValue())));
        wheel3.setValue(restoreItem ? 0 : Math.min(previous, wheel3.getMaxValue()));
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists == null || index >= lists.size() || lists.get(index) == null ? Collections.emptyList() : lists.get(index);
    }

    private static String[] texts(List<?> items) {
        if (items == null) return new String[0];
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (options1 == null || options1.isEmpty()) return;
        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
    }
}
