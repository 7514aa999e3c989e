/*
 * Robolectric test for the factory-direct tab of MainActivity. It switches tabs through the bottom
 * navigation, reads the first page's request and the first row's price and deposit, loads page two
 * through the listener, and then taps the first row to check the detail's id.
 */
package app.factory.direct;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rendadex.store.MainActivity;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.factory.FactoryCarDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

/** The main screen's factory-direct tab: the cars with price and deposit, paging, and a car's detail. */
public class FactoryDirectFragmentTest extends ScreenTest {
    /**
     * Every page of the tab's list comes from this request; only currentPage changes between
     * pages.
     */
    private static final String LIST = "GET /api/host-factory/v1/hostFactoryCarApp/select/car/morePage";

    @Test
    public void tabListsCarsPagesAndOpensTheCarsDetail() throws Exception {
        answers("factory-orders/cars");
        MainActivity main = open(MainActivity.class);
        // Selecting the menu item swaps the tab's fragment into the frame; settle lets the swap
        // and the first load finish.
        main.<BottomNavigationView>findViewById(R.id.mBottomNav).setSelectedItemId(R.id.menu_format);
        settle();
        FactoryDirectFragment tab = (FactoryDirectFragment) main.getSupportFragmentManager().findFragmentById(R.id.mFrameLay);
        assertEquals("1", request(LIST).getRequestUrl().queryParameter("currentPage"));
        RecyclerView cars = tab.requireView().findViewById(R.id.mRecyclerView);
        View first = cars.findViewHolderForAdapterPosition(0).itemView;
        // The price shows in ten thousands with the 万 suffix, and the deposit as the raw value
        // with the 元 suffix.
        assertEquals("15.2万", ((TextView) first.findViewById(R.id.item_factory_car_list_money)).getText().toString());
        assertEquals("5000.0元", ((TextView) first.findViewById(R.id.item_factory_car_list_deposit)).getText().toString());

        tab.onLoadMore(tab.requireView().<SmartRefreshLayout>findViewById(R.id.mRefreshLayout));
        settle();
        assertEquals("2", request(LIST).getRequestUrl().queryParameter("currentPage"));
        // Page two appends to the first page for four rows in all.
        assertEquals(4, cars.getAdapter().getItemCount());

        // The first row is taken before the load-more; appending must leave it bound to the same
        // car.
        click(first);
        // P-31 is the id of the first canned car.
        assertEquals("P-31", follow(FactoryCarDetailActivity.class).getIntent().getStringExtra("id"));
    }
}
