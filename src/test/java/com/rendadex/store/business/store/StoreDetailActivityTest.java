/*
 * Exercises the store page in two modes against the store answers: the own store, opened with
 * isMy, and another store, opened by id. Each mode fetches the store header and its series list,
 * and the own store also fetches the first page of sold-out cars. The rows are flattened into one
 * RecyclerView, whose count and item order the tests pin down. Taps on rows start the chat, car
 * detail, release and live screens, and the live path is chosen by the server's identity-card
 * status.
 */
package com.rendadex.store.business.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.CarScreens;
import com.rendadex.store.R;
import com.rendadex.store.business.cars.CarsDetailActivity;
import com.rendadex.store.business.live.LiveApplyActivity;
import com.rendadex.store.business.live.LivePusherActivity;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import com.rendadex.store.business.release.ReleaseCarsActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The store page, the own one (from the home tab, isMy) and another's (by id): header, series, sold history and its actions. */
public class StoreDetailActivityTest extends CarScreens {
    /**
     * Shared start for the own-store tests; forgetStarted clears what opening recorded, so later
     * nextStarted and follow calls see only what a tap starts.
     */
    private StoreDetailActivity myStore() throws Exception {
        answers("cars/store");
        StoreDetailActivity store = open(StoreDetailActivity.class, new Intent().putExtra("isMy", true));
        forgetStarted();
        return store;
    }

    private RecyclerView list(StoreDetailActivity store) {
        return store.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void myStoreShowsHeaderSeriesAndSoldHistory() throws Exception {
        StoreDetailActivity store = myStore();
        request("GET /api/store/v1/store/select/uid/storeDetails");
        request("GET /api/store/v1/store/carSource/carSeriesList");
        // The sold history is asked for from its first page.
        assertEquals("1", request("GET /api/store/v1/store/carSource/soldOut/list").getRequestUrl().queryParameter("currentPage"));
        assertNotNull(withText(store.getWindow().getDecorView(), "我的门店"));
        RecyclerView list = list(store);
        // header, A4L header + 2 cars, Q5L header + 1 car, sold-out header + 1 car
        assertEquals(8, list.getAdapter().getItemCount());
        // Index 6 is the sold-out section header, so index 7 is the one sold car.
        assertEquals("已下架车源", store.getItems().get(6).carSeriesName);
        assertEquals("5004", store.getItems().get(7).productId);
        assertNotNull(withText(list, "城东门店"));
        assertNotNull(withText(list, "添加车源"));
        // The own store offers adding cars and has no chat button; another store is the reverse.
        assertNull(withText(list, "聊一聊"));
    }

    @Test
    public void anotherStoreShowsItsCarsAndChatOpensAChatWithIt() throws Exception {
        answers("cars/store");
        StoreDetailActivity store = open(StoreDetailActivity.class, new Intent().putExtra("id", "3001"));
        request("GET /api/store/v1/store/select/storeId/3001");
        // Another store's series are fetched by its id, while the own store's header comes from
        // the uid path instead.
        assertEquals("3001", request("GET /api/store/v1/store/carSource/carSeriesList").getRequestUrl().queryParameter("storeId"));
        assertNotNull(withText(store.getWindow().getDecorView(), "门店主页"));
        // Six rows here, against eight for the own store.
        assertEquals(6, list(store).getAdapter().getItemCount());
        assertNull(withText(list(store), "添加车源"));
        forgetStarted();
        clickText(list(store), "聊一聊");
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target travels as a serializable ChatInfo. Its id 1003 and its name come from
        // the store's answer, not from the store id 3001.
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("1003", info.getId());
        assertEquals("城西门店", info.getChatName());
    }

    @Test
    public void carOpensItsDetail() throws Exception {
        StoreDetailActivity store = myStore();
        // RecyclerView binds only rows near the viewport, so the list is scrolled to row 3 and
        // settled before the car's text can be found and tapped.
        list(store).scrollToPosition(3);
        settle();
        clickText(list(store), "A4L 45 TFSI");
        Intent detail = nextStarted();
        assertEquals(CarsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the car's productId as its id extra.
        assertEquals("5002", detail.getStringExtra("id"));
    }

    @Test
    public void shareSendsTheStorePageToWechat() throws Exception {
        // Registering a package under the WeChat name makes the app see WeChat as installed before
        // the share is tried.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        StoreDetailActivity store = myStore();
        click(store.findViewById(R.id.shareIv));
        clickText(dialogView(), "微信");
        Intent send = nextAnyStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text opens with the store name and ends with the store's share link for id
        // 2001.
        assertTrue(text, text.startsWith("城东门店") && text.endsWith("https://share.example/store/2001"));
    }

    @Test
    public void addCarOpensTheReleaseScreen() throws Exception {
        StoreDetailActivity store = myStore();
        clickText(list(store), "添加车源");
        follow(ReleaseCarsActivity.class);
    }

    @Test
    public void goLiveWhenVerifiedOpensThePusher() throws Exception {
        // Camera and microphone are granted up front, so the verified status, 1, goes straight to
        // the pusher.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        answer("GET/api/customer/v1/customer/idCard/status", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":1}");
        StoreDetailActivity store = myStore();
        clickText(list(store), "开直播");
        request("GET /api/customer/v1/customer/idCard/status");
        Intent pusher = nextStarted();
        assertEquals(LivePusherActivity.class.getName(), pusher.getComponent().getClassName());
        assertEquals("2001", pusher.getStringExtra("storeId"));
    }

    @Test
    public void goLiveUnverifiedAppliesAndUnderReviewOnlyTells() throws Exception {
        answer("GET/api/customer/v1/customer/idCard/status", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":2}");
        StoreDetailActivity store = myStore();
        clickText(list(store), "开直播");
        Intent apply = nextStarted();
        assertEquals(LiveApplyActivity.class.getName(), apply.getComponent().getClassName());
        // Status 2 opens the apply screen with type 2.
        assertEquals(2, apply.getIntExtra("type", 0));

        answer("GET/api/customer/v1/customer/idCard/status", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":0}");
        clickText(list(store), "开直播");
        // Status 0, under review, starts nothing and only shows the toast.
        assertNull(nextStarted());
        assertEquals("您提交的认证正在审核中，审核通过后可发起直播！", toast());
    }

    @Test
    public void aStoreTheServerRefusesShowsItsMessage() throws Exception {
        // An answer with success false puts its message in a toast and leaves the list with no
        // rows at all, not even a header.
        answer("GET/api/store/v1/store/select/storeId/3009", "{\"success\":false,\"code\":\"500\",\"message\":\"门店不存在\",\"data\":null}");
        StoreDetailActivity store = open(StoreDetailActivity.class, new Intent().putExtra("id", "3009"));
        assertEquals("门店不存在", toast());
        assertEquals(0, list(store).getAdapter().getItemCount());
    }
}
