/*
 * Drives the QianJi hub under Robolectric. Each test reaches the hub, switches a tab by clicking
 * that tab's layout, and then searches the window's decor view for the expected texts. The IM
 * state that the conversation tab reads is built through the SDK manager singleton before the tab
 * is clicked, so the messages and joined groups already exist when the list loads. The
 * system-message tab is fed by a canned HTTP answer that is registered before the hub opens. The
 * last test logs out first, so it reaches the error path.
 */
package com.rendadex.store.business.qianji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.ImScreenTest;
import com.rendadex.store.MainActivity;
import com.rendadex.store.R;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The QianJi hub, opened from the main screen's "+": its conversation, circle and system-message tabs. */
public class QianJiActivityTest extends ImScreenTest {

    /**
     * Grants the audio and storage permissions on the application shadow before anything starts.
     * It then logs in to IM, clicks the main screen's add layout and returns the hub activity that
     * the click started.
     */
    private QianJiActivity openHub() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = imLogin();
        click(main.findViewById(R.id.addLayout));
        return follow(QianJiActivity.class);
    }

    @Test
    public void conversationsTabListsChatsAndJoinedGroupsAndOpensTheChat() throws Exception {
        QianJiActivity hub = openHub();
        V2TIMManager im = V2TIMManager.getInstance();
        // This group's name ends in _CIRCLE. It gets a message too, so the conversation tab's
        // filter has something to leave out.
        im.joinGroup("G-dealers", null, ignore());
        im.joinGroup("G-dealers_CIRCLE", null, ignore());
        // Sends one private message to peer 2002 and one message to each group. The callbacks are
        // null because the assertions read only the rendered list.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("明天到店看车"), "2002", null, 0, null);
        im.sendGroupTextMessage("群里有新车", "G-dealers", 0, null);
        im.sendGroupTextMessage("圈子动态", "G-dealers_CIRCLE", 0, null);

        click(hub.findViewById(R.id.friendLayout));
        View root = hub.getWindow().getDecorView();
        assertNotNull(withText(root, "明天到店看车"));
        assertNotNull(withText(root, "群里有新车"));
        assertNull("circle groups are left out", withText(root, "圈子动态"));

        // Tapping a group row must open a group chat keyed by the group's id, not a one-to-one
        // chat with the sender.
        clickText(root, "群里有新车");
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("G-dealers", chat.chatInfo.getId());
        assertEquals(V2TIMConversation.V2TIM_GROUP, chat.chatInfo.getType());
    }

    @Test
    public void systemMessagesTabShowsTheServersMessages() throws Exception {
        answer("GET/api/customer/v2/msgMessage/system", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":"
                + "{\"total\":1,\"pages\":1,\"current\":1,\"records\":[{\"content\":\"您的车源已通过审核\",\"createdTime\":\"2026-12-01 10:00\"}]}}");
        QianJiActivity hub = openHub();
        click(hub.findViewById(R.id.msgLayout));
        // The query string is compared exactly, so both the parameter order and the first page
        // size of 10 are fixed.
        assertEquals("currentPage=1&pageSize=10", request("GET /api/customer/v2/msgMessage/system").getRequestUrl().encodedQuery());
        View root = hub.getWindow().getDecorView();
        assertNotNull(withText(root, "您的车源已通过审核"));
        assertNotNull(withText(root, "2026-12-01 10:00"));
    }

    @Test
    public void circleTabShowsTheCircleList() throws Exception {
        QianJiActivity hub = openHub();
        click(hub.findViewById(R.id.circleLayout));
        RecyclerView list = hub.findViewById(R.id.fragmentLayout).findViewById(R.id.mRecyclerView);
        assertTrue(list.isShown());
        // The count is exact: after the circle layout is clicked, the list inside the fragment
        // layout must be shown and hold five items.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void conversationsWithoutTheImLoginSayTheServiceIsDown() throws Exception {
        // Logging out, then opening the hub directly instead of through the main screen, leaves no
        // IM session. The conversation tab must then show the maintenance toast.
        V2TIMManager.getInstance().logout(ignore());
        QianJiActivity hub = open(QianJiActivity.class);
        click(hub.findViewById(R.id.friendLayout));
        assertEquals("服务器维护，请稍后再试！", toast());
    }
}
