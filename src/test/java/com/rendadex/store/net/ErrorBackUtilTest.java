/*
 * Feeds ErrorBackUtil.onErrorMsg failed OkGo responses and reads back the toast text. An unknown
 * host and a socket timeout get fixed network messages, any other exception shows its own message,
 * and the login-timeout message shows nothing.
 */
package com.rendadex.store.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What failed decides the message; a login timeout shows none (the logout already told the user). */
@RunWith(RobolectricTestRunner.class)
public class ErrorBackUtilTest {
    private static String toastFor(Throwable failure) {
        // Reset so that a toast from an earlier call can't be taken for this one; a null result
        // then means none was shown.
        ShadowToast.reset();
        ErrorBackUtil.onErrorMsg(Response.error(failure));
        // Runs what was posted to the main looper, so a toast shown through a post exists before
        // it is read.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // utilcodex shows its own view, the text in android.R.id.message
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachFailureHasItsMessage() {
        assertEquals("网络请求异常，请检查您的网络", toastFor(new UnknownHostException("app.store.example")));
        assertEquals("网络请求超时！", toastFor(new SocketTimeoutException()));
        assertEquals("门店不存在", toastFor(new IllegalStateException("门店不存在")));
    }

    @Test
    public void aLoginTimeoutShowsNoToast() {
        assertNull(toastFor(new IllegalStateException("登录超时，请重新登录")));
    }
}
