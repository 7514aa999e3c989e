/*
 * Exercises the store's live push screen: starting a push with a title, the IM room it joins,
 * comments, likes and counts from another user, a viewer's card, stopping with a summary, choosing
 * a cover, the beauty panel, the car list and the checks made on start. startLive() answers the
 * create-push call for store 2001, opens the screen, fills the title and presses start. The later
 * steps in each test assume the room and the IM login that the reply names. The viewer side is
 * played by logging the same IM client in as 2002 and then back as 1001.
 */
package com.rendadex.store.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rendadex.store.ImScreenTest;
import com.rendadex.store.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The store's live push, opened from the store page with extra "storeId". */
public class LivePusherActivityTest extends ImScreenTest {
    // The screen's views by the numeric ids it looks them up with.
    private static final int BACK = 2131296301;
    private static final int COVER = 2131296303;
    private static final int BEAUTY = 2131296304;
    private static final int VIEWER_COUNT = 2131296310;
    private static final int TOP_BAR = 2131296314;
    private static final int POPULARITY = 2131296315;
    private static final int HEARTS = 2131296325;
    private static final int CHAT_LIST = 2131296317;
    private static final int SHARE = 2131296287;
    private static final int COMMENT_INPUT = 2131296297;
    private static final int COMMENT_SEND = 2131296299;
    private static final int START = 2131296330;
    private static final int TITLE = 2131296332;
    private static final int SUMMARY = 2131296293;
    private static final int SUMMARY_TIMES = 2131296294;
    private static final int SUMMARY_CLOSE = 2131296291;
    private static final int CARD = 2131296340;
    private static final int CARD_NAME = 2131296341;
    private static final int CARD_CHAT = 2131296335;
    private static final int CARD_AIT = 2131296336;

    /**
     * The create-push reply: id L1 is the live used in later paths, chatroomId is the IM group the
     * screen joins, and pullUid with userSig is the anchor's IM login.
     */
    private static final String LIVE = "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":{\"id\":\"L1\","
            + "\"chatroomId\":\"LIVE-L1\",\"pushFlow\":\"rtmp://push.example/live/L1 \",\"pullUid\":\"1001\",\"nickname\":\"店长\",\"userSig\":\"sig-1001\"}}";

    private LivePusherActivity openPusher() throws Exception {
        return open(LivePusherActivity.class, new Intent().putExtra("storeId", "2001"));
    }

    private LivePusherActivity startLive() throws Exception {
        return startLive(LIVE);
    }

    /**
     * The create call is answered before the screen opens because start sends it at once. The
     * title is filled because start refuses a blank one.
     */
    private LivePusherActivity startLive(String live) throws Exception {
        answer("POST/api/live/v2/addStoreLivePush/2001", live);
        LivePusherActivity pusher = openPusher();
        ((EditText) pusher.findViewById(TITLE)).setText("周末特价车");
        click(pusher.findViewById(START));
        return pusher;
    }

    @Test
    public void startPushesJoinsTheRoomAndShowsCommentsViewersAndHearts() throws Exception {
        LivePusherActivity pusher = startLive();
        JSONObject open = new JSONObject(request("POST /api/live/v2/addStoreLivePush/2001").getBody().readUtf8());
        assertEquals("周末特价车", open.getString("title"));
        // With no cover chosen, pushStatus 0 and a cover from the system live folder are sent.
        assertEquals(0, open.getInt("pushStatus"));
        assertTrue(open.getString("liveImg").startsWith("https://oss.example/zero/prod/live/live0"));
        assertEquals(View.VISIBLE, pusher.findViewById(TOP_BAR).getVisibility());
        assertEquals(View.GONE, pusher.findViewById(START).getVisibility());
        // The IM login user is pullUid from the reply, not the store id.
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());

        ((EditText) pusher.findViewById(COMMENT_INPUT)).setText("欢迎来看车");
        click(pusher.findViewById(COMMENT_SEND));
        JSONObject comment = new JSONObject(request("POST /api/live/v1/comment").getBody().readUtf8());
        assertEquals("L1", comment.getString("liveId"));
        assertEquals("欢迎来看车", comment.getString("content"));
        // The anchor's own comment is posted with the live id and also shown locally, with the
        // anchor prefix and the nickname from the reply.
        assertNotNull(withText(pusher.findViewById(CHAT_LIST), "【主播】店长：欢迎来看车"));

        // A viewer comes into the room from another device, comments, likes; the server counts the room.
        ViewGroup hearts = pusher.findViewById(HEARTS);
        // The heart count is read first, so only the effect of the single like is measured: one
        // like, one extra heart.
        int heartsBefore = hearts.getChildCount();
        V2TIMManager im = V2TIMManager.getInstance();
        // The sends that follow come from 2002. Logging back in as 1001 returns the client to the
        // anchor before the anchor's screen is checked.
        im.login("2002", "sig-2002", ignore());
        im.joinGroup("LIVE-L1", null, ignore());
        im.sendGroupTextMessage("这台车多少钱", "LIVE-L1", 2, null);
        im.sendGroupCustomMessage("{\"type\":\"like\"}".getBytes(), "LIVE-L1", 2, null);
        im.sendGroupCustomMessage("{\"type\":\"userCount\",\"number\":35}".getBytes(), "LIVE-L1", 2, null);
        im.login("1001", "sig-1001", ignore());
        // The heart is already there without settle(), while the chat lines and the counts below
        // only appear after it.
        assertEquals(heartsBefore + 1, hearts.getChildCount());
        settle();
        assertNotNull(withText(pusher.findViewById(CHAT_LIST), "2002进来了"));
        assertNotNull(withText(pusher.findViewById(CHAT_LIST), "2002：这台车多少钱"));
        // The viewer count 2 is the group's members, the anchor and 2002, while the popularity 35
        // is taken from the userCount message's number. The two figures come from different
        // sources.
        assertEquals("2", ((TextView) pusher.findViewById(VIEWER_COUNT)).getText().toString());
        assertEquals("本场人气值35", ((TextView) pusher.findViewById(POPULARITY)).getText().toString());
    }

