/*
 * Checks the orders the store placed. The first page is requested, an unpaid order opens payment
 * with its id and amount, an order paid in steps pays its first step, and a factory order opens
 * its detail. The list data comes from the "factory-orders" reply sets loaded with answers().
 */
package com.rendadex.store.business.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.factory.order.FactoryCarOrderActivity;
import com.rendadex.store.business.pay.PayActivity;

import org.junit.Test;

/** The orders the store placed: paying an unpaid one, opening a factory order. */
public class MyDownOrderActivityTest extends ScreenTest {

    /**
     * Finds a row of the screen's list; it declares InterruptedException because the row helper it
     * calls can wait.
     */
    private View row(MyDownOrderActivity orders, int position) throws InterruptedException {
        return row(orders.<RecyclerView>findViewById(R.id.mRecyclerView), position);
    }

    @Test
    public void unpaidOrdersArePaid() throws Exception {
        answers("factory-orders/placed");
        MyDownOrderActivity orders = open(MyDownOrderActivity.class);
        // The list asks for page 1 first.
        assertEquals("1", request("GET /api/store/v2/store/order/app/create/page").getRequestUrl().queryParameter("current"));
        assertEquals("待支付", ((TextView) row(orders, 0).findViewById(R.id.item_my_down_order_state)).getText().toString());

        click(row(orders, 0).findViewById(R.id.item_my_down_order_pay));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("FO-1", pay.getStringExtra("id"));
        // The price is passed as a long, here 500050 for FO-1.
        assertEquals(500050L, pay.getLongExtra("price", 0));

        // An order paid in steps pays its first step's amount.
        click(row(orders, 1).findViewById(R.id.item_my_down_order_pay));
        pay = nextStarted();
        assertEquals("NO-2", pay.getStringExtra("id"));
        assertEquals(20000L, pay.getLongExtra("price", 0));
    }

    @Test
    public void factoryOrderOpensItsDetail() throws Exception {
        answers("factory-orders/placed");
        answers("factory-orders/orders");
        MyDownOrderActivity orders = open(MyDownOrderActivity.class);
        click(row(orders, 1));
        click(row(orders, 0));
        FactoryCarOrderActivity order = follow(FactoryCarOrderActivity.class);
        // The detail is fetched by FO-1, the id of the order on row 0.
        request("GET /api/host-factory/v1/hostFactoryCarOrder/detail/FO-1");
        assertEquals("星越L 2023款 2.0T", ((TextView) order.findViewById(R.id.carNameTv)).getText().toString());
    }
}
