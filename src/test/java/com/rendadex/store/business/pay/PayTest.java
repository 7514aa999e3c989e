/*
 * Exercises PayActivity against canned server answers. Each test registers the pay-type list and
 * the prepay answer, opens the screen with the extras a caller sends, taps pay and inspects the
 * recorded body. The launch extras choose the endpoint: "id" with a price in fen goes to the order
 * prepay, "productId" goes to the store prepay, and a CarsOrderPayBean "data" with "money" text
 * goes to the store order create. After the SDK call or a return from another app, the screen asks
 * payInfo for the paymentSn and finishes on SUCCESS or FAIL. Quick pay instead commits an SMS code
 * through a dialog.
 */
package com.rendadex.store.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.wallet.WalletAddBankCardActivity;
import com.rendadex.store.entity.CarsOrderPayBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Paying an order: the server's pay types, the prepay of each kind of order, the pay SDK stand-ins, quick pay and the state check. */
public class PayTest extends ScreenTest {
    private void payTypes(String defaultCode) throws Exception {
        // Builds three pay types. payDefault is true only for the entry whose code equals
        // defaultCode, so payTypes("NOW_ALIPAY_APP") gives true, false, false, and an unknown code
        // leaves none default.
        answer("GET/api/pay/lakala/source", ok("[{\"code\":\"NOW_ALIPAY_APP\",\"name\":\"支付宝（现在支付）\",\"payDefault\":" + "NOW_ALIPAY_APP".equals(defaultCode) + "},"
                + "{\"code\":\"LAKALA_ALIPAYAPP\",\"name\":\"支付宝（拉卡拉）\",\"payDefault\":" + "LAKALA_ALIPAYAPP".equals(defaultCode) + "},"
                + "{\"code\":\"LAKALA_AUTH\",\"name\":\"快捷支付\",\"payDefault\":" + "LAKALA_AUTH".equals(defaultCode) + "}]"));
    }

    @Test
    public void orderPaidThroughIpaynowThatAnswersUnpaid() throws Exception {
        payTypes("NOW_ALIPAY_APP");
        answer("POST/api/order/v1/order/orderPrePay", ok("{\"paymentSn\":\"SN-1\",\"unionPayOrderResult\":\"union-order\"}"));
        // As the order list sends it: the order number and the amount in fen.
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("id", "O-1").putExtra("price", 880000L));
        // 880000 fen divided by 100 gives 8800, shown with the ¥ sign and two decimals.
        assertEquals("¥8800.00", ((TextView) pay.findViewById(R.id.priceTv)).getText().toString());
        assertNotNull(withText(pay.getWindow().getDecorView(), "支付宝（现在支付）"));
        assertNotNull(withText(pay.getWindow().getDecorView(), "快捷支付"));

