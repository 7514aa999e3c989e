/*
 * Takes the splash screen through a first start. Agreeing stores consent and runs the token
 * exchange answered from the start data set. Declining shows a choice dialog, and its leave option
 * starts nothing. Each of the dialog's two links opens a ReminderActivity titled after its
 * agreement. The last test keeps ScreenTest's stored login and lets the splash screen reach
 * SelectStoreActivity to bind a store. Each effect is read back from sp, the recorded requests and
 * the started intents.
 */
package com.rendadex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rendadex.store.business.my.ReminderActivity;
import com.rendadex.store.business.register.BindUserInfoActivity;
import com.rendadex.store.business.register.LoginActivity;
import com.rendadex.store.business.register.SelectStoreActivity;
import com.rendadex.store.entity.BindStoreBean;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ReminderChoiceDialog;
import app.dialog.ReminderDialog;

/** The first start: consent, the one-click login it leads to, and a login without a store choosing one. */
public class FirstStartTest extends ScreenTest {

    /**
     * Undoes the login that ScreenTest's setup stores, so SplashActivity sees a first start. The
     * clearing has to come before open, because open sets the screen up and settles it at once.
     * The consent dialog's decor view is returned so its texts can be clicked.
     */
    private View firstStartDialog() throws Exception {
        sp.putBoolean("isReminder", false);
        sp.clearToken();
        sp.clearUid();
        sp.clearStoreId();
        open(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReminderDialog);
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void agreeingLogsInOneClickAndStoresTheLogin() throws Exception {
        answers("start");
        clickText(firstStartDialog(), "同意");
        assertTrue(sp.getBoolean("isReminder", false));
        // request fails the test unless such a POST was recorded; its form body must begin with
        // loginToken and carry the appVersion header.
        RecordedRequest exchange = request("POST /api/auth/oauth/token");
        assertTrue(exchange.getBody().readUtf8().startsWith("loginToken="));
        assertEquals("1.0.0", exchange.getHeader("appVersion"));
        // These values come from the start set's answers and replace the token-1, 1001 and 2001
        // that ScreenTest wrote.
        assertEquals("token-2", sp.getToken());
        assertEquals("1002", sp.getUid());
        assertEquals("Li Lei", sp.getNick());
        assertEquals("13800000002", sp.getString("phone"));
        assertEquals("2002", sp.getStoreId());
        // Robolectric hands the started screens back latest first: the main screen after the login holder.
        follow(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void disagreeingOffersAChoiceAndLeaving() throws Exception {
        clickText(firstStartDialog(), "暂不同意");
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof ReminderChoiceDialog);
        clickText(choice.getWindow().getDecorView(), "退出应用");
        // Leaving only hides the choice dialog: consent stays unset and nextStarted finds no
        // screen started.
        assertFalse(choice.isShowing());
        assertFalse(sp.getBoolean("isReminder", false));
        assertNull(nextStarted());
    }

    @Test
    public void consentLinksOpenTheTwoAgreements() throws Exception {
        View dialog = firstStartDialog();
        clickText(dialog, "《用户协议》");
        ReminderActivity user = follow(ReminderActivity.class);
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.titleTv)).getText().toString());
        // The same dialog view is clicked again after the first agreement screen was followed, so
        // the dialog is still there.
        clickText(dialog, "《隐私政策》");
        ReminderActivity privacy = follow(ReminderActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void withoutAStoreTheUserPicksAndBindsOne() throws Exception {
        answers("start");
        open(SplashActivity.class);
        SelectStoreActivity select = follow(SelectStoreActivity.class);
        View root = select.getWindow().getDecorView();
        // Confirming before a row is picked is refused with a toast.
        clickText(root, "确定");
        assertEquals("请选择门店", toast());
        clickText(root, "West Motors");
        clickText(root, "确定");
        // The binding body carries the picked row's storeId, 2004. sp then holds 2004 in place of
        // 2001, and the store goes on to BindUserInfoActivity as the BindStoreBean extra named
        // data.
        assertTrue(request("POST /api/store/v1/store/uid/uidBindingStore").getBody().readUtf8().contains("\"storeId\":\"2004\""));
        assertEquals("2004", sp.getStoreId());
        Intent next = nextStarted();
        assertEquals(BindUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("West Motors", ((BindStoreBean) next.getSerializableExtra("data")).storeName);
        assertTrue(select.isFinishing());
    }
}
