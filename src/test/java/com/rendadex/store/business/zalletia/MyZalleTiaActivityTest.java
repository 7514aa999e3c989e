/*
 * Robolectric tests that open MyZalleTiaActivity and check the ownlist requests it sends and the
 * screens its rows start. The first tab asks with type 1 and the tab labelled "报价" with type 2.
 * Each test first calls answers("zalletia"), then opens the screen and reads the requests in the
 * order the screen sends them.
 */
package com.rendadex.store.business.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/** Mine's "my requests and offers": the two tabs, the valid/all filter, and each row's way on. */
public class MyZalleTiaActivityTest extends SeekCarTest {

    @Test
    public void myRequestsFilterAndOpenTheRequest() throws Exception {
        answers("zalletia");
        MyZalleTiaActivity screen = open(MyZalleTiaActivity.class);
        View page = screen.getFirstFragment().getView();
        HttpUrl mine = request("GET /api/store/v1/store/findcar/ownlist").getRequestUrl();
        assertEquals("1", mine.queryParameter("type"));
        assertEquals("true", mine.queryParameter("valid"));

        clickText(page, "筛选");
        // The filter choices show in a popup window, not in the page, so the click searches the
        // newest popup's content view.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全部");
        HttpUrl all = request("GET /api/store/v1/store/findcar/ownlist").getRequestUrl();
        // Choosing "全部" turns valid from true to false, and the list is asked for again from page
        // 1.
        assertEquals("false", all.queryParameter("valid"));
        assertEquals("1", all.queryParameter("current"));

        clickText(page, "寻A4L 2023款，卖杭州");
        Intent detail = nextStarted();
        assertEquals(ZalleTiaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's id, P1, is passed on as the "id" extra.
        assertEquals("P1", detail.getStringExtra("id"));
    }

    @Test
    public void myOffersOpenTheOfferDetailAndItsQuote() throws Exception {
        answers("zalletia");
        MyZalleTiaActivity screen = open(MyZalleTiaActivity.class);
        assertEquals("1", request("GET /api/store/v1/store/findcar/ownlist").getRequestUrl().queryParameter("type"));
        // The tab label is searched across the whole window, not inside a fragment's view.
        clickText(screen.getWindow().getDecorView(), "报价");
        assertEquals("2", request("GET /api/store/v1/store/findcar/ownlist").getRequestUrl().queryParameter("type"));

        clickText(screen.getSecondFragment().getView(), "寻A4L 2023款，卖杭州");
        OfferDetailActivity offer = follow(OfferDetailActivity.class);
        assertEquals("P1", request("GET /api/store/v1/store/findcar/detail").getRequestUrl().queryParameter("productId"));
        View root = offer.getWindow().getDecorView();
        showRow(offer, 1);
        assertNotNull(withText(root, "星河车行"));
        clickText(root, "查看详情");
        Intent quote = nextStarted();
        assertEquals(ZalleTiaOfferDetailActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("Q1", quote.getStringExtra("id"));
    }

    /** The screen built again by the system: each tab still lists its own type. */
    @Test
    public void rebuiltScreenKeepsEachTabsType() throws Exception {
        answers("zalletia");
        MyZalleTiaActivity screen = open(MyZalleTiaActivity.class);
        clickText(screen.getWindow().getDecorView(), "报价");
        String mine = "GET /api/store/v1/store/findcar/ownlist";
        // These two calls take the requests sent before the rebuild: type 1 when the screen opened
        // and type 2 after the tab click.
        request(mine);
        request(mine);
        recreate(screen);
        Set<String> types = new HashSet<>();
        // After the rebuild both tabs ask again, in either order, so the test compares them as a
        // set.
        for (int i = 0; i < 2; i++) types.add(request(mine).getRequestUrl().queryParameter("type"));
        assertEquals(Set.of("1", "2"), types);
    }
}
