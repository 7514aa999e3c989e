/*
 * Opens PublicEventActivity on the "publicevents" answers. Each choice in a tab's filter popup
 * must request that tab's list again with the chosen parameters, and tapping a row must open the
 * matching detail with its id. filter() taps screenTv and returns the popup Robolectric recorded
 * last; the same popup is then reused for several choices.
 */
package com.rendadex.store.business.publicevent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.publicevent.canplay.CanPlayDetailActivity;
import com.rendadex.store.business.publicevent.community.CommunityDetailActivity;

import okhttp3.HttpUrl;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The public events screen: the can-play and community tabs, their filter popups and their rows. */
public class PublicEventTest extends ScreenTest {

    private PopupWindow filter(PublicEventActivity screen) throws Exception {
        click(screen.findViewById(R.id.screenTv));
        // Read from the application shadow as the latest popup, so it must come right after the
        // click that shows it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void canPlayTabFiltersByTypeAndStateAndOpensDetail() throws Exception {
        answers("publicevents");
        PublicEventActivity screen = open(PublicEventActivity.class);
        // Reads the first, unfiltered load so that the next read is the request the filter causes.
        request("GET /api/innovation/v1/innovationAccept/my/home/releaseListPage");
        PopupWindow popup = filter(screen);
        click(popup.getContentView().findViewById(R.id.tvType3));
        HttpUrl byType = request("GET /api/innovation/v1/innovationAccept/my/home/releaseListPage").getRequestUrl();
        assertEquals("3", byType.queryParameter("typeId"));
        click(popup.getContentView().findViewById(R.id.tvStatusOngoing));
        HttpUrl byState = request("GET /api/innovation/v1/innovationAccept/my/home/releaseListPage").getRequestUrl();
        // The state choice keeps the type chosen before it, so the filters combine.
        assertEquals("3", byState.queryParameter("typeId"));
        assertEquals("ONGOING", byState.queryParameter("state"));
        // Closes the popup so that row text is looked up on the screen, not in the popup.
        click(popup.getContentView().findViewById(R.id.closeLayout));

        clickText(screen.getWindow().getDecorView(), "Idea hunt");
        Intent detail = nextStarted();
        assertEquals(CanPlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("id"));
    }

    @Test
    public void communityTabFiltersByStateAndOpensDetail() throws Exception {
        answers("publicevents");
        PublicEventActivity screen = open(PublicEventActivity.class);
        TabLayout tabs = screen.findViewById(R.id.mTabLayout);
        // Tab 1 is the community tab; its list request is read only after the selection has
        // settled.
        tabs.getTabAt(1).select();
        settle();
        request("GET /api/activity/v1/activityService/publishedActivity/list");
        PopupWindow popup = filter(screen);
        click(popup.getContentView().findViewById(R.id.tvEnd));
        // Choosing tvEnd sends state END.
        assertEquals("END", request("GET /api/activity/v1/activityService/publishedActivity/list")
                .getRequestUrl().queryParameter("state"));

        clickText(screen.getWindow().getDecorView(), "Car meet");
        Intent detail = nextStarted();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("id"));
    }
}
