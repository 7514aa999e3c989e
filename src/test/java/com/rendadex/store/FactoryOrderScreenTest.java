package com.rendadex.store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/**
 * What the factory, order and entrust screens' tests share: the latest toast's text, and for the screens that
 * upload a picked picture to OSS the picker's answer with a small file, the OSS token pointing the upload at
 * the API stand-in and a wait for the upload's thread.
 */
public abstract class FactoryOrderScreenTest extends ScreenTest {

    /** The latest toast's text (utilcodex shows its own view, the text in android.R.id.message), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * A list's row, scrolled into view; half a second is let pass first, since the rows' debounced clicks
     * count from the device's start.
     */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the screen's picture picker (started for requestCode) with one picked file. */
    protected void pick(Activity screen, int requestCode) throws Exception {
        Intent picker = nextStarted();
        if (picker == null) fail("no picture picker started");
        File picture = data.newFile("picked" + System.nanoTime() + ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setFileName(picture.getName());
        media.setPath(picture.getPath());
        media.setAndroidQToPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        settle();
    }

    /** The OSS token answer, its endpoint the API stand-in. */
    protected void ossToken() throws IOException {
        answer("GET/api/file/v1/oss/upload-token", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":{"
                + "\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"securityToken\":\"token\",\"bucketName\":\"store\","
                + "\"dir\":\"orders\",\"endpoint\":\"" + System.getProperty("store.api.base") + "\"}}");
    }

    /** Settles until the condition holds (the OSS upload runs on its own thread), at most 15 s. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            settle();
        }
        if (!condition.getAsBoolean()) fail("the upload did not end");
    }
}
