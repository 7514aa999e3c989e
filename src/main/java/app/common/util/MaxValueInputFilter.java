/*
 * Decides each edit by building the text the field would hold after it and checking that text.
 * Returning null keeps the edit; returning "" drops the typed characters.
 */
package app.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit whose resulting number would be above max, or would carry more than the given
 * number of decimal places (no limit on decimals when none is given).
 */
public class MaxValueInputFilter implements InputFilter {
    private final double max;
    private final int decimals;

    public MaxValueInputFilter(int max) {
        this(max, -1);
    }

    public MaxValueInputFilter(int max, int decimals) {
        this.max = max;
        this.decimals = decimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        int dot = result.indexOf('.');
        // With max 100 and 2 decimals, "12.34" passes and "12.345" is dropped. With 0 decimals any
        // dot is dropped. A lone "." fails parsing below and is dropped.
        if (dot >= 0 && decimals >= 0 && (decimals == 0 || result.length() - dot - 1 > decimals)) return "";
        try {
            return Double.parseDouble(result) > max ? "" : null;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
