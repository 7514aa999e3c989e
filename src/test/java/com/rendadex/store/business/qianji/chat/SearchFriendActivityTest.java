/*
 * Covers the friend search reached from the hub's conversation tab. The typed query is trimmed and
 * sent as the key parameter of the followed-users request. The results then replace the button
 * area, and tapping one opens a one-to-one chat. A blank query must send no request at all. Unlike
 * the other chat tests, this one needs no IM login.
 */
package com.rendadex.store.business.qianji.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.qianji.QianJiActivity;
import com.tencent.imsdk.v2.V2TIMConversation;

import org.junit.Test;

/** Search friends, opened from the conversation tab's search row: the followed users found, a tap opens the chat. */
public class SearchFriendActivityTest extends ScreenTest {

    /**
     * Opens the hub directly, switches to the conversation tab and taps its search row, then
     * returns the search screen that was started.
     */
    private SearchFriendActivity openSearch() throws Exception {
        QianJiActivity hub = open(QianJiActivity.class);
        click(hub.findViewById(R.id.friendLayout));
        click(hub.findViewById(R.id.searchLayout));
        return follow(SearchFriendActivity.class);
    }

    @Test
    public void friendFoundOpensTheChat() throws Exception {
        answer("GET/api/customer/v1/userFans/followFans", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":"
                + "[{\"uid\":\"3001\",\"nickname\":\"张三\"},{\"uid\":\"3002\",\"nickname\":\"张小明\"}]}");
        SearchFriendActivity search = openSearch();
        EditText query = search.findViewById(R.id.searchEt);
        // The surrounding spaces must be trimmed, so the encoded query carries only the single
        // character, percent-encoded in UTF-8.
        query.setText(" 张 ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("key=%E5%BC%A0", request("GET /api/customer/v1/userFans/followFans").getRequestUrl().encodedQuery());
        assertEquals(View.GONE, search.findViewById(R.id.btnLayout).getVisibility());

        // The second match is tapped, so the opened chat must carry that entry's uid and nickname,
        // not the first match's.
        clickText(search.findViewById(R.id.mRecyclerView), "张小明");
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("3002", chat.chatInfo.getId());
        assertEquals("张小明", chat.chatInfo.getChatName());
        assertEquals(V2TIMConversation.V2TIM_C2C, chat.chatInfo.getType());
    }

    @Test
    public void blankQueryAsksNothing() throws Exception {
        SearchFriendActivity search = openSearch();
        // The request count is taken after the screen has opened, so only a request caused by the
        // blank search could change it.
        int before = api.server.getRequestCount();
        EditText query = search.findViewById(R.id.searchEt);
        query.setText("  ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.btnLayout).getVisibility());
        assertEquals(before, api.server.getRequestCount());
    }
}
