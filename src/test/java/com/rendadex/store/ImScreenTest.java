package com.rendadex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the IM, map and live screen tests share: the app's IM login, pictures picked, the OSS token, waiting on the OSS SDK. */
public abstract class ImScreenTest extends ScreenTest {

    /** The main screen logs in to IM with the server's signature and registers the custom messages. */
    protected MainActivity imLogin() throws Exception {
        // As in a fresh process: no custom-message hooks are left from an earlier test's main screen.
        TUIKitListenerManager.getInstance().getTUIChatListeners().clear();
        answer("GET/api/live/v1/userSig", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":\"sig-1001\"}");
        MainActivity main = open(MainActivity.class);
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());
        return main;
    }

    /** The chat as a conversation row or a friend found opens it: extra "chatInfo". */
    protected static Intent chatWith(String id, String name, int type) {
        ChatInfo info = new ChatInfo();
        info.setId(id);
        info.setChatName(name);
        info.setType(type);
        return new Intent().putExtra("chatInfo", info);
    }

    /** The upload token: the OSS SDK puts to this server, which accepts uploads outside /api/. */
    protected void ossToken() throws Exception {
        answer("GET/api/file/v1/oss/upload-token", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":{"
                + "\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"securityToken\":\"token\",\"bucketName\":\"bucket\","
                + "\"endpoint\":\"" + System.getProperty("store.api.base") + "\",\"dir\":\"zero\"}}");
    }

    /** Settles until the condition holds (the OSS SDK calls back from its own threads). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
            Thread.sleep(50);
        }
        assertTrue("not seen: " + what, condition.getAsBoolean());
    }

    /** The latest toast's text: utilcodex shows its own view, the text in android.R.id.message. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A small picture file as the picker hands it over. */
    protected File picture(String name) throws Exception {
        File file = data.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The next screen started for a result (the main screen's permission requests left aside). */
    protected static ShadowActivity.IntentForResult nextForResult(Activity screen) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction()));
        return started;
    }

    /**
     * As in a fresh process, the bus has no subscribers: an earlier test's screens were never destroyed and
     * would otherwise still hear this test's events (and open their own pickers first).
     */
    @Before
    public void freshBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The picker ignores a tap within 800 ms of its last one, by a clock that starts anew in each test. */
    @Before
    public void pickerReady() throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Answers the picker the screen started for a result with one picture. */
    protected void pick(Activity screen, File file) throws InterruptedException {
        ShadowActivity.IntentForResult started = nextForResult(screen);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        media.setFileName(file.getName());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
        settle();
    }
}