    @Test
    public void aViewersCommentOpensTheirCardForAChatOrAnAit() throws Exception {
        // The viewer's card loads this summary by uid, and its nickname is what the card, the chat
        // and the ait use.
        answer("GET/api/customer/v2/msgUserSummary/other/2002", ok("{\"id\":\"2002\",\"nickname\":\"小王\",\"fansNumber\":\"3\"}"));
        // a room of its own: the IM stand-in keeps its groups' members from test to test
        LivePusherActivity pusher = startLive(LIVE.replace("LIVE-L1", "LIVE-L2"));
        V2TIMManager im = V2TIMManager.getInstance();
        im.login("2002", "sig-2002", ignore());
        im.joinGroup("LIVE-L2", null, ignore());
        im.sendGroupTextMessage("这台车多少钱", "LIVE-L2", 2, null);
        im.login("1001", "sig-1001", ignore());
        settle();
        // Tapping the viewer's chat line fetches their summary and opens the card.
        click(withText(pusher.findViewById(CHAT_LIST), "2002：这台车多少钱"));
        request("GET /api/customer/v2/msgUserSummary/other/2002");
        assertEquals(View.VISIBLE, pusher.findViewById(CARD).getVisibility());
        assertEquals("小王", ((TextView) pusher.findViewById(CARD_NAME)).getText().toString());
        click(pusher.findViewById(CARD_CHAT));
        // The chat opens under the viewer's id but with the nickname from the summary, not the uid
        // shown in the chat line.
        ChatInfo chat = (ChatInfo) nextStarted().getSerializableExtra("chatInfo");
        assertEquals("2002", chat.getId());
        assertEquals("小王", chat.getChatName());

        // Time is moved on before the same line is tapped again, as the start-check test does
        // before its second press, so the repeat tap is not dropped as a double click.
        aSecondLater();
        click(withText(pusher.findViewById(CHAT_LIST), "2002：这台车多少钱"));
        click(pusher.findViewById(CARD_AIT));
        // Ait sets the input's hint to @ followed by the nickname; the input's text is left alone.
        assertEquals("@小王", ((EditText) pusher.findViewById(COMMENT_INPUT)).getHint().toString());
    }

    @Test
    public void stopAsksFirstThenEndsTheLiveAndShowsTheSummary() throws Exception {
        // watchTimes 8 from the stop reply is shown as "8次" in the summary; the other fields are
        // not checked.
        answer("PUT/api/live/v1/stop/L1", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":"
                + "{\"watchTimes\":\"8\",\"watchSecondStr\":\"4秒\",\"commentCount\":\"10\"}}");
        LivePusherActivity pusher = startLive();
        // Back on a running live asks for confirmation instead of leaving, and the stop call goes
        // out only after the dialog's submit.
        click(pusher.findViewById(BACK));
        View confirm = dialogView();
        assertNotNull(withText(confirm, "是否结束直播？"));
        click(confirm.findViewById(R.id.submit));
        request("PUT /api/live/v1/stop/L1");
        assertEquals(View.VISIBLE, pusher.findViewById(SUMMARY).getVisibility());
        assertEquals("8次", ((TextView) pusher.findViewById(SUMMARY_TIMES)).getText().toString());

        click(pusher.findViewById(SUMMARY_CLOSE));
        // Closing the summary finishes the screen.
        assertTrue(pusher.isFinishing());
    }

