/*
 * Checks MainActivity on ScreenTest's stored login. Opening it requests the userSig and logs 1001
 * in to IM, and each bottom navigation item shows its own tab fragment. The add layout starts
 * QianJiActivity while a token is stored, and LoginActivity once the token is cleared and the
 * exchange is refused. shown finds the tab by visibility, so every selection is settled before it
 * is checked.
 */
package com.rendadex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rendadex.store.business.qianji.QianJiActivity;
import com.rendadex.store.business.register.LoginActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.car.first.CarSeriesFragment;
import app.factory.direct.FactoryDirectFragment;
import app.mine.MineFragment;
import app.zalletia.ZalleTiaListFragment;

/** The main screen: its four tabs, the IM login with the user's signature, and the "+" entry. */
public class MainActivityTest extends ScreenTest {

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    @Test
    public void logsInToImAndSwitchesBetweenTheFourTabs() throws Exception {
        answer("GET/api/live/v1/userSig", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":\"sig-1001\"}");
        MainActivity main = open(MainActivity.class);
        // This ties the IM login to the signature answer: request fails the test if the screen
        // never asked for it.
        request("GET /api/live/v1/userSig");
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());
        BottomNavigationView nav = main.findViewById(R.id.mBottomNav);
        assertTrue(shown(main) instanceof CarSeriesFragment);
        // The fragment switch is finished by settle, because fragment transactions are committed
        // on the main looper.
        nav.setSelectedItemId(R.id.menu_format);
        settle();
        assertTrue(shown(main) instanceof FactoryDirectFragment);
        nav.setSelectedItemId(R.id.menu_car_seek);
        settle();
        assertTrue(shown(main) instanceof ZalleTiaListFragment);
        nav.setSelectedItemId(R.id.action_contract);
        settle();
        assertTrue(shown(main) instanceof MineFragment);
        // Back to tabs shown before: their fragments come back with new views.
        nav.setSelectedItemId(R.id.action_chat);
        settle();
        assertTrue(shown(main) instanceof CarSeriesFragment);
        nav.setSelectedItemId(R.id.menu_car_seek);
        settle();
        assertTrue(shown(main) instanceof ZalleTiaListFragment);
        nav.setSelectedItemId(R.id.action_contract);
        settle();
        assertTrue(shown(main) instanceof MineFragment);
    }

    @Test
    public void plusOpensQianJiOrTheLoginWithoutAToken() throws Exception {
        // The permissions are granted before open. The empty loop after open then drains every
        // screen started while opening, so the nextStarted after the tap sees only what the tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = open(MainActivity.class);
        while (nextStarted() != null) ;
        click(main.findViewById(R.id.addLayout));
        assertEquals(QianJiActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Clearing the token and refusing the exchange, then idling a second to let the tap
        // debounce pass, is what turns the second tap toward LoginActivity.
        sp.clearToken();
        answer("POST/api/auth/oauth/token", "{\"success\":false,\"code\":\"500\",\"message\":\"refused\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(main.findViewById(R.id.addLayout));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
