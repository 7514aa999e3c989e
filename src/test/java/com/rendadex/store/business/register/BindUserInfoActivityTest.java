/*
 * Tests the step that binds a user's name, role and avatar to a store passed in as a BindStoreBean
 * under the data extra. The role list comes from a canned dictionary answer, and the avatar goes
 * through the upload token. Submitting must post to addStoreUser, start the main screen and finish
 * this screen. The second test checks the validation order, name first and then role, and confirms
 * that no submit request is made.
 */
package com.rendadex.store.business.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.rendadex.store.MainActivity;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.entity.BindStoreBean;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;

/** Binding the user's details to the chosen store: name, role, avatar, then the main screen. */
public class BindUserInfoActivityTest extends ScreenTest {
    /**
     * Two roles are offered and the test picks the second, so the id sent must be 12.
     */
    private static final String ROLES = "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":["
            + "{\"id\":\"11\",\"value\":\"店长\"},{\"id\":\"12\",\"value\":\"销售\"}]}";

    private BindUserInfoActivity openForStore() throws Exception {
        answer("GET/api/store/v1/dictionary/type/MYROLE", ROLES);
        BindStoreBean store = new BindStoreBean();
        store.storeId = "2004";
        store.storeName = "West Motors";
        store.phone = "13800000001";
        return open(BindUserInfoActivity.class, new Intent().putExtra("data", store));
    }

    @Test
    public void bindsNameRoleAndUploadedAvatarThenOpensMain() throws Exception {
        BindUserInfoActivity bind = openForStore();
        View root = bind.getWindow().getDecorView();
        // The store name from the extra must be shown on the screen.
        assertTrue(withText(root, "West Motors") != null);
        ((EditText) bind.findViewById(R.id.nameEt)).setText("Zhao Min");
        click(bind.findViewById(R.id.roleTypeLayout));
        clickText(dialogView(), "销售");

        ossToken();
        click(bind.findViewById(R.id.headIv));
        // Picks an image for the head view, then requires that the upload-token request was made.
        pick(bind);
        request("GET /api/file/v1/oss/upload-token");
        // Waits up to ten seconds until the server has seen three requests, the role list and the
        // token among them. It then sleeps and pumps the main looper ten times so the upload's
        // result reaches the screen before submit.
        for (long end = System.currentTimeMillis() + 10000; api.server.getRequestCount() < 3 && System.currentTimeMillis() < end; ) Thread.sleep(50);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            settle();
        }

        clickText(root, "提交");
        // The body is parsed as JSON, and the head image address must start with the store folder
        // on the upload host.
        JSONObject sent = new JSONObject(request("POST /api/store/v2/store/addStoreUser").getBody().readUtf8());
        assertEquals("Zhao Min", sent.getString("nickname"));
        assertEquals("12", sent.getString("myRoleId"));
        assertTrue(sent.getString("headSculpture").startsWith("https://files.shop.example/zero/store/"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void nameAndRoleAreRequired() throws Exception {
        BindUserInfoActivity bind = openForStore();
        View root = bind.getWindow().getDecorView();
        clickText(root, "提交");
        assertEquals("请输入姓名", toast());
        ((EditText) bind.findViewById(R.id.nameEt)).setText("Zhao Min");
        // Moves the main looper on one second before the second submit. That submit must then fail
        // on the missing role.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickText(root, "提交");
        assertEquals("请选择你的角色", toast());
        // Only the role dictionary request reached the server, because neither failed submit sent
        // anything.
        assertEquals(1, api.server.getRequestCount());
    }
}
