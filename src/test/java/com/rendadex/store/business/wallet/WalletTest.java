/*
 * Checks the wallet screens opened from MyWalletActivity and the screens it leads to, against
 * single answers written per test. Covered are the balance, the locked account info, and bills
 * filtered by month or classify with their details. Also covered are the personal and company tabs
 * with the company expense total, and the card list with its unbinding. The add-card lookup and
 * the bind screen's checks are tested too, as is the balance list's three pages. Most flows go by
 * tapping and follow(), while some screens are opened directly with the extras their starter would
 * pass. The company-total test swaps in its own MockWebServer dispatcher. It delays or holds
 * chosen answers, to test answer order, a rebuilt fragment view and an answer that comes back
 * after its screen is gone.
 */
package com.rendadex.store.business.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.register.StoreApplyActivity;
import com.rendadex.store.entity.StoreStateBean;

import com.rendadex.store.entity.BankCardSmsParams;
import com.rendadex.store.entity.WalletBillBean;
import com.rendadex.store.entity.WalletBillDetailsBean;
import com.rendadex.store.entity.WalletBillDetailsItemBean;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.wallet.fragment.WalletFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import app.common.util.DateUtils2;
import okhttp3.HttpUrl;
import org.junit.Test;

import android.os.Looper;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;

/** The wallet, from the Mine tab's wallet row: balance, account info, bills, details, bank cards and the balance list. */
public class WalletTest extends ScreenTest {
    /**
     * Reads a TextView's current text by id; throws ClassCastException if the id is not a
     * TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The window's root, so withText() and clickText() also search views added to it outside the
     * content layout.
     */
    static View decor(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Taps on one view closer than 500 ms apart are dropped (the screens' debounced clicks). */
    static void pause() {
        // 600 ms is just past the 500 ms window and shorter than aSecondLater()'s full second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private MyWalletActivity wallet() throws Exception {
        // As MineFragment opens it.
        return open(MyWalletActivity.class, new Intent().putExtra("params", ""));
    }

    @Test
    public void walletAsksTheBalanceAndOpensTheAccountInfoLocked() throws Exception {
        // The answered state is AUDITING, yet the apply screen later receives THROUGH; together
        // with the disabled name field, this checks that the info opens read-only.
        answer("GET/api/store/v2/store/selectStore2", ok("{\"storeId\":\"2001\",\"storeName\":\"Main Street Cars\",\"examineType\":\"AUDITING\"}"));
        MyWalletActivity wallet = wallet();
        // Opening the wallet asks the balance; request() fails the test if it was never sent.
        request("GET /api/account/v1/app/balance");

        click(wallet.findViewById(R.id.textFirst));
        StoreApplyActivity apply = follow(StoreApplyActivity.class);
        assertEquals("THROUGH", ((StoreStateBean) apply.getIntent().getSerializableExtra("data")).examineType);
        assertEquals("Main Street Cars", text(apply, R.id.storeNameEt));
        assertFalse(apply.findViewById(R.id.storeNameEt).isEnabled());
    }

    @Test
    public void billsFilteredByMonthAndABillsDetails() throws Exception {
        MyWalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.textThird));
        WalletBillActivity bills = follow(WalletBillActivity.class);
        // The bill screen loads its classify dictionary as soon as it opens.
        request("GET /api/account/v1/app/synthesize/dict");

        click(bills.findViewById(R.id.ll_transaction_time));
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        // Builds last month's label with the same DateUtils2 formatting the picker uses, so
        // clickText() can find that row.
        String label = DateUtils2.formatYearMonth(String.valueOf(month.getTimeInMillis()));
        clickText(decor(bills), label);
        HttpUrl list = request("GET /api/account/v1/app/bill/list").getRequestUrl();
        // billStartDate must equal DateUtils2's start-of-month millis for that month, and paging
        // restarts at page 1.
        assertEquals(String.valueOf(DateUtils2.startOfMonth(month.getTime())), list.queryParameter("billStartDate"));
        assertEquals("1", list.queryParameter("currentPage"));
        assertEquals(label, text(bills, R.id.tv_wallet_filter_time));

        // A bill row's tap hands its bill on.
        WalletBillDetailsItemBean payment = new WalletBillDetailsItemBean(null, null, null, null, null, "P-9", null, null, null, null, "BANK");
        // Builds the bill a row would hand on and opens the details with it, without going through
        // the list. The arguments are positional, and the "-" at the end is the sign shown before
        // the amount.
        WalletBillBean bill = new WalletBillBean("AC-1", new WalletBillDetailsBean(null, "Main Street Cars", "O-1",
                new ArrayList<>(Collections.singletonList(payment)), "Car deposit", "PAID"),
                null, null, "B1", null, null, null, null, null, "支出", null, null, "-");
        bill.setReceivableAmount("88");
        WalletBillDetailsActivity details = open(WalletBillDetailsActivity.class, new Intent().putExtra("BillDetails", bill));
        assertEquals("Car deposit", text(details, R.id.tv_wallet_bill_details_name));
        // The amount 88 with the sign "-" shows as -88.00: sign first, two decimals.
        assertEquals("-88.00", text(details, R.id.tv_wallet_bill_details_money));
        assertNotNull(withText(decor(details), "O-1"));
        // Both the order number and the payment entry's P-9 are shown somewhere in the window.
        assertNotNull(withText(decor(details), "P-9"));
    }

