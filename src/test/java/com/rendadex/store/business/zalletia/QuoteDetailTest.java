/*
 * Opens each quote-detail screen with the id Q1. Each screen asks quoteDetail by that id and shows
 * the quote's fields formatted. The quoting-company screen also dials the contact, and a failed
 * answer shows the server's message as a toast.
 */
package com.rendadex.store.business.zalletia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rendadex.store.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The two quote-detail screens, each opened from a quote row with the quote's id. */
public class QuoteDetailTest extends SeekCarTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void quotingCompanyShowsTheQuoteAndDialsItsContact() throws Exception {
        answers("zalletia");
        OfferCompaniesDetailActivity screen = open(OfferCompaniesDetailActivity.class, new Intent().putExtra("id", "Q1"));
        assertEquals("Q1", request("GET /api/store/v1/store/findcar/quoteDetail").getRequestUrl().queryParameter("quoteId"));
        assertEquals("寻A4L 2023款，卖杭州", text(screen, R.id.titleNameTv));
        assertEquals("星河车行", text(screen, R.id.companiesTv));
        // Amounts are formatted with two decimals and a unit: the price in 万 and the deposit in 元.
        assertEquals("30.50万", text(screen, R.id.priceTv));
        assertEquals("5000.00元", text(screen, R.id.moneyTv));
        // Validity is shown in hours and distance in kilometres.
        assertEquals("24小时", text(screen, R.id.dateTv));
        assertEquals("300公里", text(screen, R.id.distanceTv));
        assertEquals("可开增票", text(screen, R.id.ticketTypeTv));
        assertEquals("本人不到店", text(screen, R.id.carAskTv));
        // The shown phone hides its middle four digits, 138****0000, while the dial intent below
        // carries the full number.
        assertEquals("138****0000", text(screen, R.id.userPhoneTv));

        click(screen.findViewById(R.id.userPhoneLayout));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void myQuoteShowsTheQuote() throws Exception {
        answers("zalletia");
        ZalleTiaOfferDetailActivity screen = open(ZalleTiaOfferDetailActivity.class, new Intent().putExtra("id", "Q1"));
        assertEquals("Q1", request("GET /api/store/v1/store/findcar/quoteDetail").getRequestUrl().queryParameter("quoteId"));
        assertEquals("寻A4L 2023款，卖杭州", text(screen, R.id.titleNameTv));
        // This screen also shows the request's guide price beside the quoted price.
        assertEquals("32.18万", text(screen, R.id.guidePriceTv));
        assertEquals("30.50万", text(screen, R.id.priceTv));
        assertEquals("到店交强险", text(screen, R.id.insureTv));
        assertEquals("店车店票", text(screen, R.id.ticketTv));
        assertEquals("票证随车", text(screen, R.id.proceduresTv));
        assertEquals("现车", text(screen, R.id.remarksTv));
    }

    @Test
    public void aMissingQuoteShowsTheServersMessage() throws Exception {
        // An answer with success false and no data puts its message into a toast.
        answer("GET/api/store/v1/store/findcar/quoteDetail", "{\"success\":false,\"code\":\"500\",\"message\":\"报价不存在\"}");
        open(ZalleTiaOfferDetailActivity.class, new Intent().putExtra("id", "Q9"));
        assertEquals("报价不存在", toast());
    }
}
