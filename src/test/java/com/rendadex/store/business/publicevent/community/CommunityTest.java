/*
 * Covers publishing a community activity and its detail screen. Helpers set text, accept a
 * picker's preset, gather NumberPicker wheels depth-first, push the end time a step past the
 * start, and wait for a request count. The publish test keeps the end after the start and uploads
 * a cover and a picture before releasing. The rules test checks that validation stops release with
 * no request sent. The detail tests check joining, a private chat from the member list and the
 * group chat.
 */
package com.rendadex.store.business.publicevent.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.publicevent.PublicEventActivity;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Publishing a community activity (kind, pay type, times, addresses, cover and pictures) and its detail, join, members and chats. */
public class CommunityTest extends ScreenTest {

    private void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private void confirmPicker() throws Exception {
        settle();
        clickText(dialogView(), "确定");
    }

    /**
     * Walks depth-first, so the wheels arrive in layout order. The same list is filled and
     * returned, so the call can be nested in one expression.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /** Turns the shown time picker (month, day, hour, minute; the year hidden) on: its minute, or the next wheel left that can turn. */
    private static void aStepLater() {
        List<NumberPicker> wheels = wheels(dialogView(), new ArrayList<>());
        // With year, month, day, hour and minute collected, index 4 is the minute wheel.
        int i = 4;
        while (wheels.get(i).getValue() == wheels.get(i).getMaxValue()) i--;
        wheels.get(i).setValue(wheels.get(i).getValue() + 1);
    }

    private void awaitRequests(int count) throws Exception {
        // Settles at most 100 times and stops early once the count is reached. If the count is
        // never reached, the later request(...) reads will report it.
        for (int i = 0; i < 100 && api.server.getRequestCount() < count; i++) settle();
    }

    @Test
    public void publishOfflinePaidActivityOpensSuccessThenDetail() throws Exception {
        answers("publicevents");
        ossToken();
        PublicEventActivity events = open(PublicEventActivity.class);
        click(events.findViewById(R.id.releaseEventTv));
        ReleaseCommunityActivity release = follow(ReleaseCommunityActivity.class);
        text(release, R.id.titleEt, "Car meet");
        text(release, R.id.contentEdit, "Meet at the lake");
        // Offline with pay on site is sent as typeId 2 and costTypeId 2.
        click(release.findViewById(R.id.offlineEvent));
        click(release.findViewById(R.id.localPay));
        text(release, R.id.payEdit, "50");
        click(release.findViewById(R.id.startTimeBtn));
        confirmPicker();
        click(release.findViewById(R.id.endTimeBtn));
        settle();
        // Moves the end past the picker's preset so that the sent endTime is greater than
        // startTime.
        aStepLater();
        clickText(dialogView(), "确定");
        click(release.findViewById(R.id.selectAddressLayout));
        // Accepts the preset city, which is sent as 110100.
        confirmPicker();
        text(release, R.id.selectAddressEdit, "Lake road 1");
        // Copies the activity address into the gather fields, hence gatherCityId equals cityId and
        // gatherDetailAddress equals the typed road.
        click(release.findViewById(R.id.identicalAddressLayout));

        int before = api.server.getRequestCount();
        click(release.findViewById(R.id.addImageLayout));
        pick(release);
        // Picking the cover sets off two requests, which are awaited before the next picture is
        // picked.
        awaitRequests(before + 2);
        aSecondLater();
        RecyclerView pics = release.findViewById(R.id.releaseCommunityRecycler);
        click(pics.getChildAt(pics.getChildCount() - 1));
        pick(release);

        before = api.server.getRequestCount();
        click(release.findViewById(R.id.releaseBtn));
        // Release sets off three more requests, awaited before addActivity is read.
        awaitRequests(before + 3);
        settle();
        JSONObject sent = new JSONObject(request("POST /api/activity/v1/activityService/addActivity").getBody().readUtf8());
        assertEquals("Car meet", sent.getString("title"));
        assertEquals(2, sent.getInt("typeId"));
        assertEquals(2, sent.getInt("costTypeId"));
        assertEquals("50", sent.getString("cost"));
        assertTrue(sent.getLong("endTime") > sent.getLong("startTime"));
        assertEquals("110100", sent.getString("cityId"));
        assertEquals("110100", sent.getString("gatherCityId"));
        assertEquals("Lake road 1", sent.getString("gatherDetailAddress"));
        // The cover is stored under the liveCover folder, while the pictures share only the base.
        assertEquals(true, sent.getString("poster").startsWith("https://files.example/zero/liveCover/"));
        assertEquals(true, sent.getJSONArray("supplementPicList").getJSONObject(0).getString("imageUrl").startsWith("https://files.example/zero/"));
        assertEquals("发布成功", toast());

        CommunityEventSuccessActivity success = follow(CommunityEventSuccessActivity.class);
        click(success.findViewById(R.id.jumpLayout));
        CommunityDetailActivity detail = follow(CommunityDetailActivity.class);
        assertEquals("Car meet", ((TextView) detail.findViewById(R.id.nameTv)).getText().toString());
    }

