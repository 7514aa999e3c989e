/*
 * Drives the store's entrust list with the "factory-orders/entrust" answers. The first row is
 * unpaid and leads to payment. The second is paid: it hides its pay button and opens the entrust
 * detail. The list listens on the event bus and asks for page 1 again when a payment success
 * message arrives.
 */
package com.rendadex.store.business.entrust;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.pay.PayActivity;
import com.rendadex.store.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The store's entrusts: paying an unpaid one, a paid one's detail, the list again once a payment succeeded. */
public class MyEntrustActivityTest extends ScreenTest {
    private static final String LIST = "GET /api/store/v1/store/carSource/myEntrust/list";

    /**
     * Looks up a list row through the base class's RecyclerView row helper.
     */
    private View row(MyEntrustActivity entrusts, int position) throws InterruptedException {
        return row(entrusts.<RecyclerView>findViewById(R.id.mRecyclerView), position);
    }

    @Test
    public void unpaidEntrustIsPaidAndTheListReloadsOnSuccess() throws Exception {
        answers("factory-orders/entrust");
        MyEntrustActivity entrusts = open(MyEntrustActivity.class);
        request(LIST);
        click(row(entrusts, 0).findViewById(R.id.item_my_entrust_pay));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("EO-1", pay.getStringExtra("id"));
        assertEquals("2000", pay.getStringExtra("money"));

        // The payment screen reports the paid order.
        EventBus.getDefault().post(new MessageEvent("com.pay_success"));
        settle();
        // The reload after payment starts over at page 1 (current=1).
        assertEquals("1", request(LIST).getRequestUrl().queryParameter("current"));
    }

    @Test
    public void paidEntrustOpensItsDetail() throws Exception {
        answers("factory-orders/entrust");
        MyEntrustActivity entrusts = open(MyEntrustActivity.class);
        assertEquals(View.GONE, row(entrusts, 1).findViewById(R.id.item_my_entrust_pay).getVisibility());
        click(row(entrusts, 1).findViewById(R.id.item_my_entrust_details));
        follow(MyEntrustDetailActivity.class);
        // Opening the paid row's detail requests entrust CP-2 by id.
        request("GET /api/agent/v1/agent/my/home/releaseDetails/CP-2");
    }
}
