package com.rendadex.store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What area C's screen tests share beside ScreenTest: forgetting the screens started so far, a dial's intent, dialogs. */
public abstract class CarScreens extends ScreenTest {
    /** Forgets the screens started so far, so the next one a test takes is the one its action starts. */
    protected void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The next started intent, component-less ones (a dial, a share) included. */
    protected Intent nextAnyStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The root view of the dialog shown last. */
    protected View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }
}
