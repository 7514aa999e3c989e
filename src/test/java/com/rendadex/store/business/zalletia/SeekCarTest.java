package com.rendadex.store.business.zalletia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;

import java.time.Duration;


import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the car-seek screens' tests share: the toasts shown (utilcodex puts the text in its own view) and picking in a dialog. */
public abstract class SeekCarTest extends ScreenTest {

    protected static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }

    protected static String lastToast() {
        List<String> texts = toasts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** Lets a second spent, so a tap on the same button again passes its debouncing. */
    protected static void aSecondLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Brings a list's row into view (a tall head row leaves the rows below it out of the window). */
    protected static void showRow(Activity screen, int position) throws InterruptedException {
        ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).scrollToPosition(position);
        settle();
    }

    /** Taps an item of the dialog shown last (a bottom menu, or a picker's confirm). */
    protected void pick(String item) throws InterruptedException {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }
}
