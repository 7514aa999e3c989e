/*
 * Sends OkGoUtil requests to full https addresses and reads them back from the MockWebServer
 * inside ApiServer, checking the path, headers and body that arrived. A fresh server is started
 * before each test and stopped after it. The preferences that hold the token are shared, so each
 * test sets or clears the token before sending.
 */
package com.rendadex.store.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.rendadex.store.app.StoreApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.util.PrefsManager;
import stubs.ApiServer;

/** Every request carries the common headers; the bearer token only once a login is stored. */
@RunWith(RobolectricTestRunner.class)
public class OkGoUtilTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private ApiServer api;
    /**
     * These are the app's own preferences, so the token set here is the one the requests are built
     * from, and it carries over between tests.
     */
    private final PrefsManager sp = StoreApplication.Companion.instance().getMSp();

    /**
     * Discards the response; the tests only look at what the server received.
     */
    private static final AbsCallback<String> IGNORED = new AbsCallback<String>() {
        @Override
        public String convertResponse(okhttp3.Response response) {
            return null;
        }

        @Override
        public void onSuccess(Response<String> response) {
        }
    };

    @Before
    public void startServer() throws Exception {
        api = new ApiServer(data.getRoot());
        api.start(0);
    }

    @After
    public void stopServer() throws Exception {
        api.stop();
    }

    private RecordedRequest sent() throws InterruptedException {
        // execute is asynchronous, so this waits up to ten seconds for the request and gives null
        // if none arrived.
        return api.server.takeRequest(10, TimeUnit.SECONDS);
    }

    @Test
    public void aStoredTokenGoesAsBearerBesideTheCommonHeaders() throws Exception {
        sp.setToken("t0k3n");
        sp.putString("appVersion", "2.1.0");
        OkGoUtil.<String>get("https://app.store.example/api/store/v1/store/storeUserList").params("size", 10).execute(IGNORED);
        RecordedRequest request = sent();
        assertEquals("/api/store/v1/store/storeUserList?size=10", request.getPath());
        // The token goes with a lowercase bearer prefix.
        assertEquals("bearer t0k3n", request.getHeader("Authorization"));
        assertEquals("ANDROID", request.getHeader("platform"));
        assertEquals("2.1.0", request.getHeader("appVersion"));
    }

    @Test
    public void withoutALoginNoAuthorizationIsSent() throws Exception {
        sp.clearToken();
        OkGoUtil.<String>post("https://api.example/api/store/v2/store/addStoreUser").upJson("{\"name\":\"a\"}").execute(IGNORED);
        RecordedRequest request = sent();
        assertEquals("POST", request.getMethod());
        // With the token cleared, the header is absent, not empty.
        assertNull(request.getHeader("Authorization"));
        assertEquals("{\"name\":\"a\"}", request.getBody().readUtf8());
    }
}
