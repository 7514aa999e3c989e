/*
 * Exercises the customer clue screens against the "customers" answers. openCustomers loads the
 * list and consumes its first GET. Each test then drives the drawer filter, the import dialog, the
 * import example or the hand-entry form. Checks read the query or body the screen sends to the
 * mock server, plus toasts and dialog text. The validation test ends by asserting the server's
 * request count is zero.
 */
package com.rendadex.store.business.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.release.selectcar.SelectCarActivity;
import com.rendadex.store.entity.MessageEvent;
import com.rendadex.store.entity.SelectCarBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import droidninja.filepicker.FilePickerActivity;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;

/** Customers: the clue list with its drawer filter, importing a spreadsheet, the import help and adding a clue by hand. */
public class CustomerTest extends ScreenTest {

    /**
     * Consumes the first list request, so later request() calls see only requests the test
     * triggers, such as the filtered reload.
     */
    private CustomerActivity openCustomers() throws Exception {
        answers("customers");
        CustomerActivity customers = open(CustomerActivity.class);
        request("GET /api/clue/v1/particleStore/clueList");
        return customers;
    }

    @Test
    public void clueListFiltersThroughTheDrawer() throws Exception {
        CustomerActivity customers = openCustomers();
        View root = customers.getWindow().getDecorView();
        assertNotNull(withText(root, "Wang  138****0000"));
        // The count in "新增客源（1）" reflects the single clue in the answer.
        assertEquals("新增客源（1）", ((TextView) customers.findViewById(R.id.numTv)).getText().toString());
        click(customers.findViewById(R.id.screenTv));
        // Robolectric draws no frames, so the drawer's slide is run on as each frame would
        DrawerLayout drawer = customers.findViewById(R.id.mDrawerLayout);
        // Five rounds of computeScroll plus settle are enough here for the drawer to reach fully
        // open before isDrawerOpen is checked.
        for (int i = 0; i < 5; i++) {
            drawer.computeScroll();
            settle();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        // Each choice becomes a query value. "1个月内" is sent as expectedPurchaseTime 30, one month
        // counted as 30. The Walk-in channel is sent as c1, and model X5 as its series s1.
        clickText(root, "1个月内");
        clickText(root, "Walk-in");
        clickText(root, "X5");
        click(customers.findViewById(R.id.okTv));
        // Confirming with okTv reloads the list with the filter, so this is a second clueList GET.
        HttpUrl filtered = request("GET /api/clue/v1/particleStore/clueList").getRequestUrl();
        assertEquals("30", filtered.queryParameter("expectedPurchaseTime"));
        assertEquals("c1", filtered.queryParameter("channelId"));
        assertEquals("s1", filtered.queryParameter("seriesId"));
    }

    @Test
    public void importPicksASpreadsheetAndUploadsIt() throws Exception {
        CustomerActivity customers = openCustomers();
        click(customers.findViewById(R.id.importTv));
        clickText(dialogView(), "选择文件");
        Intent picker = nextStarted();
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker screen is not driven. Instead, a real file in the test's temporary folder is
        // returned to the activity as the SELECTED_DOCS list, as the picker's result would be.
        File sheet = data.newFile("clues.xlsx");
        Files.write(sheet.toPath(), "name,phone".getBytes());
        ArrayList<Uri> docs = new ArrayList<>();
        docs.add(Uri.fromFile(sheet));
        shadowOf(customers).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_DOCS", docs));
        settle();
        // The upload is multipart: its body carries both the file name and the file's bytes.
        RecordedRequest upload = request("POST /api/clue/v1/particle/store/import");
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("filename=\"clues.xlsx\"") && body.contains("name,phone"));
        // A successful import reloads the list before the dialog shows the server's count.
        request("GET /api/clue/v1/particleStore/clueList");
        assertNotNull(withText(dialogView(), "3 clues imported"));
    }

    @Test
    public void importHelpOpensTheExample() throws Exception {
        CustomerActivity customers = openCustomers();
        click(customers.findViewById(R.id.importTv));
        clickText(dialogView(), "查看导入模板");
        follow(ImportClueExampleActivity.class);
    }

    @Test
    public void addClueByHandPostsIt() throws Exception {
        CustomerActivity customers = openCustomers();
        click(customers.findViewById(R.id.uploadTv));
        UploadClueActivity upload = follow(UploadClueActivity.class);
        ((EditText) upload.findViewById(R.id.nameEt)).setText("Zhao");
        ((EditText) upload.findViewById(R.id.phoneEt)).setText("13800000001");
        // carLayout opens the car picker. Rather than walking its screens, the test posts the
        // model event on the bus that the picker's last screen sends.
        click(upload.findViewById(R.id.carLayout));
        assertEquals(SelectCarActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the model screen at the end of the car choice reports the car on the bus
        EventBus.getDefault().post(new MessageEvent("com.select_car_model",
                new SelectCarBean("b1", "BMW", "s1", "X5", "m1", "2024 xDrive", 500000f)));
        click(upload.findViewById(R.id.timeLayout));
        settle();
        // "3个月内" is sent as expectedPurchaseTime 90, three months of 30.
        clickText(dialogView(), "3个月内");
        click(upload.findViewById(R.id.okTv));
        JSONObject sent = new JSONObject(request("POST /api/clue/v1/particle/uploadCollectGuest").getBody().readUtf8());
        assertEquals("Zhao", sent.getString("name"));
        assertEquals("13800000001", sent.getString("phone"));
        assertEquals("90", sent.getString("expectedPurchaseTime"));
        // Of the posted SelectCarBean, only the model id m1 is sent, as purposeModelId.
        assertEquals("m1", sent.getString("purposeModelId"));
        assertEquals("线索上传成功", toast());
        // the list reloads on the refresh message
        request("GET /api/clue/v1/particleStore/clueList");
    }

    @Test
    public void addClueChecksItsFieldsFirst() throws Exception {
        // Opened without the list or any answers, so any request sent would show in the count
        // checked at the end.
        UploadClueActivity upload = open(UploadClueActivity.class);
        click(upload.findViewById(R.id.okTv));
        assertEquals("请输入姓名", toast());
        ((EditText) upload.findViewById(R.id.nameEt)).setText("Zhao");
        // The clock is moved on between presses, so each press of okTv runs the checks again.
        aSecondLater();
        click(upload.findViewById(R.id.okTv));
        assertEquals("请输入联系方式", toast());
        ((EditText) upload.findViewById(R.id.phoneEt)).setText("13800000001");
        aSecondLater();
        click(upload.findViewById(R.id.okTv));
        // The checks run in order: name, phone, then model. Each one stops the submit with its own
        // toast.
        assertEquals("请选择意向车型", toast());
        assertEquals(0, api.server.getRequestCount());
    }
}
