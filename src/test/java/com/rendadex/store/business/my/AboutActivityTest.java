/*
 * Checks the About screen: it shows the version, reports that no upgrade is available, and opens
 * the agreement screen with type 1 for the privacy policy and type 0 for the user agreement.
 */
package com.rendadex.store.business.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;

import org.junit.Test;

/** About: the version, the upgrade check and the two agreements. */
public class AboutActivityTest extends ScreenTest {

    @Test
    public void showsTheVersionChecksForUpgradesAndOpensTheAgreements() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        View root = about.getWindow().getDecorView();
        assertEquals("版本号：V1.0.0", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());
        clickText(root, "检查更新");
        assertEquals("当前已经是最新版本了！", toast());
        clickText(root, "隐私政策");
        // The privacy intent is only read for its extra, while the user agreement is followed into
        // ReminderActivity so its parsed type field can be checked.
        Intent privacy = nextStarted();
        assertEquals(1, privacy.getIntExtra("type", -1));
        clickText(root, "用户协议");
        assertEquals(0, follow(ReminderActivity.class).type);
    }
}
