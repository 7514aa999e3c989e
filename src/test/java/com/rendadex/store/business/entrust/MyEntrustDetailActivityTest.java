/*
 * Drives the entrust detail screen with the "factory-orders/entrust" answers. detail() opens it
 * for an id and consumes the detail GET. Tests then act on rows of its list: row 0 is the head
 * holding the refund button, and row 1 an invoice row with preview and audit. Audit and refund
 * both go through dialogs. After each PUT the screen requests the detail again, and each test
 * consumes that request to show the reload happened.
 */
package com.rendadex.store.business.entrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.entity.CarStylePicture;
import com.rendadex.store.view.photoview.ImageScanAction;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An entrust's detail: the invoice preview, the invoice's audit with a reason, the refund of an ended entrust. */
public class MyEntrustDetailActivityTest extends ScreenTest {
    /**
     * The entrust id is appended to this path, which is why the constant ends with a slash.
     */
    private static final String DETAIL = "GET /api/agent/v1/agent/my/home/releaseDetails/";

    private MyEntrustDetailActivity detail(String id) throws Exception {
        answers("factory-orders/entrust");
        MyEntrustDetailActivity detail = open(MyEntrustDetailActivity.class, new Intent().putExtra("id", id));
        request(DETAIL + id);
        return detail;
    }

    private View row(MyEntrustDetailActivity detail, int position) throws InterruptedException {
        return row(detail.<RecyclerView>findViewById(R.id.mRecyclerView), position);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void invoiceIsPreviewed() throws Exception {
        MyEntrustDetailActivity detail = detail("CP-2");
        click(row(detail, 1).findViewById(R.id.item_my_entrust_detail_image));
        ImageScanAction scan = follow(ImageScanAction.class);
        ArrayList<CarStylePicture> pictures = (ArrayList<CarStylePicture>) scan.getIntent().getSerializableExtra("list");
        assertEquals("https://media.example/invoice1.png", pictures.get(0).getUrl());
        // The preview receives the invoice as its first picture and hides its description line.
        assertEquals(View.GONE, scan.findViewById(R.id.image_scan_desc).getVisibility());
    }

    @Test
    public void invoiceIsRejectedWithAReason() throws Exception {
        MyEntrustDetailActivity detail = detail("CP-2");
        click(row(detail, 1).findViewById(R.id.item_my_entrust_detail_examine));
        Dialog audit = ShadowDialog.getLatestDialog();
        click(audit.findViewById(R.id.text_submit));
        // Submitting with no result chosen is refused with a toast and leaves the dialog showing.
        assertEquals("请选择审核结果", toast());
        assertTrue(audit.isShowing());

        // layout_option2 is the reject choice, sent as auditState NOT_THROUGH.
        click(audit.findViewById(R.id.layout_option2));
        ((EditText) audit.findViewById(R.id.edit_reason)).setText(" 发票金额不符 ");
        click(audit.findViewById(R.id.text_submit));
        // The reason is trimmed: the spaces typed around it are gone from auditOpinion.
        JSONObject result = JSONObject.parseObject(request("PUT /api/agent/v1/agent/my/home/releaseDetails/audit").getBody().readUtf8());
        assertEquals("NOT_THROUGH", result.getString("auditState"));
        assertEquals("发票金额不符", result.getString("auditOpinion"));
        // entrustPeopleId and productId identify the invoice's submitter and the entrust; both
        // come from the answer for CP-2.
        assertEquals("EP-1", result.getString("entrustPeopleId"));
        assertEquals("CP-2", result.getString("productId"));
        request(DETAIL + "CP-2");
    }

    @Test
    public void endedEntrustIsRefunded() throws Exception {
        MyEntrustDetailActivity detail = detail("CP-3");
        // For the ended entrust CP-3, the head row shows the refund button labelled "发起退款".
        TextView refund = row(detail, 0).findViewById(R.id.item_my_entrust_detail_head_refund);
        assertEquals("发起退款", refund.getText().toString());
        click(refund);
        // The refund PUT is only sent after the confirm dialog's submit.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        JSONObject body = JSONObject.parseObject(request("PUT /api/agent/v1/agent/my/home/releaseDetails/refund").getBody().readUtf8());
        assertEquals("CP-3", body.getString("productId"));
        request(DETAIL + "CP-3");
    }
}
