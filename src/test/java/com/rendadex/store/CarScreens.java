/*
 * Base class for the car-area screen tests, adding to ScreenTest two helpers over Robolectric's
 * record of started activities. Both read from the same queue of recorded intents: forgetStarted
 * empties it, and nextAnyStarted takes its next entry.
 */
package com.rendadex.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/** What area C's screen tests share beside ScreenTest: forgetting the screens started so far, a dial's intent. */
public abstract class CarScreens extends ScreenTest {
    /** Forgets the screens started so far, so the next one a test takes is the one its action starts. */
    protected void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The next started intent, component-less ones (a dial, a share) included. */
    protected Intent nextAnyStarted() {
        // Robolectric removes the intent it returns, so each call moves on to the next one and
        // returns null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
