/*
 * Robolectric tests for the home tab's car-series list. home() opens MainActivity with canned home
 * answers, takes the first fragment and clears started intents, so each test sees only the intents
 * its own action starts. The tests check the paging requests and the list size after refresh and
 * load-more, then which activity and extras a car row, the banner's more link, the my-store button
 * and the help popup lead to.
 */
package app.car.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.CarScreens;
import com.rendadex.store.MainActivity;
import com.rendadex.store.R;
import com.rendadex.store.business.cars.CarsDetailActivity;
import com.rendadex.store.business.factory.FactoryCarListActivity;
import com.rendadex.store.business.release.FastReleaseActivity;
import com.rendadex.store.business.store.StoreDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The home tab: the store cars' series list with the factory banner head, and where its rows and buttons lead. */
public class CarSeriesFragmentTest extends CarScreens {
    private CarSeriesFragment home() throws Exception {
        answers("cars/home");
        MainActivity main = open(MainActivity.class);
        // The first fragment of the main screen is the home tab when the activity opens.
        CarSeriesFragment home = (CarSeriesFragment) main.getSupportFragmentManager().getFragments().get(0);
        forgetStarted();
        return home;
    }

    private RecyclerView list(CarSeriesFragment home) {
        return home.requireView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void refreshAndLoadMoreFillTheList() throws Exception {
        CarSeriesFragment home = home();
        // On opening, the factory banner list is requested and then the series list at page 1.
        request("GET /api/host-factory/v1/hostFactoryCarApp/select/car/list");
        assertEquals("1", request("GET /api/store/v1/store/carSource/homePage/carSeriesList").getRequestUrl().queryParameter("currentPage"));
        // Two rows from the canned first page: one store car and one brand row.
        assertEquals(2, list(home).getAdapter().getItemCount());
        assertNotNull(withText(list(home), "A4L 40 TFSI"));
        assertNotNull(withText(list(home), "比亚迪"));

        SmartRefreshLayout refresh = home.requireView().findViewById(R.id.mRefreshLayout);
        // Calls the listener directly instead of simulating a pull gesture.
        home.onLoadMore(refresh);
        settle();
        assertEquals("2", request("GET /api/store/v1/store/carSource/homePage/carSeriesList").getRequestUrl().queryParameter("currentPage"));
        // Page two adds one row to the two already shown.
        assertEquals(3, list(home).getAdapter().getItemCount());
        // The private load-more flag is read by reflection; the short second page turned load-more
        // off.
        assertFalse((Boolean) org.robolectric.util.ReflectionHelpers.getField(refresh, "mEnableLoadMore"));

        // Refresh reloads the banner and goes back to page 1, replacing the list instead of
        // appending to it.
        home.onRefresh(refresh);
        settle();
        request("GET /api/host-factory/v1/hostFactoryCarApp/select/car/list");
        assertEquals("1", request("GET /api/store/v1/store/carSource/homePage/carSeriesList").getRequestUrl().queryParameter("currentPage"));
        assertEquals(2, list(home).getAdapter().getItemCount());
    }

    @Test
    public void carRowOpensItsDetail() throws Exception {
        CarSeriesFragment home = home();
        clickText(list(home), "A4L 40 TFSI");
        Intent detail = nextStarted();
        assertEquals(CarsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the car's id, 5001, from the tapped row.
        assertEquals("5001", detail.getStringExtra("id"));
    }

    @Test
    public void bannerMoreOpensFactoryList() throws Exception {
        CarSeriesFragment home = home();
        clickText(list(home), "查看更多");
        follow(FactoryCarListActivity.class);
    }

    @Test
    public void myStoreButtonOpensMyStorePage() throws Exception {
        CarSeriesFragment home = home();
        clickText(home.requireView(), "我的门店");
        Intent store = nextStarted();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // isMy true opens the store page as the user's own store.
        assertTrue(store.getBooleanExtra("isMy", false));
    }

    @Test
    public void helpPopupOpensFastRelease() throws Exception {
        home();
        // The help popup shows as soon as the home tab opens, before any tap.
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(help.isShowing());
        click(help.getContentView());
        follow(FastReleaseActivity.class);
    }
}
