/*
 * Drives the seek-car release screen under Robolectric with canned server answers, and checks the
 * JSON it posts and what it starts afterwards. The form has to be filled in this order, because
 * the colour pickers only work once a model is chosen: the model confirm makes the screen fetch
 * that model's colours. The second test loads no answers and shows that, without a car, a colour
 * tap and publishing both stop at a warning and send nothing.
 */
package com.rendadex.store.business.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.rendadex.store.R;
import com.rendadex.store.business.pay.PayActivity;
import com.rendadex.store.business.release.selectcar.SelectCarActivity;
import com.rendadex.store.business.release.selectcar.SelectModelActivity;
import com.rendadex.store.entity.SelectCarBean;

import org.json.JSONObject;
import org.junit.Test;

/** Releasing a seek-car request: the car from the car picker, its colours, the time, the region, a remark chip and the paid top option. */
public class ReleaseZalleTiaActivityTest extends SeekCarTest {


    @Test
    public void releaseWithTopOptionGoesOnToPayment() throws Exception {
        answers("zalletia");
        ReleaseZalleTiaActivity screen = open(ReleaseZalleTiaActivity.class);
        View root = screen.getWindow().getDecorView();

        // Robolectric only records the started car picker, so the test checks its intent and then
        // opens the model screen itself, with the brand and series a series screen would pass on.
        clickText(root, "请选择品牌车型");
        assertEquals(SelectCarActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The series screen hands brand and series on to the model screen, whose confirm tells the release screen.
        SelectModelActivity models = open(SelectModelActivity.class,
                new Intent().putExtra("selectCar", new SelectCarBean("B1", "奥迪", "S1", "A4L")));
        clickText(models.getWindow().getDecorView(), "2023款 40 TFSI");
        click(models.findViewById(R.id.okTv));
        // The model confirm reaches the release screen, which asks for the exterior colours of
        // model M1 and then for the interior ones.
        assertEquals("M1", request("GET /api/car/v1/model/modelColor").getRequestUrl().queryParameter("modelId"));
        request("GET /api/car/v1/model/interiorModelColor");

        clickText(root, "请选择外观颜色");
        pick("珍珠白");
        clickText(root, "请选择内饰颜色");
        pick("米色"); // no interior colours from the server: the default list
        clickText(root, "请选择有效期");
        pick("7天");
        clickText(root, "请选择上牌地区");
        // Confirming the region picker without moving it keeps its first entries, which the body
        // shows as province 110000 and city 110100.
        pick("确定");
        clickText(root, "分期户");
        // Turning on the paid top option is what sends the flow on to PayActivity after
        // publishing.
        click(screen.findViewById(R.id.payLayout));
        clickText(root, "发布");

        JSONObject body = new JSONObject(request("POST /api/store/v1/store/findcar/add").getBody().readUtf8());
        assertEquals("珍珠白", body.getString("carOuterColor"));
        assertEquals("米色", body.getString("carInnerColor"));
        assertEquals("110000", body.getString("provinceId"));
        assertEquals("110100", body.getString("cityId"));
        // The validity item 7天 is sent as the bare day count.
        assertEquals("7", body.getString("effectiveDate"));
        assertEquals("B1", body.getString("brandId"));
        assertEquals("S1", body.getString("seriesId"));
        assertEquals("M1", body.getString("modelId"));
        assertEquals("分期户", body.getString("remark"));
        assertTrue(toasts().contains("发布寻车成功"));
        // The success toast comes first, then the pay screen is started and the release screen
        // finishes.
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P9", pay.getStringExtra("productId"));
        assertEquals(10000L, pay.getLongExtra("price", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutACarNothingIsSent() throws Exception {
        ReleaseZalleTiaActivity screen = open(ReleaseZalleTiaActivity.class);
        View root = screen.getWindow().getDecorView();
        clickText(root, "请选择外观颜色");
        assertEquals("请选择品牌车型", toast());
        clickText(root, "发布");
        assertEquals(java.util.Arrays.asList("请选择品牌车型", "请选择品牌车型"), toasts());
        // With a zero timeout, takeRequest returns null at once when the server has received
        // nothing.
        assertNull(api.server.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS));
        assertFalse(screen.isFinishing());
    }
}
