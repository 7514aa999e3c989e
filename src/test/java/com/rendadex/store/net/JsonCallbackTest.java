/*
 * Opens MainActivity with canned answers: a user signature for the IM login, NO_LOGIN_001 for the
 * clue request and a refusal for any token request. It then checks the stored login, the IM user
 * and the screens started.
 */
package com.rendadex.store.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rendadex.store.MainActivity;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.my.SettingPowerActivity;
import com.rendadex.store.business.register.LoginActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;

/** An expired session (NO_LOGIN_001) on any request: the login is cleared, the IM left, the main screen closed, the login opened. */
public class JsonCallbackTest extends ScreenTest {

    @Test
    public void anExpiredSessionLogsOutAndOpensTheLogin() throws Exception {
        answer("GET/api/live/v1/userSig", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":\"sig-1001\"}");
        answer("GET/api/store/v1/store/clueShow", "{\"success\":false,\"code\":\"NO_LOGIN_001\",\"message\":\"token expired\"}");
        answer("POST/api/auth/oauth/token", "{\"success\":false,\"code\":\"500\",\"message\":\"refused\"}");
        MainActivity main = open(MainActivity.class);
        // The IM login has to have happened, or the null IM user checked below would prove
        // nothing.
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());
        while (nextStarted() != null) ;
        open(SettingPowerActivity.class);
        assertEquals("", sp.getToken());
        assertEquals("", sp.getUid());
        assertEquals("", sp.getStoreId());
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
