/*
 * Opens the fast-release screen and checks that its two tab labels and its ViewPager2 stay in
 * step. The car page starts current with its tab selected, and tapping each label moves the pager
 * and swaps which tab is selected.
 */
package com.rendadex.store.business.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.rendadex.store.CarScreens;
import com.rendadex.store.R;

import org.junit.Test;

/** Fast release (from the home help popup): the car tab first, the event tab beside it. */
public class FastReleaseActivityTest extends CarScreens {
    @Test
    public void carAndEventTabsSwitchThePages() throws Exception {
        answers("cars/release");
        FastReleaseActivity fast = open(FastReleaseActivity.class);
        ViewPager2 pages = fast.findViewById(R.id.fast_release_viewPage);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(fast.findViewById(R.id.fast_release_car).isSelected());
        // The car page asks for the colour list once it is shown, before any tab is tapped.
        request("GET /api/store/v1/store/carSource/carColor");
        clickText(fast.getWindow().getDecorView(), "发布活动");
        assertEquals(1, pages.getCurrentItem());
        assertTrue(fast.findViewById(R.id.fast_release_active).isSelected());
        assertFalse(fast.findViewById(R.id.fast_release_car).isSelected());
        clickText(fast.getWindow().getDecorView(), "发布车源");
        assertEquals(0, pages.getCurrentItem());
    }
}
