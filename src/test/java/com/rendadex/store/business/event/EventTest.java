/*
 * Drives the event screens with the "events" answers. The list opens the detail of event e1, whose
 * buttons start, stop or edit it or open its orders. The release form builds an event from
 * dialogs, a car picker and text fields before POSTing it. pick() chooses an entry in the latest
 * dialog, and body() reads the JSON a request carried, so tests assert what the form sent rather
 * than what it shows. The same form also appears as a tab of the fast release screen, and its
 * rules are checked before and after a server refusal.
 */
package com.rendadex.store.business.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.order.OrderActivity;
import com.rendadex.store.business.release.FastReleaseActivity;

import app.adapter.EventEditFragment;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My events, their detail (start, stop, edit, orders) and releasing an event, also from fast release. */
public class EventTest extends ScreenTest {

    /**
     * Answer keys join method and path with no space, unlike request(), so this key replaces the
     * detail answer for e1.
     */
    private static final String DETAIL = "GET/api/store/v1/store/activity/app/e1";

    private EventDetailActivity openDetail() throws Exception {
        answers("events");
        EventActivity list = open(EventActivity.class);
        clickText(list.getWindow().getDecorView(), "Spring sale");
        // The "Spring sale" row opens the detail for e1, whose default answer is an event not yet
        // started.
        return follow(EventDetailActivity.class);
    }

