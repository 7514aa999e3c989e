/*
 * Checks the version screen both from the release form and opened alone. A name, price and note,
 * once confirmed, close the screen and add the name to the form's version list. Missing fields are
 * reported one at a time by toast.
 */
package com.rendadex.store.business.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import android.widget.EditText;

import com.rendadex.store.CarScreens;
import com.rendadex.store.R;

import org.junit.Test;

/** A version configured on VersionConfigActivity, opened from the release form, lands in the form's version list. */
public class VersionConfigActivityTest extends CarScreens {
    @Test
    public void aConfiguredVersionJoinsTheForm() throws Exception {
        answers("cars/release");
        ReleaseCarsActivity release = open(ReleaseCarsActivity.class);
        forgetStarted();
        clickText(release.getWindow().getDecorView(), "＋ 添加版本");
        VersionConfigActivity version = follow(VersionConfigActivity.class);
        ((EditText) version.findViewById(R.id.nameEt)).setText("豪华版");
        EditText price = version.findViewById(R.id.priceEt);
        // The price field keeps two decimals by cutting, not rounding: 30.456 becomes 30.45, where
        // rounding would give 30.46.
        price.setText("30.456");
        assertEquals("30.45", price.getText().toString());
        ((EditText) version.findViewById(R.id.msgEt)).setText("全景天窗");
        clickText(version.getWindow().getDecorView(), "确定");
        assertTrue(version.isFinishing());
        assertNotNull(withText(release.findViewById(R.id.versionRecyclerView), "豪华版"));
    }

    @Test
    public void eachFieldIsAskedFor() throws Exception {
        VersionConfigActivity version = open(VersionConfigActivity.class);
        // The checks run in order, name first, so an empty form reports only the missing name;
        // filling it moves the prompt on to the price.
        clickText(version.getWindow().getDecorView(), "确定");
        assertEquals("请输入版本名称", toast());
        ((EditText) version.findViewById(R.id.nameEt)).setText("豪华版");
        aSecondLater(); // past the button's debounce
        clickText(version.getWindow().getDecorView(), "确定");
        assertEquals("请输入车源价格", toast());
        assertFalse(version.isFinishing());
    }
}
