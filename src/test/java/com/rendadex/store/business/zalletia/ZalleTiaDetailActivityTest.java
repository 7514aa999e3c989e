/*
 * Checks the seek-car detail screen in its two roles, which come from fields of the detail answer
 * such as selfPush and isQuote. On the store's own request, the close button shows instead of the
 * offer bar, a quote row opens the quoting company and the head row opens a chat. On another
 * store's unquoted request, the offer bar shows, a quote row opens the offer detail, and the offer
 * button passes id, name and formatted price to the release-offer screen.
 */
package com.rendadex.store.business.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.rendadex.store.R;
import com.rendadex.store.business.qianji.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A seek-car request's detail, opened from a list row with its product id: its quotes, the chat, closing it, making an offer. */
public class ZalleTiaDetailActivityTest extends SeekCarTest {

    /**
     * Every test opens request P1 this way and first checks that the id extra went out as the
     * productId query parameter.
     */
    private ZalleTiaDetailActivity openRequest() throws Exception {
        ZalleTiaDetailActivity screen = open(ZalleTiaDetailActivity.class, new Intent().putExtra("id", "P1"));
        assertEquals("P1", request("GET /api/store/v1/store/findcar/detail").getRequestUrl().queryParameter("productId"));
        return screen;
    }

    @Test
    public void myRequestOpensTheQuotingCompanyAndTheChat() throws Exception {
        answers("zalletia");
        ZalleTiaDetailActivity screen = openRequest();
        View root = screen.getWindow().getDecorView();
        assertNotNull(withText(root, "寻A4L 2023款，卖杭州"));
        // The head row fills the window, so the first quote row has to be scrolled in before its
        // store name can be found.
        showRow(screen, 1);
        assertNotNull(withText(root, "星河车行"));
        // On the store's own request, the offer bar is hidden and the close button is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.offerLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.close_fund_car_Layout).getVisibility());

        // Here the quote row opens the quoting company's page with quote id Q1.
        clickText(root, "查看详情");
        Intent quote = nextStarted();
        assertEquals(OfferCompaniesDetailActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("Q1", quote.getStringExtra("id"));

        // Back to the head row, whose chat button has to be in the window to be clicked.
        showRow(screen, 0);
        click(screen.findViewById(R.id.item_seek_car_detail_head_chat));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("u9", info.getId());
        assertEquals("李女士", info.getChatName());
    }

    @Test
    public void closingMyRequestAsksFirstThenCloses() throws Exception {
        answers("zalletia");
        ZalleTiaDetailActivity screen = openRequest();
        // Closing asks first; the close request goes out only after the dialog's submit, with P1
        // in the path, and then the screen finishes.
        click(screen.findViewById(R.id.close_fund_car_Layout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(withText(confirm.getWindow().getDecorView(), "确认关闭寻车？"));
        click(confirm.findViewById(R.id.submit));
        request("PUT /api/store/v1/store/close/P1");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherStoresRequestTakesAnOffer() throws Exception {
        // Another store's request, not yet quoted by this store.
        answer("GET/api/store/v1/store/findcar/detail", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":"
                + "{\"productId\":\"P1\",\"series\":\"A4L\",\"model\":\"2023款\",\"city\":\"杭州\",\"officalPrice\":32180000,"
                + "\"selfPush\":false,\"isQuote\":false,\"findCarQuoteIntroVoList\":[{\"quoteId\":\"Q1\",\"storeName\":\"星河车行\",\"showDetail\":true}]}}");
        ZalleTiaDetailActivity screen = openRequest();
        View root = screen.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.offerLayout).getVisibility());

        showRow(screen, 1);
        clickText(root, "查看详情");
        Intent quote = nextStarted();
        // For another store's request, the same link opens the offer detail instead.
        assertEquals(ZalleTiaOfferDetailActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("Q1", quote.getStringExtra("id"));

        clickText(root, "我要报价");
        Intent offer = nextStarted();
        assertEquals(ReleaseOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("P1", offer.getStringExtra("id"));
        // Series and model are joined without a space: A4L plus 2023款.
        assertEquals("A4L2023款", offer.getStringExtra("name"));
        // officalPrice 32180000 divided by 1,000,000 gives 32.18, shown with 万.
        assertEquals("32.18万", offer.getStringExtra("price"));
    }
}