    @Test
    public void walletDetailsHasPersonalAndCompanyTabsAndTheCompanyBills() throws Exception {
        MyWalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.textFourth));
        WalletDetailsActivity details = follow(WalletDetailsActivity.class);
        TabLayout tabs = details.findViewById(R.id.tb_wallet_details);
        assertEquals(2, tabs.getTabCount());
        // The second tab's label is found anywhere in the window, not only in the tab strip.
        assertNotNull(withText(decor(details), "公司"));

        tabs.getTabAt(1).select();
        // Selecting the company tab makes its fragment ask the balance and the classify
        // dictionary.
        settle();
        request("GET /api/account/v1/app/balance");
        request("GET /api/account/v1/app/synthesize/dict");
        click(details.findViewById(R.id.cl_wallet_company_details));
        follow(WalletBillActivity.class);
    }

    /**
     * The company tab's expense total: it carries the balance's account though the dictionary answers first, the
     * page built again hands the bill screen the dictionary's filters once, and a total that comes back after the
     * screen was left is dropped.
     */
    @Test
    public void companyTotalCarriesTheAccountAndOutlivesTheScreen() throws Exception {
        // The balance gives accountId AC-1 and the dictionary one entry, so the total's query can
        // carry both values.
        answer("GET/api/account/v1/app/balance", ok("{\"accountId\":\"AC-1\",\"balance\":\"1234.5\"}"));
        answer("GET/api/account/v1/app/synthesize/dict", ok("[{\"label\":\"支出\",\"value\":\"EXPEND\"}]"));
        answer("GET/api/account/v1/app/bill/total", ok("\"12.5\""));
        // totalHeld releases a held total answer; holdTotal stays false for the first load, so
        // that total answers at once.
        CountDownLatch totalHeld = new CountDownLatch(1);
        AtomicBoolean holdTotal = new AtomicBoolean();
        // Wraps the folder-based api.dispatch. The balance answer is delayed 300 ms so the
        // dictionary comes back first. While holdTotal is set, a total request blocks the server
        // thread for up to 10 s or until countDown().
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/app/balance")) Thread.sleep(300);
                if (path.endsWith("/bill/total") && holdTotal.get()) totalHeld.await(10, TimeUnit.SECONDS);
                return api.dispatch(request);
            }
        });
        WalletDetailsActivity details = open(WalletDetailsActivity.class);
        ((TabLayout) details.findViewById(R.id.tb_wallet_details)).getTabAt(1).select();
        settle();
        // Even with the dictionary first, the total carries the balance's account and the
        // dictionary's EXPEND.
        HttpUrl total = request("GET /api/account/v1/app/bill/total").getRequestUrl();
        assertEquals("AC-1", total.queryParameter("accountId"));
        assertEquals("EXPEND", total.queryParameter("synthesize"));
        // The total "12.5" is shown with two decimals, 12.50.
        assertEquals("12.50", text(details, R.id.tv_wallet_last_expend));

        // From here on the total answer blocks, so the rebuilt view's total is still pending when
        // the screen is left.
        holdTotal.set(true);
        FragmentManager fragments = details.getSupportFragmentManager();
        Fragment company = null;
        for (Fragment fragment : fragments.getFragments()) if (fragment instanceof WalletFragment) company = fragment;
        // commitNow runs each transaction at once; detach then attach destroys and rebuilds the
        // company fragment's view without a new fragment.
        fragments.beginTransaction().detach(company).commitNow();
        fragments.beginTransaction().attach(company).commitNow();
        settle();
        click(company.requireView().findViewById(R.id.cl_wallet_company_details));
        // The bill screen gets exactly the one dictionary entry, so rebuilding the view did not
        // add the filters twice.
        assertEquals(1, ((List<?>) nextStarted().getSerializableExtra("popFilter")).size());

        // The screen is destroyed first and only then is the held total released; the test passes
        // if delivering that late answer throws nothing.
        leave(details);
        totalHeld.countDown();
        settle();
    }

    /**
     * One card with id C7; the field name cardtYpe is kept as the answer spells it.
     */
    private static final String CARDS = ok("{\"pages\":1,\"records\":[{\"id\":\"C7\",\"cardName\":\"City Bank\",\"cardtYpe\":\"储蓄卡\",\"cardNo\":\"6222000011112222\"}]}");

    @Test
    public void bankCardDetailUnbindsAfterConfirm() throws Exception {
        answer("GET/api/account/v1/app/bank/bindList/page", CARDS);
        answer("GET/api/account/v1/app/bank/bind/C7", ok("{\"id\":\"C7\",\"cardName\":\"City Bank\",\"cardNo\":\"6222000011112222\"}"));
        MyWalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.textSecond));
        WalletBankCardActivity cards = follow(WalletBankCardActivity.class);
        // The card list asks its first page when opened.
        assertEquals("1", request("GET /api/account/v1/app/bank/bindList/page").getRequestUrl().queryParameter("currentPage"));

        // A card row shows its name and type joined with no space.
        clickText(decor(cards), "City Bank储蓄卡");
        WalletBankCardDetailActivity detail = follow(WalletBankCardDetailActivity.class);
        // The extra named cardNo carries the card's id C7, not its number.
        assertEquals("C7", detail.getIntent().getStringExtra("cardNo"));
        // Only the last four digits show: 6222000011112222 becomes three masked groups and then
        // 2222.
        assertEquals("**** **** **** 2222", text(detail, R.id.tv_item_wallet_bank_card_no));

        click(detail.findViewById(R.id.ll_wallet_bank_card_unlock));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(withText(confirm.getWindow().getDecorView(), "解除绑定?"));
        clickText(confirm.getWindow().getDecorView(), "确定");
        // Confirming sends the unbind request with the card id in the path, and the detail screen
        // then finishes.
        request("PUT /api/account/v1/app/bank/cancelBind/C7");
        assertTrue(detail.isFinishing());
    }

    /**
     * Positional constructor; the request id set here is what the bind request must send as
     * smsRequestId.
     */
    private static BankCardSmsParams smsSent() {
        // What the add-card screen hands on once the sms was sent.
        BankCardSmsParams sent = new BankCardSmsParams("13800138000", "Li Lei", null, "6222000033334444", null,
                "110101199001011234", "ID_CARD", "M1", "1001");
        sent.setBankName("City Bank");
        sent.setRequestId("R1");
        return sent;
    }

    @Test
    public void addCardOpensFromTheListAndBindingClosesIt() throws Exception {
        WalletBankCardActivity cards = open(WalletBankCardActivity.class);
        click(cards.findViewById(R.id.ll_wallet_withdraw_add_bank));
        WalletAddBankCardActivity add = follow(WalletAddBankCardActivity.class);
        EditText cardNo = add.findViewById(R.id.et_add_bank_card_no);
        cardNo.requestFocus();
        cardNo.setText("6222000033334444");
        // Leaving the card number looks the bank up.
        add.findViewById(R.id.et_add_bank_card_userName).requestFocus();
        settle();
        request("GET /api/account/v1/app/select/bankcard/6222000033334444");

        // Opened directly with the params the add screen would hand on, which skips the sms step.
        WalletBindBankCardActivity bind = open(WalletBindBankCardActivity.class, new Intent().putExtra("bankCardInfo", smsSent()));
        assertEquals("6222000033334444", text(bind, R.id.tv_bind_bank_card_no));
        assertEquals("City Bank", text(bind, R.id.tv_bind_bank_name));
        ((CheckBox) bind.findViewById(R.id.ck_bind_card_select_protocol)).setChecked(true);
        ((EditText) bind.findViewById(R.id.et_bind_card_code)).setText("123456");
        click(bind.findViewById(R.id.tv_bind_bank_card_commit));
        String bound = request("POST /api/account/v1/app/bank/bind").getBody().readUtf8();
        assertTrue(bound, bound.contains("\"smsRequestId\":\"R1\"") && bound.contains("\"validCode\":\"123456\"")
                && bound.contains("\"cardNo\":\"6222000033334444\""));
        assertTrue(bind.isFinishing());
        // A successful bind finishes the add screen as well as the bind screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void addCardChecksItsFieldsAndBindChecksProtocolAndCode() throws Exception {
        WalletAddBankCardActivity add = open(WalletAddBankCardActivity.class);
        // Tapping next with every field empty shows the holder-name message first, in a dialog.
        click(add.findViewById(R.id.tv_wallet_add_bank_card_next));
        assertNotNull(withText(dialogView(), "请输入持卡人姓名"));

        WalletBindBankCardActivity bind = open(WalletBindBankCardActivity.class, new Intent().putExtra("bankCardInfo", smsSent()));
        click(bind.findViewById(R.id.tv_bind_bank_card_commit));
        assertNotNull(withText(dialogView(), "请勾选协议"));
        ((CheckBox) bind.findViewById(R.id.ck_bind_card_select_protocol)).setChecked(true);
        // Both taps hit the same button, so the pause is needed, or the second tap would be
        // dropped.
        pause();
        click(bind.findViewById(R.id.tv_bind_bank_card_commit));
        assertNotNull(withText(dialogView(), "请输入验证码"));
        // Zero requests in all: every failed check is handled on the device.
        assertEquals(0, api.server.getRequestCount());
    }

    @Test
    public void balanceOpensTheBalanceListPages() throws Exception {
        MyWalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.walletMoney));
        WalletUseBalaceActivity balance = follow(WalletUseBalaceActivity.class);
        // The balance screen shows the same amount text as the wallet.
        assertEquals(text(wallet, R.id.walletMoney), text(balance, R.id.text_two));

        click(balance.findViewById(R.id.text_one));
        WalletBalaceListActivity list = follow(WalletBalaceListActivity.class);
        TabLayout tabs = list.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertTrue(((SmartRefreshLayout) list.findViewById(R.id.srl_balance_list)).getRefreshHeader() instanceof ClassicsHeader);
        // The list opens on its first page with a request for page 1.
        assertEquals("1", request("GET /api/account/v1/app/balance/change/list").getRequestUrl().queryParameter("currentPage"));
        // each page loads when its tab is shown, the one the pager passed on the way to the third too
        for (int tab : new int[]{2, 1}) {
            // Selecting tab 2 may also load tab 1 on the way. request() keeps unmatched requests,
            // so the second iteration can take that earlier one even if selecting tab 1 sends
            // nothing new.
            tabs.getTabAt(tab).select();
            settle();
            request("GET /api/account/v1/app/balance/change/list");
        }
    }

    /** The answers that parse into Kotlin data classes: the balance shown, bills by classify, the bank of a card number. */
    @Test
    public void balanceBillsByClassifyAndTheAddedCardsBankData() throws Exception {
        answer("GET/api/account/v1/app/balance", ok("{\"accountId\":\"AC-1\",\"balance\":\"1234.5\"}"));
        answer("GET/api/account/v1/app/synthesize/dict", ok("[{\"label\":\"支出\",\"value\":\"EXPEND\"},{\"label\":\"收入\",\"value\":\"INCOME\"}]"));
        answer("GET/api/account/v1/app/bill/list", ok("{\"pages\":1,\"records\":[{\"id\":\"B1\",\"receivableAmount\":\"88\",\"symbol\":\"-\","
                + "\"subsidiaryName\":\"支出\",\"billOrderVO\":{\"title\":\"Car deposit\",\"state\":\"PAID\",\"orderNo\":\"O-1\"}}]}"));
        MyWalletActivity wallet = open(MyWalletActivity.class, new Intent().putExtra("params", ""));
        // The balance "1234.5" is shown with two decimals, 1234.50.
        assertEquals("1234.50", text(wallet, R.id.walletMoney));
        click(wallet.findViewById(R.id.textThird));
        WalletBillActivity bills = follow(WalletBillActivity.class);
        click(bills.findViewById(R.id.ll_transaction_classify));
        clickText(bills.getWindow().getDecorView(), "支出");
        // Choosing the dictionary's first label sends its value as synthesize.
        assertEquals("EXPEND", request("GET /api/account/v1/app/bill/list").getRequestUrl().queryParameter("synthesize"));
        clickText(bills.getWindow().getDecorView(), "Car deposit");
        WalletBillDetailsActivity details = follow(WalletBillDetailsActivity.class);
        assertEquals("-88.00", text(details, R.id.tv_wallet_bill_details_money));

        // Answers the bank lookup for this number and the sms request, so the next tap can go on
        // to the bind screen.
        answer("GET/api/account/v1/app/select/bankcard/6222000033334444", ok("{\"bank\":\"City Bank\",\"cardtype\":\"借记卡\"}"));
        answer("POST/api/account/v1/app/bank/sms", ok("{\"returnCode\":\"000000\",\"merchantId\":\"M1\",\"requestId\":\"R1\"}"));
        WalletAddBankCardActivity add = open(WalletAddBankCardActivity.class);
        EditText cardNo = add.findViewById(R.id.et_add_bank_card_no);
        cardNo.requestFocus();
        cardNo.setText("6222000033334444");
        add.findViewById(R.id.et_add_bank_card_userName).requestFocus();
        settle();
        // The bank name field is filled from the lookup answer once focus leaves the number.
        assertEquals("City Bank", text(add, R.id.et_add_bank_name));
        ((EditText) add.findViewById(R.id.et_add_bank_card_userName)).setText("Li Lei");
        ((EditText) add.findViewById(R.id.et_add_id_card_no)).setText("110101199001011234");
        ((EditText) add.findViewById(R.id.et_add_bank_card_phone)).setText("13800138000");
        // With all fields filled and the sms answer's return code, next starts the bind screen.
        click(add.findViewById(R.id.tv_wallet_add_bank_card_next));
        follow(WalletBindBankCardActivity.class);
    }
}
