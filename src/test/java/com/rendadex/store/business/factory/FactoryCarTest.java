/*
 * Drives the factory car list and detail screens with the "factory-orders/cars" answers. The list
 * asks for pages by currentPage, two cars per answer. The test removes the page's answer file for
 * a moment to show that a failed page is asked for again rather than skipped. The detail screen
 * combines the chosen configuration, two colours and a city into a create-order POST, then opens
 * payment with the returned order number and first payment. Missing choices are refused in a fixed
 * order: outer colour, inner colour, then city.
 */
package com.rendadex.store.business.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.pay.PayActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

/** Factory-direct cars: the list screen and its paging, the car's detail and the order it creates. */
public class FactoryCarTest extends ScreenTest {
    private static final String LIST = "GET /api/host-factory/v1/hostFactoryCarApp/select/car/morePage";

    @Test
    public void listPagesAndOpensTheCarsDetail() throws Exception {
        answers("factory-orders/cars");
        FactoryCarListActivity list = open(FactoryCarListActivity.class);
        // The first load asks for page 1.
        assertEquals("1", request(LIST).getRequestUrl().queryParameter("currentPage"));
        RecyclerView cars = list.findViewById(R.id.mRecyclerView);
        assertEquals(2, cars.getAdapter().getItemCount());
        View first = cars.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("星越L 2023款 2.0T", ((TextView) first.findViewById(R.id.item_factory_car_list_name)).getText().toString());

        // onLoadMore is called directly instead of by a swipe. Each answer adds two cars, so the
        // count goes from 2 to 4.
        list.onLoadMore(list.<SmartRefreshLayout>findViewById(R.id.mRefreshLayout));
        settle();
        assertEquals("2", request(LIST).getRequestUrl().queryParameter("currentPage"));
        assertEquals(4, cars.getAdapter().getItemCount());

        // A page that fails is asked for again by the next load-more.
        Path page = data.getRoot().toPath().resolve("GET/api/host-factory/v1/hostFactoryCarApp/select/car/morePage.json");
        byte[] answer = Files.readAllBytes(page);
        Files.delete(page);
        list.onLoadMore(list.<SmartRefreshLayout>findViewById(R.id.mRefreshLayout));
        settle();
        // The failing call asked for page 3. The next load-more asks for 3 again, and with the
        // file back the list grows to 6.
        assertEquals("3", request(LIST).getRequestUrl().queryParameter("currentPage"));
        Files.write(page, answer);
        list.onLoadMore(list.<SmartRefreshLayout>findViewById(R.id.mRefreshLayout));
        settle();
        assertEquals("3", request(LIST).getRequestUrl().queryParameter("currentPage"));
        assertEquals(6, cars.getAdapter().getItemCount());

        click(first);
        // Tapping a car starts its detail with the car's id, P-31.
        assertEquals("P-31", nextStarted().getStringExtra("id"));
    }

    @Test
    public void detailShowsTheCarAndItsOrderOpensPayment() throws Exception {
        answers("factory-orders/cars");
        FactoryCarDetailActivity detail = open(FactoryCarDetailActivity.class, new Intent().putExtra("id", "P-31"));
        // The detail request carries only client=store as its query.
        assertEquals("client=store", request("GET /api/host-factory/v1/hostFactoryCarApp/select/car/details/P-31").getRequestUrl().encodedQuery());
        assertEquals("1/2", text(detail, R.id.bannerNumTv));
        assertEquals("星越L 2023款 2.0T", text(detail, R.id.carNameTv));
        assertEquals("5000.00元", text(detail, R.id.dingPrice));

        RecyclerView configs = detail.findViewById(R.id.mRecyclerView);
        click(configs.findViewHolderForAdapterPosition(0).itemView);
        // Picking the first configuration updates the total shown to 160000.0.
        assertEquals("总价：160000.0元", text(detail, R.id.totalMoneyTv));

        click(detail.findViewById(R.id.outerColorLayout));
        clickText(dialogView(), "黑色");
        click(detail.findViewById(R.id.innerColorLayout));
        clickText(dialogView(), "米色");
        click(detail.findViewById(R.id.selectCityLayout));
        clickText(dialogView(), "确定");
        // The city dialog's default confirms as "北京市 北京市", later sent as cityId 110100.
        assertEquals("北京市 北京市", text(detail, R.id.cityTv));

        answer("POST/api/host-factory/v1/hostFactoryCarOrder/create",
                "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":{\"orderNo\":\"FO-9\",\"firstPayAmount\":5000}}");
        click(detail.findViewById(R.id.submitTv));
        JSONObject order = JSONObject.parseObject(request("POST /api/host-factory/v1/hostFactoryCarOrder/create").getBody().readUtf8());
        assertEquals("P-31", order.getString("productId"));
        assertEquals("S-7", order.getString("snapshotId"));
        assertEquals("黑色", order.getString("carOuterColor"));
        assertEquals("米色", order.getString("carInnerColor"));
        assertEquals("110100", order.getString("cityId"));
        // Only the one configuration picked is sent, identified by its configurationId.
        assertEquals(1, order.getJSONArray("configurationList").size());
        assertEquals("C-1", order.getJSONArray("configurationList").getJSONObject(0).getString("configurationId"));

        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("FO-9", pay.getStringExtra("id"));
        // The price extra is firstPayAmount 5000 times 100, giving 500000, in line with the
        // 5000.00 deposit shown.
        assertEquals(500000L, pay.getLongExtra("price", 0));
    }

    @Test
    public void orderNeedsColoursAndCityAndShowsTheServersRefusal() throws Exception {
        answers("factory-orders/cars");
        FactoryCarDetailActivity detail = open(FactoryCarDetailActivity.class, new Intent().putExtra("id", "P-31"));
        click(detail.findViewById(R.id.submitTv));
        assertEquals("请选择外观颜色", toast());
        click(detail.findViewById(R.id.outerColorLayout));
        clickText(dialogView(), "白色");
        click(detail.findViewById(R.id.submitTv));
        assertEquals("请选择内饰颜色", toast());
        click(detail.findViewById(R.id.innerColorLayout));
        clickText(dialogView(), "米色");
        click(detail.findViewById(R.id.submitTv));
        assertEquals("请选择购车城市", toast());

        click(detail.findViewById(R.id.selectCityLayout));
        clickText(dialogView(), "确定");
        answer("POST/api/host-factory/v1/hostFactoryCarOrder/create", "{\"success\":false,\"code\":\"500\",\"message\":\"库存不足\"}");
        click(detail.findViewById(R.id.submitTv));
        assertEquals("库存不足", toast());
        // On a refusal the server's message is toasted and payment is never opened.
        assertNull(nextStarted());
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