        // The default entry is preselected, so tapping pay without choosing sends NOW_ALIPAY_APP.
        click(pay.findViewById(R.id.payTv));
        JSONObject prepay = new JSONObject(request("POST /api/order/v1/order/orderPrePay").getBody().readUtf8());
        assertEquals("O-1", prepay.getString("orderNo"));
        assertEquals("NOW_ALIPAY_APP", prepay.getString("payType"));
        // No result is queued through IpaynowPlugin.setNextResult here, and the screen shows the
        // failure toast and stays open.
        assertEquals("支付失败！", toast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void productPaidThroughIpaynowIsCheckedAndClosesOnSuccess() throws Exception {
        payTypes("NOW_ALIPAY_APP");
        answer("POST/api/store/v1/store/orderPrePay", ok("{\"paymentSn\":\"SN-2\",\"unionPayOrderResult\":\"union-order\"}"));
        answer("GET/api/order/v1/order/payInfo/SN-2", ok("\"SUCCESS\""));
        // As the seek-car release sends it: the product id and a fixed price.
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("productId", "Z-9").putExtra("price", 10000L));
        ResponseParams paid = new ResponseParams();
        // Queues respCode "00" for the next plugin call. After it the screen asks payInfo using
        // the paymentSn SN-2 from the prepay answer.
        paid.respCode = "00";
        IpaynowPlugin.setNextResult(paid);

        click(pay.findViewById(R.id.payTv));
        JSONObject prepay = new JSONObject(request("POST /api/store/v1/store/orderPrePay").getBody().readUtf8());
        // The product id travels in the orderNo field of the store prepay.
        assertEquals("Z-9", prepay.getString("orderNo"));
        // Read only to confirm it was sent; its SUCCESS answer is what lets the screen finish.
        request("GET /api/order/v1/order/payInfo/SN-2");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void carDepositOrderPaidThroughPaymaxIsCheckedOnReturn() throws Exception {
        payTypes("NOW_ALIPAY_APP");
        answer("POST/api/store/v1/store/order/create", ok("{\"paymentSn\":\"SN-3\",\"lakalaPayOrderResult\":{\"orderId\":\"L-3\",\"token\":\"T-3\"}}"));
        answer("GET/api/order/v1/order/payInfo/SN-3", ok("\"SUCCESS\""));
        CarsOrderPayBean order = new CarsOrderPayBean();
        order.productId = "P-5";
        order.num = 1;
        // As the car detail's pay dialog sends it: the order to create and the deposit as text.
        Intent fromDialog = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("data", order).putExtra("money", "5000");
        // buildActivity keeps the controller, which the test needs later to drive the screen's
        // lifecycle; open(...) does not return it.
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, fromDialog).setup();
        settle();
        PayActivity pay = screen.get();
        // The money extra is shown exactly as given, without the ¥ and decimals used on the fen
        // path.
        assertEquals("5000", ((TextView) pay.findViewById(R.id.priceTv)).getText().toString());

        // Choosing the non-default entry changes the payType sent with the create call.
        clickText(pay.getWindow().getDecorView(), "支付宝（拉卡拉）");
        click(pay.findViewById(R.id.payTv));
        JSONObject create = new JSONObject(request("POST /api/store/v1/store/order/create").getBody().readUtf8());
        assertEquals("P-5", create.getString("productId"));
        assertEquals("LAKALA_ALIPAYAPP", create.getString("payType"));
        // After handing off to the pay app, the screen stays open and waits.
        assertFalse(pay.isFinishing());

        // Back from the pay app: the state is asked again.
        screen.pause().stop().restart().start().resume();
        // Lets the resume-triggered payInfo request go out before it is read.
        settle();
        request("GET /api/order/v1/order/payInfo/SN-3");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void quickPayWithTheBoundCardCommitsTheSmsCode() throws Exception {
        // Quick pay is the default here and carries a bound card, so that card is shown as
        // selected without a card-list request.
        answer("GET/api/pay/lakala/source", ok("[{\"code\":\"NOW_ALIPAY_APP\",\"name\":\"支付宝（现在支付）\"},{\"code\":\"LAKALA_AUTH\",\"name\":\"快捷支付\","
                + "\"payDefault\":true,\"accountBankCard\":{\"id\":\"C7\",\"cardName\":\"City Bank\",\"cardNo\":\"6222000011112222\"}}]"));
        answer("POST/api/order/v1/order/orderPrePay", ok("{\"paymentSn\":\"SN-4\",\"lakalaPayOrderResult\":{\"orderId\":\"L-4\",\"token\":\"T-4\"}}"));
        answer("POST/api/order/v1/order/authPayCommit", ok("true"));
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("id", "O-4").putExtra("price", 50000L));
        View root = pay.getWindow().getDecorView();
        assertNotNull(withText(root, "已选银行卡"));
        assertNotNull(withText(root, "City Bank"));

        // The card chooser lists the bound cards and offers to add one; another card is chosen.
        answer("GET/api/account/v1/app/bank/bindList/page", ok("{\"pages\":1,\"records\":[{\"id\":\"C7\",\"cardName\":\"City Bank\","
                + "\"cardtYpe\":\"储蓄卡\",\"cardNo\":\"6222000011112222\"},{\"id\":\"C8\",\"cardName\":\"Harbour Bank\",\"cardtYpe\":\"储蓄卡\","
                + "\"cardNo\":\"6222000033334444\"}]}"));
        // Opening the chooser loads the bindList page registered just above.
        clickText(root, "已选银行卡");
        assertNotNull(withText(root, "选择银行卡"));
        clickText(root, "添加银行卡");
        // Add-card starts the wallet screen; the chooser remains in root, as the row lookup below
        // shows.
        assertEquals(WalletAddBankCardActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Row 1 is card C8. Its text joins cardName and cardtYpe with no separator, hence "Harbour
        // Bank储蓄卡".
        View harbour = row(root.findViewById(R.id.rv_select_bank_pop), 1);
        assertNotNull(withText(harbour, "Harbour Bank储蓄卡"));
        click(harbour);

        click(pay.findViewById(R.id.payTv));
        JSONObject prepay = new JSONObject(request("POST /api/order/v1/order/orderPrePay").getBody().readUtf8());
        assertEquals("LAKALA_AUTH", prepay.getString("payType"));
        // Picking the row replaces the bound card C7 with C8 in the prepay body.
        assertEquals("C8", prepay.getString("bankCard"));

        // The quick-pay prepay opens the code dialog. Entering six digits is enough to trigger the
        // commit; no button is pressed.
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.edit_code)).setText("123456");
        settle();
        JSONObject commit = new JSONObject(request("POST /api/order/v1/order/authPayCommit").getBody().readUtf8());
        // orderId and token are copied from lakalaPayOrderResult in the prepay answer, L-4 and
        // T-4.
        assertEquals("L-4", commit.getString("orderId"));
        assertEquals("T-4", commit.getString("token"));
        assertEquals("123456", commit.getString("validCode"));
        assertEquals("支付成功！", toast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatPayHandsTheOrderToWeChatAndAFailedStateCloses() throws Exception {
        // Only one entry exists and it is the default, so no choice is needed before paying.
        answer("GET/api/pay/lakala/source", ok("[{\"code\":\"WECHAT_APP\",\"name\":\"微信支付\",\"payDefault\":true}]"));
        answer("POST/api/order/v1/order/orderPrePay", ok("{\"paymentSn\":\"SN-6\",\"wxPayAppOrderResult\":{\"appId\":\"wx1\",\"partnerId\":\"p1\","
                + "\"prepayId\":\"pp1\",\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"n1\",\"timeStamp\":\"1700000000\",\"paySign\":\"s1\"}}"));
        answer("GET/api/order/v1/order/payInfo/SN-6", ok("\"FAIL\""));
        Intent fromOrder = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("id", "O-6").putExtra("price", 100L);
        ActivityController<PayActivity> screen = Robolectric.buildActivity(PayActivity.class, fromOrder).setup();
        settle();
        PayActivity pay = screen.get();
        click(pay.findViewById(R.id.payTv));
        assertEquals("WECHAT_APP", new JSONObject(request("POST /api/order/v1/order/orderPrePay").getBody().readUtf8()).getString("payType"));
        assertFalse(pay.isFinishing());

        // Leaving and resuming the screen, as a return from the pay app would, makes it ask for
        // the pay state.
        screen.pause().stop().restart().start().resume();
        settle();
        request("GET /api/order/v1/order/payInfo/SN-6");
        // A FAIL state also closes the screen, just as SUCCESS does.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void serverRefusalsAreShownAndAWrongCodeKeepsTheDialog() throws Exception {
        // A refused answer, with success false, has its message shown as a toast.
        answer("GET/api/pay/lakala/source", "{\"success\":false,\"code\":\"500\",\"message\":\"支付方式维护中\"}");
        open(PayActivity.class, new Intent().putExtra("id", "O-5").putExtra("price", 100L));
        assertEquals("支付方式维护中", toast());

        // The second screen gets a working pay-type list but a refused prepay.
        payTypes("NOW_ALIPAY_APP");
        answer("POST/api/order/v1/order/orderPrePay", "{\"success\":false,\"code\":\"500\",\"message\":\"订单已关闭\"}");
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("id", "O-5").putExtra("price", 100L));
        click(pay.findViewById(R.id.payTv));
        assertEquals("订单已关闭", toast());
        // The refusal leaves the screen open so the user can try again.
        assertFalse(pay.isFinishing());

        answer("POST/api/order/v1/order/authPayCommit", ok("false"));
        // The dialog is built directly with orderId L-5, token T-5 and a callback that does
        // nothing, so only the dialog's own commit handling is tested.
        app.dialog.PayPasswordDialog code = new app.dialog.PayPasswordDialog(pay, "L-5", "T-5", message -> { });
        code.show();
        ((EditText) code.findViewById(R.id.edit_code)).setText("000000");
        settle();
        request("POST /api/order/v1/order/authPayCommit");
        // A false commit shows the error text and leaves the dialog open.
        assertEquals(View.VISIBLE, code.findViewById(R.id.text_error).getVisibility());
        assertTrue(code.isShowing());
    }
}
