/*
 * Checks publishing a can-play task from the public events screen, and the task's detail screen.
 * The publish test fills the form through dialogs and edits and picks one picture. It then waits
 * for the submit's token, upload and add requests and follows the started pay screen. A
 * payment-success message is posted on EventBus, which leads on to the success screen and then the
 * detail. The detail tests open CanPlayDetailActivity for task p1 from the publicevents set.
 * Several use a 1500 dp tall screen so that the accounting lists below the header are laid out.
 * They cover accounting after the remind dialog, a refresh whose list fails, rebuilding by the
 * system, ending the task and joining its group chat.
 */
package com.rendadex.store.business.publicevent.canplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.pay.PayActivity;
import com.rendadex.store.business.pay.PaySuccessActivity;
import com.rendadex.store.business.publicevent.PublicEventActivity;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import com.rendadex.store.entity.MessageEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.order.accounting.AccountingListFragment;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Publishing a can-play task (type, text, dates, a picture through OSS, pay) and its detail screen. */
public class CanPlayTest extends ScreenTest {

    /**
     * Sets the text directly, without focus or typing, so no focus-change handler runs.
     */
    private void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Confirms the picker or menu dialog shown last, on the row or button showing text. */
    private void pick(String text) throws Exception {
        // Settles first, so the dialog the last click opened is shown before dialogView() takes
        // the latest one. This overloads ScreenTest's pick(Activity), which answers the picture
        // picker instead.
        settle();
        clickText(dialogView(), text);
    }

    @Test
    public void publishWithPicturePaysThenResultOpensDetail() throws Exception {
        answers("publicevents");
        // Written after answers(), so this token answer replaces any token file copied from the
        // set.
        ossToken();
        PublicEventActivity events = open(PublicEventActivity.class);
        click(events.findViewById(R.id.releaseCanPlayTv));
        ReleaseCanPlayActivity release = follow(ReleaseCanPlayActivity.class);
        click(release.findViewById(R.id.typeLayout));
        // This type choice is what the addInnovation body later reports as typeId 3.
        pick("技术实现");
        text(release, R.id.titleEt, "Idea hunt");
        text(release, R.id.releaseCanPlayEdit, "Ideas for the spring show");
        text(release, R.id.releaseCanPlayOneEdit, "20");
        text(release, R.id.releaseCanPlayTwoEdit, "5");
        text(release, R.id.releaseCanPlayThreeEdit, "10");
        click(release.findViewById(R.id.releaseCanPlayStartTime));
        // Both date pickers are confirmed with their preset values, so the test only checks that
        // startTime is positive.
        pick("确定");
        click(release.findViewById(R.id.releaseCanPlayEndTime));
        pick("确定");

        RecyclerView pics = release.findViewById(R.id.releaseCanPlayRecycler);
        // The picture list's last child is the tile that starts the picker; pick(release) then
        // answers that picker with one file.
        click(pics.getChildAt(pics.getChildCount() - 1));
        pick(release);

        // Counts requests before submit, then settles up to 100 more times until at least three
        // new ones arrived. The upload runs on its own thread, so one settle() can return before
        // it lands.
        int before = api.server.getRequestCount();
        click(release.findViewById(R.id.releaseCanPlaySubmit));
        for (int i = 0; i < 100 && api.server.getRequestCount() < before + 3; i++) settle();
        // Only checks that the token was fetched; its body is not read.
        request("GET /api/file/v1/oss/upload-token");
        JSONObject sent = new JSONObject(request("POST /api/innovation/v1/innovationService/addInnovation").getBody().readUtf8());
        assertEquals(3, sent.getInt("typeId"));
        assertEquals("Idea hunt", sent.getString("title"));
        // deadLine is sent as the string typed into the third number field.
        assertEquals("10", sent.getString("deadLine"));
        assertTrue(sent.getLong("startTime") > 0);
        // The picture's URL carries the prefix built from the OSS token answer, so the add request
        // went out after the upload.
        assertTrue(sent.getJSONArray("supplementPicList").getJSONObject(0).getString("imageUrl").startsWith("https://files.example/zero/"));

        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o55", pay.getStringExtra("id"));
        // Id and price come from the canned answer to the add request.
        assertEquals(10000L, pay.getLongExtra("price", 0));
        // the payment screen reports success on the bus
        EventBus.getDefault().post(new MessageEvent("com.pay_success"));
        // Lets the screen's subscriber react to the posted message and start the success screen.
        settle();
        PaySuccessActivity result = follow(PaySuccessActivity.class);
        // The task id p1 is handed to the success screen, and its details button opens that task.
        assertEquals("p1", result.getIntent().getStringExtra("canPlayId"));
        click(result.findViewById(R.id.viewDetailsTv));
        CanPlayDetailActivity detail = follow(CanPlayDetailActivity.class);
        assertEquals("Idea hunt", ((TextView) detail.findViewById(R.id.nameTv)).getText().toString());
    }