    @Test
    public void systemCoverIsChosenForTheLive() throws Exception {
        // Two system covers are offered and the test picks the second, so a wrong index would send
        // live01 instead of live02.
        answer("GET/api/live/v1/liveImage", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":"
                + "[\"https://oss.example/zero/prod/live/live01.png\",\"https://oss.example/zero/prod/live/live02.png\"]}");
        answer("POST/api/live/v2/addStoreLivePush/2001", LIVE);
        LivePusherActivity pusher = openPusher();
        click(pusher.findViewById(COVER));
        clickText(dialogView(), "选择系统封面");
        // Request code 88 is how the cover list's result gets matched back to the pusher.
        ShadowActivity.IntentForResult started = nextForResult(pusher);
        assertEquals(88, started.requestCode);
        // The cover list is opened from the captured intent, and its result is handed back with
        // receiveResult. The two screens do not run together here.
        SelectLiveCoverActivity covers = open(SelectLiveCoverActivity.class, started.intent);
        androidx.recyclerview.widget.RecyclerView list = covers.findViewById(R.id.mRecyclerView);
        click(list.getChildAt(1).findViewById(R.id.iv_image));
        assertEquals(Activity.RESULT_OK, shadowOf(covers).getResultCode());
        shadowOf(pusher).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(covers).getResultIntent());

        click(pusher.findViewById(START));
        JSONObject open = new JSONObject(request("POST /api/live/v2/addStoreLivePush/2001").getBody().readUtf8());
        assertEquals("https://oss.example/zero/prod/live/live02.png", open.getString("liveImg"));
    }

    @Test
    public void uploadedCoverIsUsedForTheLive() throws Exception {
        ossToken();
        answer("POST/api/live/v2/addStoreLivePush/2001", LIVE);
        LivePusherActivity pusher = openPusher();
        click(pusher.findViewById(COVER));
        clickText(dialogView(), "上传封面（建议图片比例 3:4）");
        pick(pusher, picture("cover.png"));
        // At least two requests must have gone out after the pick before start is pressed, so the
        // cover upload has completed and its URL is the one sent.
        until(() -> api.server.getRequestCount() >= 2);
        settle();
        click(pusher.findViewById(START));
        JSONObject open = new JSONObject(request("POST /api/live/v2/addStoreLivePush/2001").getBody().readUtf8());
        // Uploaded covers live under liveCover rather than the system live folder. The message
        // argument prints the actual URL if the check fails.
        assertTrue(open.getString("liveImg"), open.getString("liveImg").startsWith("https://oss.example/zero/liveCover/"));
    }

    @Test
    public void beautyPanelShowsFiltersAndBeautyLevels() throws Exception {
        LivePusherActivity pusher = openPusher();
        click(pusher.findViewById(BEAUTY));
        View panel = pusher.findViewById(R.id.id_beauty_filter_list);
        // The clickable container is on the parent row of the filter name, so the click goes there
        // and not to the text. Filter 樱红 shows level 8, and the beauty tab then shows 光滑 at level
        // 4.
        click(((View) withText(panel, "樱红").getParent()).findViewById(R.id.fl_container));
        assertEquals("8", ((TextView) pusher.findViewById(R.id.id_setting_text)).getText().toString());
        click(pusher.findViewById(R.id.rl_tab_beauty));
        assertNotNull(withText(panel, "光滑"));
        assertEquals("4", ((TextView) pusher.findViewById(R.id.id_setting_text)).getText().toString());
    }

    @Test
    public void carListShowsTheLiveCarsAndMarksOneViewed() throws Exception {
        // One car of type 0, so the sheet title counts 车型（1）.
        answer("GET/api/live/v1/liveCar/L1", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":"
                + "[{\"id\":\"P1\",\"seriesName\":\"宝马X5\",\"price\":\"450000\",\"type\":0}]}");
        LivePusherActivity pusher = startLive();
        click(pusher.findViewById(SHARE));
        View sheet = dialogView();
        assertNotNull(withText(sheet, "车型（1）"));
        assertNotNull(withText(sheet, "宝马X5"));
        // The status button marks the car as viewed; the path carries the live id and then the car
        // id.
        click(sheet.findViewById(R.id.button_status));
        request("PUT /api/live/v1/liveCar/kanche/L1/P1");
    }

    @Test
    public void startNeedsATitleAndShowsTheServersRefusal() throws Exception {
        LivePusherActivity pusher = openPusher();
        // A title of a single space is refused like an empty one, and no request is sent.
        int before = api.server.getRequestCount();
        ((EditText) pusher.findViewById(TITLE)).setText(" ");
        click(pusher.findViewById(START));
        assertEquals("请输入直播标题", toast());
        assertEquals(before, api.server.getRequestCount());

        // The clock is moved on so the second press is handled rather than taken as a repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The refusal has success false, and its message is toasted word for word.
        answer("POST/api/live/v2/addStoreLivePush/2001", "{\"success\":false,\"code\":\"500\",\"message\":\"门店未开通直播\"}");
        ((EditText) pusher.findViewById(TITLE)).setText("周末特价车");
        click(pusher.findViewById(START));
        assertEquals("门店未开通直播", toast());
        // After a refusal, start stays enabled and visible, so the user can try again.
        assertTrue(pusher.findViewById(START).isEnabled());
        assertEquals(View.VISIBLE, pusher.findViewById(START).getVisibility());
    }
}
