/* Stand-in for Android-PickerView's TimePickerView (see BasePickerView): a wheel for each field of the type. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    private final NumberPicker[] wheel = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void initWheels() {
        Calendar shown = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            wheel[i] = addWheel();
            wheel[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            int min = i == 0 ? (startDate != null ? startDate.get(Calendar.YEAR) : 1900) : shown.getActualMinimum(FIELDS[i]);
            // The day wheel always runs 1 to 31, while the library's day wheel follows the chosen
            // month; onSubmit clamps, so day 31 in April gives April 30.
            int max = i == 0 ? (endDate != null ? endDate.get(Calendar.YEAR) : 2100) : (i == 2 ? 31 : shown.getActualMaximum(FIELDS[i]));
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) values[v - min] = (i == 1 ? v + 1 : v) + LABELS[i];
            setValues(wheel[i], values);
            wheel[i].setTag(min);
            wheel[i].setValue(Math.max(0, Math.min(shown.get(FIELDS[i]) - min, max - min)));
        }
    }

    @Override
    protected void onSubmit(View v) {
        // A hidden wheel keeps the shown date's field, as the library's wheels do.
        Calendar picked = Calendar.getInstance();
        picked.clear();
        for (int i = 0; i < 6; i++) {
            picked.set(FIELDS[i], i == 2 ? 1 : (Integer) wheel[i].getTag() + wheel[i].getValue());
        }
        int day = (Integer) wheel[2].getTag() + wheel[2].getValue();
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Only the year wheel keeps to startDate and endDate, so a pick outside them snaps to that
        // bound here; the library's wheels never offer such dates.
        if (startDate != null && picked.before(startDate)) picked = (Calendar) startDate.clone();
        if (endDate != null && picked.after(endDate)) picked = (Calendar) endDate.clone();
        listener.onTimeSelect(picked.getTime(), v);
    }
}