    /** Picks the row showing text in the dialog opened last. */
    private void pick(String text) throws Exception {
        // settle lets the dialog's content appear before the row is searched for.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        settle();
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private JSONObject body(String request) throws Exception {
        return new JSONObject(request(request).getBody().readUtf8());
    }

    @Test
    public void myEventOpensDetailAndStarts() throws Exception {
        EventDetailActivity detail = openDetail();
        // While the state shows not started, submitTv starts the event.
        assertEquals("活动未开始", ((TextView) detail.findViewById(R.id.eventTypeTv)).getText().toString());
        click(detail.findViewById(R.id.submitTv));
        request("PUT /api/store/v1/store/activity/app/start/e1");
        assertEquals("活动已开始", toast());
    }

    @Test
    public void startedEventStopsAfterConfirmAndShowsItsOrders() throws Exception {
        answers("events");
        // This inline answer makes e1 started, owned by this store and joined by 3. That is why
        // the stop button applies and the orders row reads "支付订单 3".
        answer(DETAIL, "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":{\"productId\":\"e1\",\"carId\":\"c9\","
                + "\"name\":\"Spring sale\",\"state\":\"START\",\"myself\":true,\"joinCount\":\"3\"}}");
        EventDetailActivity detail = open(EventDetailActivity.class, new Intent().putExtra("id", "e1"));
        click(detail.findViewById(R.id.stopTv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        request("PUT /api/store/v1/store/activity/app/stop/e1");
        assertEquals("活动已停止", toast());

        clickText(detail.getWindow().getDecorView(), "支付订单 3");
        OrderActivity orders = follow(OrderActivity.class);
        // The orders screen receives the event's carId c9 as productId, not the event id e1.
        assertEquals("c9", orders.getIntent().getStringExtra("productId"));
    }

    @Test
    public void editEventPutsTheChangedForm() throws Exception {
        EventDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.changeTv));
        ReleaseEventActivity edit = follow(ReleaseEventActivity.class);
        ((EditText) edit.findViewById(R.id.nameEt)).setText("Autumn sale");
        click(edit.findViewById(R.id.submitTv));
        JSONObject sent = body("PUT /api/store/v1/store/activity/app/e1");
        assertEquals("Autumn sale", sent.getString("name"));
        // Fields left untouched keep their loaded values, as orderFlowConfigId f1 shows.
        assertEquals("f1", sent.getString("orderFlowConfigId"));
        assertEquals("编辑成功", toast());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void releaseEventPostsTheWholeForm() throws Exception {
        answers("events");
        EventActivity list = open(EventActivity.class);
        click(list.findViewById(R.id.releaseEventTv));
        ReleaseEventActivity release = follow(ReleaseEventActivity.class);
        ((EditText) release.findViewById(R.id.nameEt)).setText("Summer sale");
        click(release.findViewById(R.id.selectEventLayout));
        pick("Group buy");
        click(release.findViewById(R.id.selectCarsLayout));
        pick("New energy");
        click(release.findViewById(R.id.selectEventCarsLayout));
        SelectEventCarsActivity cars = follow(SelectEventCarsActivity.class);
        clickText(cars.getWindow().getDecorView(), "X5 2024");
        click(release.findViewById(R.id.selectOrderFlowLayout));
        pick("Deposit flow");
        click(release.findViewById(R.id.startTimeTv));
        // The date and address dialogs are confirmed with their defaults; the address default
        // gives carProvinceId 110000.
        pick("确定");
        click(release.findViewById(R.id.selectAddressLayout));
        pick("确定");
        ((EditText) release.findViewById(R.id.priceEt)).setText("99000");
        ((EditText) release.findViewById(R.id.pickUpCarDaysEt)).setText("7");
        // Pressing numLayout still leaves peopleNumber at 0 in the body.
        click(release.findViewById(R.id.numLayout));
        click(release.findViewById(R.id.submitTv));
        JSONObject sent = body("POST /api/store/v1/store/activity/app");
        assertEquals("Summer sale", sent.getString("name"));
        assertTrue(sent.getLong("startTime") > 0);
        assertEquals("110000", sent.getString("carProvinceId"));
        assertEquals("99000", sent.getString("price"));
        assertEquals("7", sent.getString("pickUpCarDays"));
        assertEquals(0, sent.getInt("peopleNumber"));
        // The deposit is sent with two decimals, "5.00". activityType t1, carType 2 and carId c9
        // stand for the picks Group buy, New energy and the X5 2024 car.
        assertEquals("5.00", sent.getString("deposit"));
        assertEquals("t1", sent.getString("activityType"));
        assertEquals("2", sent.getString("carType"));
        assertEquals("c9", sent.getString("carId"));
        assertEquals("f1", sent.getString("orderFlowConfigId"));
        assertEquals("发布成功", toast());
    }

    @Test
    public void fastReleaseEventTabPosts() throws Exception {
        answers("events");
        FastReleaseActivity fast = open(FastReleaseActivity.class);
        click(fast.findViewById(R.id.fast_release_active));
        View tab = null;
        // The fast release screen holds several fragments; the event tab is found by its type, and
        // its view is used for the clicks.
        for (Fragment shown : fast.getSupportFragmentManager().getFragments()) {
            if (shown instanceof EventEditFragment) tab = shown.requireView();
        }
        assertNotNull("no event tab", tab);
        click(tab.findViewById(R.id.selectOrderFlowLayout));
        pick("Deposit flow");
        click(tab.findViewById(R.id.submitTv));
        assertEquals("f1", body("POST /api/store/v1/store/activity/app").getString("orderFlowConfigId"));
    }

    @Test
    public void releaseRulesAndServerError() throws Exception {
        answers("events");
        ReleaseEventActivity release = open(ReleaseEventActivity.class);
        // no order flow chosen: toast, nothing sent
        click(release.findViewById(R.id.submitTv));
        // An order flow is required first, so this submit is refused before anything is sent.
        assertEquals("请选择订单流程模板", toast());
        // an end time before a start time is refused
        click(release.findViewById(R.id.endTimeTv));
        assertEquals("请先选择开始时间", toast());
        // the server refuses: its message is shown and the screen stays
        answer("POST/api/store/v1/store/activity/app", "{\"success\":false,\"code\":\"500\",\"message\":\"event full\"}");
        click(release.findViewById(R.id.selectOrderFlowLayout));
        pick("Deposit flow");
        click(release.findViewById(R.id.submitTv));
        request("POST /api/store/v1/store/activity/app");
        assertEquals("event full", toast());
        // After a refusal the screen stays open for another try.
        assertTrue(!release.isFinishing());
    }
}
