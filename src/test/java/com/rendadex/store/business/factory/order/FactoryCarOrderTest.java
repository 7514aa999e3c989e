/*
 * Drives a factory order screen with the "factory-orders/orders" answers, one order id per state:
 * FO-1 unpaid, FO-2 in progress and FO-3 with a refused invoice. Tests check the state shown, open
 * payment, and run the two upload screens. Each upload screen picks an image, fetches a storage
 * token, uploads, POSTs the resulting address and finishes, after which the order screen requests
 * its detail again.
 */
package com.rendadex.store.business.factory.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.rendadex.store.R;
import com.rendadex.store.business.pay.PayActivity;
import com.rendadex.store.business.qianji.QianJiActivity;

import com.rendadex.store.ScreenTest;

import org.junit.Test;

/** A factory order: its state, paying the deposit, the car photos and the invoice, asking QianJi. */
public class FactoryCarOrderTest extends ScreenTest {
    private static final String DETAIL = "GET /api/host-factory/v1/hostFactoryCarOrder/detail/";

    /**
     * Opens the screen without consuming the detail GET, so each test requests it itself where it
     * checks it.
     */
    private FactoryCarOrderActivity order(String id) throws Exception {
        answers("factory-orders/orders");
        return open(FactoryCarOrderActivity.class, new Intent().putExtra("id", id));
    }

    @Test
    public void unpaidOrderShowsItsPriceAndPaysTheDeposit() throws Exception {
        FactoryCarOrderActivity order = order("FO-1");
        request(DETAIL + "FO-1");
        assertEquals("待付款", text(order, R.id.payTypeTv));
        assertEquals("总价：160000元", text(order, R.id.noPayPriceTv));
        click(order.findViewById(R.id.submitTv));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("FO-1", pay.getStringExtra("id"));
        // The amount goes to payment as a long price extra next to the order id.
        assertEquals(500050L, pay.getLongExtra("price", 0));
    }

    @Test
    public void carPhotosAreUploadedAndTheOrderReloads() throws Exception {
        FactoryCarOrderActivity order = order("FO-2");
        request(DETAIL + "FO-2");
        assertEquals("进行中", text(order, R.id.payTypeTv));
        // While the order is in progress, the replace-invoice button is hidden.
        assertEquals(View.GONE, order.findViewById(R.id.updateTicketTv).getVisibility());
        RecyclerView flow = order.findViewById(R.id.flowRecycler);
        assertEquals(2, flow.getAdapter().getItemCount());
        // The flow list has two steps, with "下单" first.
        assertEquals("下单", ((TextView) flow.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flow_name_text)).getText().toString());
        click(order.findViewById(R.id.uploadCarLayout));
        FactoryCarOrderUploadCarActivity upload = follow(FactoryCarOrderUploadCarActivity.class);

        click(upload.findViewById(R.id.submitTv));
        // Submitting with no photo chosen is refused before anything is uploaded.
        assertEquals("请选择交车图片", toast());

        // The first cell of the photo grid holds the add button.
        click(((ViewGroup) upload.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.iv_add));
        pick(upload);
        // pick supplies an image, and ossToken answers the storage token request the upload needs.
        // until then polls for the screen to finish rather than relying on a single settle.
        ossToken();
        click(upload.findViewById(R.id.submitTv));
        until(upload::isFinishing);
        JSONObject photos = JSONObject.parseObject(request("POST /api/host-factory/v1/hostFactoryCarOrder/detail/addPhoto").getBody().readUtf8());
        assertEquals("FO-2", photos.getString("orderNo"));
        // carPhoto is an array of uploaded addresses; only its prefix is checked because the file
        // name varies.
        assertTrue(photos.getJSONArray("carPhoto").getString(0).startsWith("https://media.example/zero/"));
        assertEquals("上传交车图片成功！", toast());
        // The order screen reloads its detail after the upload.
        request(DETAIL + "FO-2");
    }

    @Test
    public void rejectedInvoiceIsReplaced() throws Exception {
        FactoryCarOrderActivity order = order("FO-3");
        // The refusal reason comes from the detail answer.
        assertEquals("发票不清晰", text(order, R.id.ticketNoMsgTv));
        click(order.findViewById(R.id.updateTicketTv));
        FactoryCarOrderUploadTicketActivity upload = follow(FactoryCarOrderUploadTicketActivity.class);
        // The old invoice address is handed to the upload screen, which starts out showing it.
        assertEquals("https://files-cdn.example/old.png", upload.getIntent().getStringExtra("url"));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ticketLayout).getVisibility());

        click(upload.findViewById(R.id.submitTv));
        assertEquals("请选择购车发票", toast());

        // Submitting with only the old image is refused, so it is deleted before addIv picks a new
        // one.
        click(upload.findViewById(R.id.deleteIv));
        click(upload.findViewById(R.id.addIv));
        pick(upload);
        ossToken();
        click(upload.findViewById(R.id.submitTv));
        until(upload::isFinishing);
        JSONObject invoice = JSONObject.parseObject(request("POST /api/host-factory/v1/hostFactoryCarOrder/detail/addAudit").getBody().readUtf8());
        assertEquals("FO-3", invoice.getString("orderNo"));
        // The invoice goes to addAudit under the same carPhoto key, stored under a liveCover path.
        assertTrue(invoice.getJSONArray("carPhoto").getString(0).startsWith("https://files-cdn.example/zero/liveCover/"));
        assertEquals("上传发票成功！", toast());
    }

    @Test
    public void invoiceIsPreviewedAndQianJiAsked() throws Exception {
        FactoryCarOrderActivity order = order("FO-3");
        click(order.findViewById(R.id.uploadTicketIv));
        ViewGroup window = (ViewGroup) order.getWindow().getDecorView();
        // The preview is an ImageViewerPopupView added as the last child of the window's decor
        // view.
        assertTrue(window.getChildAt(window.getChildCount() - 1) instanceof ImageViewerPopupView);
        click(order.findViewById(R.id.askQianjiTv));
        assertEquals(QianJiActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
