package com.rendadex.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import com.lzy.okgo.OkGo;
import com.rendadex.store.app.StoreApplication;
import com.rendadex.store.dialog.ProgressDialogActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.util.PrefsManager;
import stubs.ApiServer;

/**
 * What the screen tests share: a stored login (consent given, token, uid 1001, store 2001), the API server
 * stand-in answering from a fresh folder that a test fills from src/test/data/&lt;set&gt; or with single answers,
 * and ways to open a screen, let it settle, follow the screen it starts, read the requests it made and the
 * toasts it showed, and answer its picture picker. The screens a test opened are destroyed after it, so their
 * EventBus subscriptions don't reach the next test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    protected ApiServer api;
    protected final PrefsManager sp = StoreApplication.Companion.instance().getMSp();
    private final List<RecordedRequest> seen = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void storedLoginAndServer() throws Exception {
        pickerReady();
        sp.putBoolean("isReminder", true);
        sp.setToken("token-1");
        sp.setUid("1001");
        sp.setStoreId("2001");
        api = new ApiServer(data.getRoot());
        api.start(0);
        // The app's debounced taps count from the device's start: a tap in its first half second is dropped.
        aSecondLater();
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> screen : opened) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        api.stop();
    }

    /** Copies a data set of src/test/data (METHOD/path.json files) into the server's folder. */
    protected void answers(String set) throws IOException {
        Path from = Paths.get("src/test/data", set);
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = data.getRoot().toPath().resolve(from.relativize(file).toString());
                Files.createDirectories(to.getParent());
                Files.copy(file, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** One answer: answer("GET/api/store/v1/store/list", "{...}"). */
    protected void answer(String methodAndPath, String json) throws IOException {
        File file = new File(data.getRoot(), methodAndPath + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The server's success envelope around the data. */
    protected static String ok(String data) {
        return "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":" + data + "}";
    }

    /** Opens a screen with the intent's extras (the starter's), set up and settled. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return open(screen, new Intent());
    }

    /** Builds the screen again from its saved state, as the system does after a rotation, and settles. */
    protected void recreate(Activity screen) throws InterruptedException {
        controllerOf(screen).recreate();
        settle();
    }

    /** Leaves a screen: paused, stopped and destroyed, with nothing settled after it. */
    protected void leave(Activity screen) {
        controllerOf(screen).pause().stop().destroy();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : opened) if (controller.get() == screen) return controller;
        throw new AssertionError("not opened: " + screen);
    }

    /** The next screen the app started (intents without a component, such as a dial, and the progress screen are skipped). */
    protected Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || intent.getComponent().getClassName().equals(ProgressDialogActivity.class.getName())));
        return intent;
    }

    /** Opens the next screen the app started, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent intent = nextStarted();
        assertNotNull("no screen started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return open(expected, intent);
    }

    /** The first request made to METHOD path since the last one taken, e.g. request("POST /api/store/v1/store/findcar/add"). */
    protected RecordedRequest request(String methodAndPath) throws InterruptedException {
        RecordedRequest taken;
        while ((taken = api.server.takeRequest(0, TimeUnit.MILLISECONDS)) != null) seen.add(taken);
        for (RecordedRequest request : seen) {
            if (methodAndPath.equals(request.getMethod() + " " + request.getRequestUrl().encodedPath())) {
                seen.remove(request);
                return request;
            }
        }
        fail("no request " + methodAndPath);
        return null;
    }

    /** Clicks the visible view whose text is the given one, or its nearest clickable parent, and settles. */
    protected void clickText(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    protected void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** The texts of utilcodex's toasts shown so far (ToastUtils puts the text in android.R.id.message of its own view). */
    protected static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }

    /** The latest toast's text (utilcodex's or a plain one), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Lets a second pass, so that a debounced tap (counted from the device's start) goes through. */
    protected static void aSecondLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A list's row, scrolled into view, a second later. */
    protected static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        aSecondLater();
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the screen's picture picker (PictureSelector, the next screen started) with one picked file. */
    protected void pick(Activity screen) throws Exception {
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
        pickerReady();
    }

    /** PictureSelector drops a start within 800 ms of the last one (a static field, kept across tests too). */
    protected static void pickerReady() throws ReflectiveOperationException {
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /** The OSS token answer, its endpoint the API stand-in, which accepts the upload. */
    protected void ossToken() throws IOException {
        answer("GET/api/file/v1/oss/upload-token", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":{"
                + "\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"securityToken\":\"token\",\"bucketName\":\"store\","
                + "\"dir\":\"zero\",\"endpoint\":\"" + System.getProperty("store.api.base") + "\"}}");
    }

    /** Settles until the condition holds (an OSS upload runs on its own thread), at most 15 s. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            settle();
        }
        if (!condition.getAsBoolean()) fail("the condition did not come about");
    }

    /** The root view of the dialog shown last. */
    protected static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    protected static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper on until no request is in flight and nothing is due within three seconds
     * (a timer further off, such as an SMS countdown, is left), at most 20 s of the app's time.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 3; i++) {
            looper.idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            long next = looper.getNextScheduledTaskTime().toMillis();
            boolean due = next != 0 && next - SystemClock.uptimeMillis() < 3000;
            quiet = OkGo.getOkHttpClient().dispatcher().runningCallsCount() > 0 || due ? 0 : quiet + 1;
        }
    }
}
