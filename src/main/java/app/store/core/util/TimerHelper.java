/*
 * Runs a Runnable on the main thread after a delay through one lazily created instance; delay()
 * captures the wait and subscribe() posts the action to the shared main-looper Handler.
 */
package app.store.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread once a delay has passed: getInstance().delay(ms).subscribe(action).
 */
public class TimerHelper {
    private static TimerHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TimerHelper getInstance() {
        if (instance == null) {
            instance = new TimerHelper();
        }
        return instance;
    }

    public Delay delay(long millis) {
        return new Delay(millis);
    }

    public class Delay {
        private final long millis;

        Delay(long millis) {
            this.millis = millis;
        }

        public void subscribe(Runnable action) {
            // Each call posts again, so subscribing twice on one Delay runs the action twice.
            handler.postDelayed(action, millis);
        }
    }
}
