package com.rendadex.store;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What area C's screen tests share beside ScreenTest: clearing started screens, waiting on the OSS upload, dialogs. */
public abstract class CarScreens extends ScreenTest {
    /**
     * Screens of earlier tests are never destroyed, so they would stay on the default EventBus and answer this
     * test's messages against its server: every subscriber is let go before and after each test.
     */
    @Before
    @After
    public void forgetSubscribers() {
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) EventBus.getDefault().unregister(subscriber);
    }

    /** Forgets the screens started so far, so the next one a test takes is the one its action starts. */
    protected void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The next started intent, component-less ones (a dial) included. */
    protected Intent nextAnyStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Settles until the condition holds, for work off OkGo's threads (the OSS SDK's upload), at most ~10 s. */
    protected void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            settle();
        }
    }

    /** The text of the latest toast (utilcodex shows its own view, the text in android.R.id.message), or null. */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The root view of the dialog shown last. */
    protected View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }
}
