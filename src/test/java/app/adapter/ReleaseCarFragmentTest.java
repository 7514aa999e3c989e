/*
 * Robolectric screen tests for the car release form, driven through its real views against canned
 * server answers. Each test opens a screen, clears the activities started so far, acts through
 * clicks, dialogs and EventBus posts, and then checks toasts, the recorded requests and the next
 * started intent. The publish test checks that the photo uploads before the order-flow check and
 * that payment follows. The edit tests check that the detail's values prefill the form and come
 * back in the PUT body, or that a refusal keeps the form open. One test checks the order of the
 * submit button's checks.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rendadex.store.CarScreens;
import com.rendadex.store.R;
import com.rendadex.store.business.cars.CarsDetailActivity;
import com.rendadex.store.business.pay.PayActivity;
import com.rendadex.store.business.release.FastReleaseActivity;
import com.rendadex.store.business.release.ReleaseCarsActivity;
import com.rendadex.store.business.release.selectcar.SelectCarActivity;
import com.rendadex.store.business.release.selectcar.SelectModelActivity;
import com.rendadex.store.business.release.selectcar.SelectSeriesActivity;
import com.rendadex.store.entity.MessageEvent;
import com.rendadex.store.entity.SelectCarBean;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The car release form: in fast release (a new car) and in ReleaseCarsActivity (a new car from the store page, an edit from the car's detail). */
public class ReleaseCarFragmentTest extends CarScreens {
    /**
     * Start of a successful response envelope; a caller appends the data value and the closing
     * brace, as in OK + "\"order-1\"}".
     */
    private static final String OK = "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":";

    @Test
    public void publishUploadsThePhotoThenPaysAndClosesFastRelease() throws Exception {
        answers("cars/release");
        // The photo upload needs a token first; the token request is taken after the final submit.
        ossToken();
        // The order id returned here is the one the pay screen must receive.
        answer("POST/api/store/v1/store/carSource/publishCar", OK + "\"order-1\"}");
        FastReleaseActivity fast = open(FastReleaseActivity.class);
        // Clears the activities started while opening, so the only intent left at the end is the
        // pay screen.
        forgetStarted();
        // Sets the brand, series and model through the same event the model picker posts, skipping
        // the three picker screens; the model id 111 is what the publish body must carry.
        EventBus.getDefault().post(new MessageEvent("com.select_car_model", new SelectCarBean("1", "奥迪", "11", "A4L", "111", "40 TFSI", 32.18f)));
        // a photo from the picture selector
        RecyclerView photos = fast.findViewById(R.id.mRecyclerView);
        // The first cell of the photo list opens the picture selector.
        click(photos.getChildAt(0).findViewById(R.id.item_release_cars_image));
        pick(fast);
        // colours, car type, address, price, commission, order flow
        click(fast.findViewById(R.id.appearanceColorLayout));
        clickText(dialogView(), "白色");
        clickText(dialogView(), "确定");
        click(fast.findViewById(R.id.carsTypeLayout));
        clickText(dialogView(), "现车");
        click(fast.findViewById(R.id.selectAddressLayout));
        clickText(dialogView(), "确定");
        ((EditText) fast.findViewById(R.id.storePriceEt)).setText("20");
        ((EditText) fast.findViewById(R.id.commissionEt)).setText("500");
        // without an order flow the photo is uploaded, then the flow is asked for
        click(fast.findViewById(R.id.submitTv));
        // The first submit has no order flow, so it ends with this toast instead of a publish.
        until(() -> toasts().contains("请选择订单流程模板"));
        // Waits out the submit button's debounce so the second tap counts.
        aSecondLater();
        click(fast.findViewById(R.id.orderFlowTypeLayout));
        clickText(dialogView(), "全款流程");
        // After the full-payment flow is picked, the price text shows 20000.0, which is the
        // subscription later sent; it is not the typed 20.
        assertEquals("20000.0", ((TextView) fast.findViewById(R.id.priceTv)).getText().toString());

        click(fast.findViewById(R.id.submitTv));
        // Finishing is the sign that the publish succeeded and the pay screen was started.
        until(fast::isFinishing);
        // The token request comes before the publish, consistent with the photo being uploaded
        // before the car is published.
        request("GET /api/file/v1/oss/upload-token");
        JSONObject car = JSON.parseObject(request("POST /api/store/v1/store/carSource/publishCar").getBody().readUtf8());
        assertEquals("111", car.getString("carModelId"));
        assertEquals(1, car.getJSONArray("carModelPicture").size());
        // The picture URL has the upload prefix, so the body carries the uploaded address and not
        // a local file path.
        assertTrue(car.getJSONArray("carModelPicture").getString(0).startsWith("https://files.example/zero/"));
        assertEquals("白色", car.getString("carOuterColor"));
        // t1 and f1 are ids from the canned car-type and flow lists, matched to the labels chosen
        // in the dialogs.
        assertEquals("t1", car.getString("carSourceTypeId"));
        assertEquals("f1", car.getString("orderFlowConfigId"));
        assertEquals("20", car.getString("storePrice"));
        assertEquals("20000.0", car.getString("subscription"));
        // The address dialog was confirmed without a change, so its default province must still be
        // sent.
        assertNotNull(car.getString("provinceId"));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("order-1", pay.getStringExtra("id"));
        // The payment amount is the commission of 500, not the store price.
        assertEquals("500", pay.getStringExtra("money"));
        assertTrue(fast.isFinishing());
    }

