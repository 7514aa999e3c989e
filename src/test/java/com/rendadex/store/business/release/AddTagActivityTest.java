/*
 * Drives the tag screen in two ways: through the release form, and opened alone. With the release
 * answers loaded, the form's add-tag text starts AddTagActivity. A tag typed and confirmed closes
 * that screen and shows up in the form's tag list. A tag made only of spaces gets a toast and the
 * screen stays open.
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

/** A tag typed on AddTagActivity, opened from the release form, lands in the form's tag list. */
public class AddTagActivityTest extends CarScreens {
    @Test
    public void aTypedTagJoinsTheForm() throws Exception {
        answers("cars/release");
        ReleaseCarsActivity release = open(ReleaseCarsActivity.class);
        // forgetStarted clears what opening the form recorded, so follow only looks at the screen
        // the tap starts.
        forgetStarted();
        clickText(release.getWindow().getDecorView(), "＋ 添加标签");
        AddTagActivity tag = follow(AddTagActivity.class);
        ((EditText) tag.findViewById(R.id.tagEt)).setText("准新车");
        // The counter shows the typed length over the limit: the three-character tag gives 3/6.
        assertNotNull(withText(tag.getWindow().getDecorView(), "3/6"));
        clickText(tag.getWindow().getDecorView(), "确定");
        assertTrue(tag.isFinishing());
        assertNotNull(withText(release.findViewById(R.id.tagRecyclerView), "准新车"));
    }

    @Test
    public void aBlankTagIsRefused() throws Exception {
        AddTagActivity tag = open(AddTagActivity.class);
        ((EditText) tag.findViewById(R.id.tagEt)).setText("  ");
        clickText(tag.getWindow().getDecorView(), "确定");
        assertEquals("请输入标签", toast());
        assertFalse(tag.isFinishing());
    }
}
