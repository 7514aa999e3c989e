/*
 * Fills the offer form opened with a request's id P1, car name and guide price, then checks the
 * JSON body posted to the quote endpoint and how the screen reacts. The price prompt, the 999.99万
 * ceiling and a server refusal are checked in one pass. Pauses between them keep repeated submit
 * taps from being dropped.
 */
package com.rendadex.store.business.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rendadex.store.R;

import org.json.JSONObject;
import org.junit.Test;

/** Making an offer on a seek-car request, opened by the request's detail with its id, car name and guide price. */
public class ReleaseOfferActivityTest extends SeekCarTest {

    /**
     * The name and price extras appear unchanged on the car name and price labels.
     */
    private ReleaseOfferActivity openOffer() throws Exception {
        return open(ReleaseOfferActivity.class, new Intent()
                .putExtra("id", "P1").putExtra("name", "A4L2023款").putExtra("price", "32.18万"));
    }


    @Test
    public void offerWithEveryOptionIsSent() throws Exception {
        ReleaseOfferActivity screen = openOffer();
        View root = screen.getWindow().getDecorView();
        assertEquals("A4L2023款", ((TextView) screen.findViewById(R.id.carNameTv)).getText().toString());
        assertEquals("32.18万", ((TextView) screen.findViewById(R.id.carPriceTv)).getText().toString());

        ((EditText) screen.findViewById(R.id.priceEt)).setText("16.05");
        ((EditText) screen.findViewById(R.id.moneyEt)).setText("5000");
        clickText(root, "请选择报价有效期");
        pick("1天");
        clickText(root, "请选择车源所在地");
        // Confirming the location picker unchanged takes its default, which is sent as province
        // 110000 and city 110100.
        pick("确定");
        clickText(root, "请选择自提距离");
        pick("300公里");
        clickText(root, "请选择车商保险");
        pick("到店交强险");
        clickText(root, "可开增票");
        clickText(root, "店车店票");
        clickText(root, "票证随车");
        clickText(root, "本人不到店");
        ((EditText) screen.findViewById(R.id.remarksEt)).setText("现车");
        clickText(root, "提交");

        JSONObject body = new JSONObject(request("POST /api/store/v1/store/findcar/quote").getBody().readUtf8());
        assertEquals("P1", body.getString("productId"));
        // Money goes out in hundredths of a yuan: 16.05万 is 160500 yuan, and times 100 gives
        // 16050000; the 5000 deposit gives 500000.
        assertEquals(16050000, body.getInt("quotation"));
        assertEquals(500000, body.getInt("deposit"));
        // The one-day validity is sent as 24 hours.
        assertEquals("24", body.getString("effectiveDate"));
        assertEquals("110000", body.getString("provinceId"));
        assertEquals("110100", body.getString("cityId"));
        assertEquals("300", body.getString("selfLiftingDistance"));
        assertEquals("到店交强险", body.getString("storeWarrnty"));
        // Each toggle chosen above is sent as the code asserted here.
        assertEquals(2, body.getInt("invoiceType"));
        assertEquals(1, body.getInt("invoice"));
        assertEquals(1, body.getInt("formalities"));
        assertEquals(2, body.getInt("pickupCarDemand"));
        assertEquals("现车", body.getString("remark"));
        // Matched among all toasts shown, not only the last.
        assertTrue(toasts().contains("报价成功！"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void priceRulesAndARefusedOffer() throws Exception {
        answer("POST/api/store/v1/store/findcar/quote", "{\"success\":false,\"code\":\"500\",\"message\":\"报价已截止\"}");
        ReleaseOfferActivity screen = openOffer();
        View root = screen.getWindow().getDecorView();
        EditText price = screen.findViewById(R.id.priceEt);

        clickText(root, "提交");
        assertEquals("请输入报价金额", toast());
        // 1000万 is over the ceiling; aSecondLater then lets the next submit tap through the
        // debounce.
        price.setText("1000");
        aSecondLater();
        clickText(root, "提交");
        assertEquals("报价最多999.99万元", toast());

        price.setText("30.5");
        ((EditText) screen.findViewById(R.id.moneyEt)).setText("5000");
        clickText(root, "请选择报价有效期");
        pick("1天");
        clickText(root, "请选择车源所在地");
        pick("确定");
        aSecondLater();
        clickText(root, "提交");
        // Valid fields make the request go out; the refusal's message is toasted and the form
        // stays open.
        request("POST /api/store/v1/store/findcar/quote");
        assertEquals("报价已截止", toast());
        assertFalse(screen.isFinishing());
    }
}