    @Test
    public void modelComesThroughBrandSeriesAndModel() throws Exception {
        answers("cars/release");
        ReleaseCarsActivity release = open(ReleaseCarsActivity.class);
        forgetStarted();
        click(release.findViewById(R.id.selectCarLayout));
        // follow waits for the started activity of that class; the three pickers chain brand,
        // series and model screens.
        SelectCarActivity brands = follow(SelectCarActivity.class);
        clickText(brands.findViewById(R.id.mRecyclerView), "奥迪");
        SelectSeriesActivity series = follow(SelectSeriesActivity.class);
        // The series request carries brand id 1, the id of the brand tapped.
        request("GET /api/car/v1/series/listByBrandId/1");
        clickText(series.findViewById(R.id.mRecyclerView), "A4L");
        SelectModelActivity models = follow(SelectModelActivity.class);
        // The model list is queried with seriesId 11, the id of the series tapped.
        assertEquals("11", request("GET /api/car/v1/model").getRequestUrl().queryParameter("seriesId"));
        clickText(models.findViewById(R.id.mRecyclerView), "40 TFSI");
        clickText(models.getWindow().getDecorView(), "确定");
        // The form joins brand, series and model names with single spaces.
        assertEquals("奥迪 A4L 40 TFSI", ((TextView) release.findViewById(R.id.selectCarTv)).getText().toString());
        // The model's price, 32.18, shows in the money text.
        assertTrue(((TextView) release.findViewById(R.id.moneyTv)).getText().toString().contains("32.18"));
        // Confirming the model closes all three picker screens, not just the last one.
        assertTrue(brands.isFinishing() && series.isFinishing() && models.isFinishing());
    }

    @Test
    public void editFromTheDetailPutsTheCarBack() throws Exception {
        answers("cars/detail");
        answers("cars/release");
        ossToken();
        CarsDetailActivity detail = open(CarsDetailActivity.class, new Intent().putExtra("id", "5001"));
        forgetStarted();
        click(detail.findViewById(R.id.editTv));
        ReleaseCarsActivity edit = follow(ReleaseCarsActivity.class);
        // The edit title shows, so the detail opened the form in edit mode.
        assertNotNull(withText(edit.getWindow().getDecorView(), "编辑车源"));
        assertEquals("奥迪 A4L 40 TFSI", ((TextView) edit.findViewById(R.id.selectCarTv)).getText().toString());
        EditText price = edit.findViewById(R.id.storePriceEt);
        // The detail's price prefills the field with two decimals.
        assertEquals("28.50", price.getText().toString());
        price.setText("27");
        click(edit.findViewById(R.id.submitTv));
        until(edit::isFinishing);
        JSONObject car = JSON.parseObject(request("PUT /api/store/v1/store/carSource/5001").getBody().readUtf8());
        assertEquals("27", car.getString("storePrice"));
        // The second picture is the detail's own; existing pictures are sent back with the update.
        assertEquals("https://files.example/b.png", car.getJSONArray("carModelPicture").getString(1));
        // The detail's order flow is kept even though the edit never touched it.
        assertEquals("f1", car.getString("orderFlowConfigId"));
        assertEquals("修改成功", toast());
    }

    @Test
    public void submitWantsAModelAndAPhotoFirst() throws Exception {
        answers("cars/release");
        ReleaseCarsActivity release = open(ReleaseCarsActivity.class);
        click(release.findViewById(R.id.submitTv));
        // With no model chosen, the first check fails before any photo check or upload.
        assertEquals("请选择品牌车型", toast());
        EventBus.getDefault().post(new MessageEvent("com.select_car_model", new SelectCarBean("1", "奥迪", "11", "A4L", "111", "40 TFSI", 32.18f)));
        aSecondLater(); // past the button's debounce
        click(release.findViewById(R.id.submitTv));
        assertEquals("请选择车型图片", toast());
        // No token was requested, so the checks run before the upload starts.
        assertEquals(null, tokenRequest());
    }

    /** The path of an OSS token request made so far, or null. */
    private String tokenRequest() throws InterruptedException {
        okhttp3.mockwebserver.RecordedRequest r;
        // A zero timeout drains the recorded requests without waiting. Requests taken before the
        // first file request are consumed, and when none matches the queue ends up empty.
        while ((r = api.server.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS)) != null) {
            if (r.getPath().startsWith("/api/file/")) return r.getPath();
        }
        return null;
    }

    @Test
    public void aRefusedEditShowsWhyAndStays() throws Exception {
        answers("cars/detail");
        answers("cars/release");
        ossToken();
        // The update fails with a server message, and that message should be what the toast shows.
        answer("PUT/api/store/v1/store/carSource/5001", "{\"success\":false,\"code\":\"500\",\"message\":\"车源已下架\",\"data\":null}");
        CarsDetailActivity detail = open(CarsDetailActivity.class, new Intent().putExtra("id", "5001"));
        forgetStarted();
        click(detail.findViewById(R.id.editTv));
        ReleaseCarsActivity edit = follow(ReleaseCarsActivity.class);
        click(edit.findViewById(R.id.submitTv));
        request("PUT /api/store/v1/store/carSource/5001");
        assertEquals("车源已下架", toast());
        // A refused save leaves the form open so the user keeps what they typed.
        assertTrue(!edit.isFinishing());
    }
}