    private CanPlayDetailActivity openDetail() throws Exception {
        // Opens the detail for task p1, as the success screen does, with the set's canned answers.
        answers("publicevents");
        return open(CanPlayDetailActivity.class, new Intent().putExtra("id", "p1"));
    }

    /** The detail's header fills a default screen; a tall one leaves room for the tab lists. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void detailAccountsAfterRemindDialog() throws Exception {
        CanPlayDetailActivity detail = openDetail();
        assertEquals("Idea hunt", ((TextView) detail.findViewById(R.id.nameTv)).getText().toString());
        // Takes the first fragment as the pending list; the h1500dp height lets its rows lay out,
        // so the set's name is found.
        Fragment pending = detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(pending instanceof AccountingListFragment);
        assertNotNull(withText(pending.requireView(), "Lee"));
        // The first load asks submitList twice, once per list; both are consumed so the last
        // request() matches only the reload.
        request("GET /api/innovation/v1/innovationAccept/my/details/submitList");
        request("GET /api/innovation/v1/innovationAccept/my/details/submitList");
        View account = pending.requireView().findViewById(R.id.text_ok);
        click(account);
        // Kept as a variable because ticking the checkbox leaves the dialog open, and the confirm
        // button is in the same dialog.
        View dialog = dialogView();
        clickText(dialog, "不再提醒");
        clickText(dialog, "确认");
        RecordedRequest put = request("PUT /api/innovation/v1/innovationAccept/update/accounting");
        // Joins body and query, since the parameters may be sent in either; an absent query adds
        // only the text "null".
        String body = put.getBody().readUtf8() + put.getRequestUrl().query();
        assertTrue(body, body.contains("productId=p1") && body.contains("uid=u7"));
        // Ticking the checkbox before confirming stores the flag in the shared preferences.
        assertTrue(sp.getBoolean("isRemind", false));
        // the lists reload on the refresh message
        request("GET /api/innovation/v1/innovationAccept/my/details/submitList");
    }

    /** A refresh whose counts come back and whose list fails shows the new counts. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void detailRefreshShowsTheCountsThoughTheListFails() throws Exception {
        CanPlayDetailActivity detail = openDetail();
        Fragment pending = detail.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(withText(pending.requireView(), "待核算1个，您可以核算最多5个"));
        // Raises the pending count from 1 to 2 and removes the list's answer file, so the reload
        // gets counts but no list.
        answer("GET/api/innovation/v1/innovationAccept/my/details/number", ok("{\"mostNumber\":\"5\",\"notAccountingNumber\":\"2\"}"));
        assertTrue(new File(data.getRoot(), "GET/api/innovation/v1/innovationAccept/my/details/submitList.json").delete());
        // Posted on the bus directly, as the screen that finishes an accounting would.
        EventBus.getDefault().post(new MessageEvent("com.refresh_can_play_list"));
        settle();
        // The header text changes from 1 to 2 pending with the same maximum of 5.
        assertNotNull(withText(pending.requireView(), "待核算2个，您可以核算最多5个"));
    }

    /** The detail built again by the system: each list still asks for its task and its state. */
    @Test
    public void rebuiltDetailListsKeepTheirTaskAndState() throws Exception {
        CanPlayDetailActivity detail = openDetail();
        String counts = "GET /api/innovation/v1/innovationAccept/my/details/number";
        // Drains the two count requests from the first build, so the two after recreate() are the
        // rebuilt lists' own.
        request(counts);
        request(counts);
        recreate(detail);
        Set<String> asked = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            HttpUrl url = request(counts).getRequestUrl();
            asked.add(url.queryParameter("productId") + " " + url.queryParameter("acceptState"));
        }
        // The set of productId and acceptState pairs shows both rebuilt lists kept their task and
        // their distinct state.
        assertEquals(Set.of("p1 NOT_ACCOUNTING", "p1 ALREADY_ACCOUNTING"), asked);
    }

    @Test
    public void detailEndsTaskAfterConfirm() throws Exception {
        CanPlayDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.finishTv));
        // The submit button inside the confirm dialog that finishTv opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        RecordedRequest put = request("PUT /api/innovation/v1/innovationAccept/update/shut");
        String body = put.getBody().readUtf8() + put.getRequestUrl().query();
        assertTrue(body, body.contains("productId=p1"));
        assertEquals("结束会玩成功", toast());
        // After the shut request succeeds the screen shows the toast and finishes.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailJoinsGroupChat() throws Exception {
        // The IM SDK is initialised and logged in as the stored uid before the screen opens; the
        // login callbacks ignore the outcome.
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        V2TIMManager.getInstance().login("1001", "sig-1", new V2TIMCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(int code, String desc) { }
        });
        CanPlayDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.joinCircle));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        // The group id and name come from the task's canned detail answer.
        assertEquals("g-p1", info.getId());
        assertEquals("Idea hunt", info.getChatName());
    }
}
