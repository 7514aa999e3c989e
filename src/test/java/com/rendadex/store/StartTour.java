/*
 * Launches the app from its launcher entry and walks the screens it starts one after another. Each
 * screen is built with Robolectric, settled, and printed with its class, whether it is finishing,
 * its visible texts and those of any showing dialog. The two tests differ only in what they store
 * before the launch, and they assert nothing: the printed tour is the output. StartTest also calls
 * launch to find where a start ends.
 */
package com.rendadex.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendadex.store.app.StoreApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.util.PrefsManager;
import stubs.ApiServer;

/**
 * Starts the app the way its host does: the API server stand-in answers from stubs/server/data, the
 * manifest's launcher activity is launched, and each screen it reaches is printed (its activity and its
 * visible texts, dialogs included). README: mvn -B test -Dtest=StartTour
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class StartTour {
    private ApiServer api;
    /**
     * The same PrefsManager the app uses, so what a test stores here is what the launched screens
     * read.
     */
    private final PrefsManager sp = StoreApplication.Companion.instance().getMSp();

    @Before
    public void startServer() throws Exception {
        api = new ApiServer(new File("stubs/server/data"));
        api.start(0);
    }

    @After
    public void stopServer() throws Exception {
        api.stop();
    }

    /** A first start: the consent dialog. */
    @Test
    public void firstStart() throws Exception {
        // Nothing is stored first, so the launch sees no consent given by this test.
        launch();
    }

    /** Consent given and a login stored: the store check, then the main screen with its first tab. */
    @Test
    public void withConsentAndLogin() throws Exception {
        sp.putBoolean("isReminder", true);
        sp.setToken("token-of-the-tour");
        sp.setUid("1001");
        launch();
    }

    /** Launches the launcher activity, follows every screen started in turn, and returns them in order. */
    static List<Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent through the package manager finds the manifest's launcher
        // activity, which is then set as the explicit component.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        List<Activity> reached = new ArrayList<>();
        // At most 10 screens are built, so screens that keep starting each other still end the
        // loop. It also stops when no started intent with a component is left.
        while (intent != null && reached.size() < 10) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Each screen is built from the intent that started it, so its extras carry over, and
            // it is settled before printing.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            reached.add(activity);
            ScreenTest.settle();
            print(activity);
            do {
                // Each poll uses up one started intent. Componentless ones are skipped, but
                // ProgressDialogActivity starts are not, unlike in ScreenTest.nextStarted.
                intent = shadowOf(app).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        return reached;
    }

    private static void print(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  " + texts(activity.getWindow().getDecorView()));
        // getShownDialogs lists every dialog shown so far, so only those still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  DIALOG " + dialog.getClass().getName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, and neither do its children. Text views with empty text are
        // also left out.
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are visited in index order and their lists appended, which gives a
            // depth-first layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