    @Test
    public void releaseRulesStopBeforeUpload() throws Exception {
        // No answers are registered, so any request would show up in the count checked at the end.
        ReleaseCommunityActivity release = open(ReleaseCommunityActivity.class);
        click(release.findViewById(R.id.releaseBtn));
        assertEquals("请至少上传一张图片", toast());
        // Online pay reveals the amount field, and its empty amount is the next rule reported.
        click(release.findViewById(R.id.onlinePay));
        assertTrue(release.findViewById(R.id.payEdit).isShown());
        click(release.findViewById(R.id.releaseBtn));
        assertEquals("请输入活动金额", toast());
        click(release.findViewById(R.id.freePay));
        // Free pay drops the amount rule, while an offline activity then needs a city.
        click(release.findViewById(R.id.offlineEvent));
        click(release.findViewById(R.id.releaseBtn));
        assertEquals("请选择活动城市", toast());
        // None of the three refusals sent a request.
        assertEquals(0, api.server.getRequestCount());
    }

    @Test
    public void detailJoinsAndListsMembersWhoCanBeChattedWith() throws Exception {
        answers("publicevents");
        CommunityDetailActivity detail = open(CommunityDetailActivity.class, new Intent().putExtra("id", "a1"));
        click(detail.findViewById(R.id.submitTv));
        JSONObject join = new JSONObject(request("POST /api/activity/v1/activityService/join/activity").getBody().readUtf8());
        assertEquals("a1", join.getString("productId"));
        // Joining sends status 1.
        assertEquals(1, join.getInt("status"));
        // After joining, the detail is loaded again.
        request("GET /api/activity/v1/activityService/detail/a1");

        click(detail.findViewById(R.id.moreTv));
        CommunityUserListActivity members = follow(CommunityUserListActivity.class);
        // The member list receives the group id and name from the detail.
        assertEquals("g-a1", members.getIntent().getStringExtra("groupChatId"));
        assertEquals("Car meet", members.getIntent().getStringExtra("circleName"));
        clickText(members.getWindow().getDecorView(), "Lee");
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("u7", info.getId());
        // Type 1 is a one-to-one chat with that member, unlike type 2 for the group.
        assertEquals(1, info.getType());
    }

    @Test
    public void detailGroupChatJoinsTheGroup() throws Exception {
        // The group chat goes through the IM SDK, so it is set up and logged in first; the
        // callbacks ignore their results.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        V2TIMManager.getInstance().login("1001", "sig-1", new V2TIMCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String desc) { }
        });
        answers("publicevents");
        CommunityDetailActivity detail = open(CommunityDetailActivity.class, new Intent().putExtra("id", "a1"));
        click(detail.findViewById(R.id.joinCircle));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("g-a1", info.getId());
        // Type 2 opens the activity's group g-a1 as a group chat.
        assertEquals(2, info.getType());
    }
}
