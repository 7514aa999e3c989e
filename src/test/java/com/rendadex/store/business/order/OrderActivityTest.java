/*
 * Checks the store's received-orders screen for one product against canned answers in the shared
 * server folder. Opening OrderActivity with productId P-31 sends two requests to the same list
 * endpoint, told apart by sourceType, and the tests read row 0 of the OrderListFragment's list.
 * The tests cover the state tab filter, a closed order's label, the chat button's intent, and the
 * delivery-info upload. That upload goes through its validation toasts, two picked pictures sent
 * through OSS, and a submit that reloads both lists. request() consumes matches in order, so each
 * test takes requests in the order the screen sends them.
 */
package com.rendadex.store.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import app.order.OrderListFragment;
import okhttp3.HttpUrl;

/** The orders the store received: both lists for an event's car, the state filter, chat and the delivery info. */
public class OrderActivityTest extends ScreenTest {
    /**
     * Both lists share this method and path, so each request() call takes the next unconsumed one,
     * whatever its sourceType.
     */
    private static final String LIST = "GET /api/store/v2/store/order/app/receive/page";

    /**
     * Opens the screen as its starter does, with only the product id as an extra; open() settles,
     * so the canned lists are already shown.
     */
    private OrderActivity received() throws Exception {
        answers("factory-orders/received");
        return open(OrderActivity.class, new Intent().putExtra("productId", "P-31"));
    }

    /** The two list requests (store orders, user orders), checked for the product and answered by sourceType. */
    private Set<String> listRequests(String state) throws Exception {
        // Loops exactly twice, one request per list; a third on the same path stays queued for a
        // later call. A screen that sent one sourceType twice gives a one-element set and fails
        // the equality check. With state null, the check passes only when the query has no state
        // parameter.
        Set<String> sources = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            HttpUrl url = request(LIST).getRequestUrl();
            assertEquals("P-31", url.queryParameter("productId"));
            assertEquals(state, url.queryParameter("state"));
            sources.add(url.queryParameter("sourceType"));
        }
        return sources;
    }

    private View firstOrder(OrderActivity orders) {
        // Returns row 0 of the first OrderListFragment the manager holds; the row must already be
        // laid out, or findViewHolderForAdapterPosition gives null.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment) {
                RecyclerView list = fragment.requireView().findViewById(R.id.mRecyclerView);
                return list.findViewHolderForAdapterPosition(0).itemView;
            }
        }
        throw new AssertionError("no store orders");
    }

    @Test
    public void eventsOrdersAreListedAndFilteredByState() throws Exception {
        OrderActivity orders = received();
        // The first load carries no state filter, so null is expected.
        assertEquals(Set.of("STORE_APP", "DZKC_APP"), listRequests(null));
        assertEquals("星越L 2023款", ((TextView) firstOrder(orders).findViewById(R.id.item_order_car_name)).getText().toString());

        TabLayout states = orders.findViewById(R.id.mStateTabLayout);
        // Tab 1 is the WAIT_FOR_PAYMENT filter; both lists are asked again with it.
        states.getTabAt(1).select();
        settle();
        assertEquals(Set.of("STORE_APP", "DZKC_APP"), listRequests("WAIT_FOR_PAYMENT"));
    }

    @Test
    public void aClosedOrderShowsItsState() throws Exception {
        answers("factory-orders/received");
        // Must come after answers(): that copy replaces existing files, so writing this single
        // CLOSE record first would be overwritten by the set's list.
        answer("GET/api/store/v2/store/order/app/receive/page", ok("{\"pages\":1,\"records\":[{\"orderNo\":\"NO-2\","
                + "\"state\":\"CLOSE\",\"productList\":[{\"productTitle\":\"星越L 2023款\"}]}]}"));
        OrderActivity orders = open(OrderActivity.class, new Intent().putExtra("productId", "P-31"));
        assertEquals("已取消", ((TextView) firstOrder(orders).findViewById(R.id.item_order_state)).getText().toString());
    }

    @Test
    public void chatWithTheBuyer() throws Exception {
        OrderActivity orders = received();
        click(firstOrder(orders).findViewById(R.id.order_group_chat));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        // Id and name come from the buyer fields in the canned list answer.
        assertEquals("U-5", info.getId());
        assertEquals("李四", info.getChatName());
    }

    @Test
    public void deliveryInfoIsUploadedAndTheListsReload() throws Exception {
        OrderActivity orders = received();
        // Drains the two first-load requests, so the check at the end sees only the reload.
        listRequests(null);
        click(firstOrder(orders).findViewById(R.id.item_my_down_order_upload));
        UploadCarInfoActivity upload = follow(UploadCarInfoActivity.class);
        assertEquals("F-2", upload.getIntent().getStringExtra("orderExtendFlowId"));
        assertEquals("星越L 2023款", upload.getBinding().uploadCarInfoName.getText().toString());
        // contentLayout acts as the submit button; it is kept in a variable so the until() lambdas
        // can tap it.
        View submit = upload.getBinding().contentLayout;
        click(submit);
        // With no code entered, the code check fires before any picture check.
        assertEquals("车辆唯一识别码不能为空", toast());

        upload.getBinding().uploadCarInfoEt.setText("LVIN0000000000001");
        // Written before the picks, so the uploads can fetch their OSS token from this answer.
        ossToken();
        click(upload.getBinding().avatarTwo);
        clickText(dialogView(), "从手机相册选择");
        pick(upload);
        // Taps submit every 100 ms, up to 15 s, until the toast names the next missing item; that
        // happens only once the picture's upload on its own thread is done.
        until(() -> { submit.performClick(); return "请上传购车发票".equals(toast()); });
        click(upload.getBinding().avatarOne);
        clickText(dialogView(), "从手机相册选择");
        pick(upload);
        until(() -> { submit.performClick(); return "请勾选确认车型".equals(toast()); });

        // Ticks the model confirmation, the last check before the request is sent.
        click(upload.getBinding().uploadCarInfoIv);
        answer("POST/api/store/v1/store/order/add/carMention", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":true}");
        click(submit);
        JSONObject info = JSONObject.parseObject(request("POST /api/store/v1/store/order/add/carMention").getBody().readUtf8());
        assertEquals("NO-1", info.getString("orderNo"));
        assertEquals("F-2", info.getString("orderExtendFlowId"));
        assertEquals("LVIN0000000000001", info.getString("carIdentificationCode"));
        // Both URLs start with the prefix built from the OSS token answer, so both pictures went
        // through the upload.
        assertTrue(info.getString("carPhoto").startsWith("https://files.example/zero/store/"));
        assertTrue(info.getString("invoice").startsWith("https://files.example/zero/store/"));
        assertEquals("添加成功", toast());
        assertTrue(upload.isFinishing());
        // After success the upload screen finishes, and both lists reload without a state filter.
        assertEquals(Set.of("STORE_APP", "DZKC_APP"), listRequests(null));
    }
}
