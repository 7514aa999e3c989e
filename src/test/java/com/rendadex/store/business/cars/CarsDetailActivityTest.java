/*
 * Drives the car detail screen under Robolectric against canned answers from the "cars/detail"
 * set. Each test opens the screen with a car id through car(), presses one control, and checks the
 * request sent, the text shown or the intent the screen starts. The id picks the fixture. For 5001
 * the bottom buttons show and the deposit row is hidden. For 6001 the deposit row shows. For 7001
 * the server cannot find the car. Intents started while the screen opens are dropped, so
 * nextStarted and nextAnyStarted return only what the pressed control launched.
 */
package com.rendadex.store.business.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.rendadex.store.CarScreens;
import com.rendadex.store.R;
import com.rendadex.store.business.pay.PayActivity;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import com.rendadex.store.business.store.StoreDetailActivity;
import com.rendadex.store.entity.CarsOrderPayBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A car's detail page, opened with the car's id as the home list and the store page send it, and its actions. */
public class CarsDetailActivityTest extends CarScreens {
    /**
     * Answers must be set up before open, because the screen requests its detail while starting.
     * forgetStarted then drops anything launched during startup, so later asserts see only intents
     * the test itself caused.
     */
    private CarsDetailActivity car(String id) throws Exception {
        answers("cars/detail");
        CarsDetailActivity detail = open(CarsDetailActivity.class, new Intent().putExtra("id", id));
        forgetStarted();
        return detail;
    }

    @Test
    public void showsBannerPriceColoursTagsAndFlow() throws Exception {
        CarsDetailActivity detail = car("5001");
        // The car id is appended to the detail path, so 5001 here must match the id passed to
        // car().
        request("GET /api/store/v1/store/carSource/carDetail/5001");
        View root = detail.getWindow().getDecorView();
        // The banner counter reads current/total, so "1/2" means the first of two pictures is
        // showing.
        assertNotNull(withText(root, "1/2"));
        assertNotNull(withText(root, "A4L 40 TFSI"));
        assertNotNull(withText(root, "门店价28.50万"));
        assertNotNull(withText(root, "白色"));
        assertNotNull(withText(root, "可置换"));
        assertNotNull(withText(root, "全款流程"));
        assertNotNull(withText(root, "5000元"));
        // For 5001 the bottom buttons are visible while the deposit row stays hidden;
        // depositPicksAVersionThenPays checks the reverse for 6001.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomBtnLayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.downOrderLayout).getVisibility());
    }

    @Test
    public void takeOffSaleAfterConfirming() throws Exception {
        CarsDetailActivity detail = car("5001");
        click(detail.findViewById(R.id.downTv));
        // Taking a car off sale goes through the confirm dialog; the PUT only follows its "确定"
        // button.
        clickText(dialogView(), "确定");
        request("PUT /api/store/v1/store/carSource/soldOut/5001");
        assertTrue(toasts().contains("车源下架成功"));
        // After a successful take-off the screen finishes itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void phoneOpensTheDialer() throws Exception {
        CarsDetailActivity detail = car("5001");
        click(detail.findViewById(R.id.phoneLayout));
        // The dial intent carries an action and a tel: URI rather than a screen class, so it is
        // read with nextAnyStarted; the number comes from the detail answer.
        Intent dial = nextAnyStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void chatOpensAChatWithTheStore() throws Exception {
        CarsDetailActivity detail = car("5001");
        click(detail.findViewById(R.id.chatLayout));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // ChatInfo travels as a serializable extra under "chatInfo", holding the store contact's
        // id 1001 and name.
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("1001", info.getId());
        assertEquals("王经理", info.getChatName());
    }

    @Test
    public void dealerOpensThePageOfTheCarsStore() throws Exception {
        CarsDetailActivity detail = car("6001");
        // The store answers are added on top of the car's because the store page requests its own
        // data once opened; car 6001 leads to store 3001.
        answers("cars/store");
        click(detail.findViewById(R.id.dealerLayout));
        StoreDetailActivity store = follow(StoreDetailActivity.class);
        request("GET /api/store/v1/store/select/storeId/3001");
        assertNotNull(withText(store.getWindow().getDecorView(), "门店主页"));
    }

    @Test
    public void shareSendsTheCarToWechatMoments() throws Exception {
        // Robolectric's package manager starts empty, so the package com.tencent.mm is installed
        // before the screen opens, letting the share path find it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        CarsDetailActivity detail = car("5001");
        click(detail.findViewById(R.id.shareIv));
        clickText(dialogView(), "朋友圈");
        String text = nextAnyStarted().getStringExtra(Intent.EXTRA_TEXT);
        // The text must begin with the car name and end with the car's share address; on failure
        // the assert message prints the actual text.
        assertTrue(text, text.startsWith("A4L 40 TFSI") && text.endsWith("https://share.example/car/5001"));
    }

    @Test
    public void depositPicksAVersionThenPays() throws Exception {
        CarsDetailActivity detail = car("6001");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.downOrderLayout).getVisibility());
        click(detail.findViewById(R.id.downOrderLayout));
        clickText(dialogView(), "豪华版");
        clickText(dialogView(), "支付");
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The amount, productSkuId v2 and productSnapshotId come from the version picked; the
        // order always carries a quantity of 1.
        assertEquals("8000", pay.getStringExtra("money"));
        CarsOrderPayBean order = (CarsOrderPayBean) pay.getSerializableExtra("data");
        assertEquals("v2", order.productSkuId);
        assertEquals("6001", order.productId);
        assertEquals("s6001", order.productSnapshotId);
        assertEquals(1, order.num);
    }

    @Test
    public void aCarTheServerCantFindShowsTheMaintenanceMessage() throws Exception {
        CarsDetailActivity detail = car("7001");
        // Car 7001 gets an error answer: the screen toasts the fixed maintenance text and keeps
        // the order row hidden.
        assertEquals("服务器维护，请稍后再试！", toast());
        assertEquals(View.GONE, detail.findViewById(R.id.downOrderLayout).getVisibility());
    }
}
