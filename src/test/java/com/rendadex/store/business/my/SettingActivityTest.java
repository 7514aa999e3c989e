/*
 * Checks Settings: sharing the app to an installed app or copying the link, logging out, and a
 * refused logout. The share text and link come from the appShareUrl reply. A logout must clear the
 * token, the stored phone and the IM login, finish the main screen and itself, and open the login
 * screen. open(boolean) passes isShow, which decides whether the clue-visibility entry is visible.
 */
package com.rendadex.store.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.rendadex.store.MainActivity;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.register.LoginActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ShareDialog;

/** Settings: sharing the app and logging out. */
public class SettingActivityTest extends ScreenTest {
    /**
     * The friend title, the description and the URL are joined with newlines into the shared text;
     * the group title is not used in this path.
     */
    private static final String SHARE = "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":{\"appTitleFriend\":\"Join our store\","
            + "\"appTitleGroup\":\"Join us\",\"appDesc\":\"Cars for sale\",\"appUrl\":\"https://share.example/app\"}}";

    private SettingActivity open(boolean isShow) throws Exception {
        return open(SettingActivity.class, new Intent().putExtra("isShow", isShow));
    }

    @Test
    public void sharesTheAppLinkToWeChatOrTheClipboard() throws Exception {
        answer("GET/api/app/v1/common/appShareUrl", SHARE);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The share option only targets the app's package once it is installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        SettingActivity setting = open(true);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.powerLayout).getVisibility());
        clickText(setting.getWindow().getDecorView(), "分享APP");
        request("GET /api/app/v1/common/appShareUrl");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        clickText(share.getWindow().getDecorView(), "微信");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_SEND.equals(sent.getAction())) sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Join our store\nCars for sale\nhttps://share.example/app", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(share.isShowing());

        clickText(setting.getWindow().getDecorView(), "分享APP");
        // Copying puts only the URL on the clipboard, not the title or the description.
        clickText(dialogView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example/app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("分享链接已复制到剪切板", toast());
    }

    @Test
    public void logoutClearsTheLoginClosesMainAndOpensTheLogin() throws Exception {
        answer("GET/api/live/v1/userSig", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":\"sig-1001\"}");
        // The phone is stored beforehand, so the later check that logout empties it is meaningful.
        sp.putString("phone", "13800000001");
        answer("POST/api/auth/oauth/token", "{\"success\":false,\"code\":\"500\",\"message\":\"refused\"}");
        MainActivity main = open(MainActivity.class);
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());
        SettingActivity setting = open(false);
        assertEquals(View.GONE, setting.findViewById(R.id.powerLayout).getVisibility());
        while (nextStarted() != null) ;
        clickText(setting.getWindow().getDecorView(), "退出登录");
        request("DELETE /api/auth/token/logout");
        assertEquals("", sp.getToken());
        assertEquals("", sp.getString("phone"));
        assertEquals(null, V2TIMManager.getInstance().getLoginUser());
        // Logout finishes the main screen as well as the settings screen.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRefusedLogoutKeepsTheLogin() throws Exception {
        // On a refused logout the message is toasted, the token stays token-1 and the screen stays
        // open.
        answer("DELETE/api/auth/token/logout", "{\"success\":false,\"code\":\"500\",\"message\":\"退出失败\"}");
        SettingActivity setting = open(false);
        clickText(setting.getWindow().getDecorView(), "退出登录");
        assertEquals("退出失败", toast());
        assertEquals("token-1", sp.getToken());
        assertFalse(setting.isFinishing());
    }
}
