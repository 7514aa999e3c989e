/*
 * Builds on ScreenTest for the IM, map and live tests. imLogin opens MainActivity against a
 * written userSig answer and checks that the IM SDK reports user 1001. chatWith builds the intent
 * a chat screen reads. picture and pick hand a decodable PNG to a screen that started a picker for
 * a result. pick takes that picker through nextForResult, so it has to be called after the screen
 * has started it.
 */
package com.rendadex.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.shadows.ShadowActivity;

/** What the IM, map and live screen tests share: the app's IM login, the chat's extra, pictures picked. */
public abstract class ImScreenTest extends ScreenTest {

    /** The main screen logs in to IM with the server's signature and registers the custom messages. */
    protected MainActivity imLogin() throws Exception {
        // As in a fresh process: no custom-message hooks are left from an earlier test's main screen.
        TUIKitListenerManager.getInstance().getTUIChatListeners().clear();
        // The answer is written before open, because the assertion right after open expects the
        // login to have happened while the screen was set up and settled.
        answer("GET/api/live/v1/userSig", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":\"sig-1001\"}");
        MainActivity main = open(MainActivity.class);
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());
        return main;
    }

    /** A callback for the IM calls a test makes itself, whose answer it doesn't need. */
    protected static V2TIMCallback ignore() {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
    }

    /** The chat as a conversation row or a friend found opens it: extra "chatInfo". */
    protected static Intent chatWith(String id, String name, int type) {
        ChatInfo info = new ChatInfo();
        info.setId(id);
        info.setChatName(name);
        info.setType(type);
        return new Intent().putExtra("chatInfo", info);
    }

    /** A small picture file as the picker hands it over. */
    protected File picture(String name) throws Exception {
        File file = data.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x3 bitmap compressed losslessly gives a file that decodes as a real image.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The next screen started for a result (the main screen's permission requests left aside). */
    protected static ShadowActivity.IntentForResult nextForResult(Activity screen) {
        ShadowActivity.IntentForResult started;
        // Each poll removes one start for a result from the shadow's queue, so skipped permission
        // requests are used up too. Null means none is left.
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction()));
        return started;
    }

    /** Answers the picker the screen started for a result with one picture. */
    protected void pick(Activity screen, File file) throws InterruptedException {
        ShadowActivity.IntentForResult started = nextForResult(screen);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The plain path and the Android Q path both name the same file, so the screen finds it
        // whichever one it reads.
        media.setAndroidQToPath(file.getPath());
        media.setFileName(file.getName());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The result is matched to the screen's request by its intent, so the screen sees its own
        // request code. Unlike ScreenTest.pick, this overload does not reset the picker debounce.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
        settle();
    }
}
