/*
 * Runs the real launch through StartTour.launch with consent and a login stored under store 2000.
 * The server answers either from stubs/server/data or from an empty folder holding only a refused
 * token exchange. Each test checks the last screen reached and what the preferences hold
 * afterwards. The class has its own folder, server and login instead of ScreenTest's, and each
 * test starts the server it needs before launching.
 */
package com.rendadex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.rendadex.store.app.StoreApplication;
import com.rendadex.store.business.register.LoginActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.car.first.CarSeriesFragment;
import app.common.util.PrefsManager;
import stubs.ApiServer;

/** The start with consent given and a login stored: the store check decides between the main screen and a new login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private ApiServer api;
    private final PrefsManager sp = StoreApplication.Companion.instance().getMSp();

    @Before
    public void storeLogin() {
        sp.putBoolean("isReminder", true);
        sp.setToken("token-1");
        sp.setUid("1001");
        // Both tests change this value: a found store leaves 2001, and a failed check leaves it
        // empty.
        sp.setStoreId("2000");
    }

    @After
    public void stopServer() throws Exception {
        api.stop();
    }

    @Test
    public void storeFoundOpensMainWithHomeTab() throws Exception {
        api = new ApiServer(new File("stubs/server/data"));
        api.start(0);
        List<Activity> screens = StartTour.launch();
        // launch returns the screens in the order reached, so the last one is where the start
        // ended.
        Activity main = screens.get(screens.size() - 1);
        assertTrue(main instanceof MainActivity);
        // The first fragment in the manager's list must be the home tab, and it must be visible.
        Fragment shown = ((MainActivity) main).getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof CarSeriesFragment);
        assertTrue(shown.isVisible());
        assertEquals("2001", sp.getStoreId());
    }

    @Test
    public void storeCheckFailedClearsLoginAndOpensOneClickLogin() throws Exception {
        // The store check has no answer (404), and the new login's token exchange is refused.
        File exchange = new File(data.getRoot(), "POST/api/auth/oauth/token.json");
        exchange.getParentFile().mkdirs();
        Files.write(exchange.toPath(), "{\"success\":false,\"code\":\"500\",\"message\":\"refused\"}".getBytes(StandardCharsets.UTF_8));
        api = new ApiServer(data.getRoot());
        api.start(0);
        // With only the token answer present, the store check gets no answer, and the start ends
        // on LoginActivity after clearing all three login values.
        List<Activity> screens = StartTour.launch();
        assertTrue(screens.get(screens.size() - 1) instanceof LoginActivity);
        assertEquals("", sp.getToken());
        assertEquals("", sp.getUid());
        assertEquals("", sp.getStoreId());
    }
}
