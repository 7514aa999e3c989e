/*
 * Checks who sees the customer clues. The current value is read on open and shown by which of two
 * icons is selected, and choosing "all clues" sends 0 and swaps the icons.
 */
package com.rendadex.store.business.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;

import org.junit.Test;

/** Who sees the customer clues: read, then set. */
public class SettingPowerActivityTest extends ScreenTest {

    /**
     * Compares the resource the drawable was created from, so the selection is checked by the
     * mipmap id rather than by pixels.
     */
    private static int icon(SettingPowerActivity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readsAndSetsWhoSeesClues() throws Exception {
        // Data 1 selects the "my clues" icon.
        answer("GET/api/store/v1/store/clueShow", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":1}");
        SettingPowerActivity power = open(SettingPowerActivity.class);
        assertEquals(R.mipmap.icon_selected, icon(power, R.id.mySourceIv));
        assertEquals(R.mipmap.icon_un_selected, icon(power, R.id.allSourceIv));
        clickText(power.getWindow().getDecorView(), "查看全部线索");
        // Choosing all clues sends 0 in the path, the other value from the 1 read on open.
        request("PUT /api/store/v1/store/clueShow/0");
        assertEquals(R.mipmap.icon_un_selected, icon(power, R.id.mySourceIv));
        assertEquals(R.mipmap.icon_selected, icon(power, R.id.allSourceIv));
    }
}
