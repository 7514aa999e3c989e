/*
 * Robolectric tests for the car-seek tab of MainActivity. openSeekTab switches to the tab and
 * returns the window's root view, which every lookup searches. The tests follow the paged list
 * request and its current and size parameters, the brand popup and province wheel that refilter
 * from page 1 while keeping each other's value, and a failed load that leaves the address filter
 * with nothing to show.
 */
package app.zalletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rendadex.store.MainActivity;
import com.rendadex.store.R;
import com.rendadex.store.business.zalletia.SeekCarTest;
import com.rendadex.store.business.zalletia.ReleaseZalleTiaActivity;
import com.rendadex.store.business.zalletia.ZalleTiaDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The car-seek tab of the main screen: the list in pages, its brand and province filters, and the way on to a request. */
public class ZalleTiaListFragmentTest extends SeekCarTest {

    /**
     * Kept after openSeekTab so a test can reach the fragment manager.
     */
    private MainActivity main;

    private View openSeekTab() throws Exception {
        main = open(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.mBottomNav)).setSelectedItemId(R.id.menu_car_seek);
        settle();
        // The root of the title layout is the whole window, so one view reaches the list, filters
        // and buttons.
        return main.findViewById(R.id.typeTitleLayout).getRootView();
    }

    private static Uri query(okhttp3.mockwebserver.RecordedRequest request) {
        // Converts the request URL to a Uri to read its query parameters.
        return Uri.parse(request.getRequestUrl().toString());
    }

    @Test
    public void listLoadsPageByPageAndOpensARequest() throws Exception {
        answers("zalletia");
        View root = openSeekTab();
        Uri first = query(request("GET /api/store/v1/store/findcar/list"));
        assertEquals("1", first.getQueryParameter("current"));
        // The first request asks for page 1 with ten rows a page.
        assertEquals("10", first.getQueryParameter("size"));
        assertNotNull(withText(root, "寻A4L 2023款，卖杭州"));
        // The quote count comes from the canned row.
        assertNotNull(withText(root, "已有2家门店报价"));

        // The refresh layout's pull-up hands on to the list's load-more listener.
        ZalleTiaListFragment list = (ZalleTiaListFragment) main.getSupportFragmentManager().findFragmentById(R.id.mFrameLay);
        list.onLoadMore(root.<SmartRefreshLayout>findViewById(R.id.mRefreshLayout));
        settle();
        assertEquals("2", query(request("GET /api/store/v1/store/findcar/list")).getQueryParameter("current"));
        // Page two adds one row, for two in all.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        clickText(root, "寻A4L 2023款，卖杭州");
        Intent detail = nextStarted();
        assertEquals(ZalleTiaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the request's id, P1.
        assertEquals("P1", detail.getStringExtra("id"));

        clickText(root, "发布寻车");
        assertEquals(ReleaseZalleTiaActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void brandPopupAndProvincePickerFilterFromPageOne() throws Exception {
        answers("zalletia");
        View root = openSeekTab();
        // Consumes the first load so the next request taken is the filtered one.
        request("GET /api/store/v1/store/findcar/list");

        clickText(root, "全部品牌");
        PopupWindow brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(brands.getContentView(), "奥迪");
        Uri byBrand = query(request("GET /api/store/v1/store/findcar/list"));
        // Picking a brand sends its id and starts again from page 1.
        assertEquals("B1", byBrand.getQueryParameter("brandId"));
        assertEquals("1", byBrand.getQueryParameter("current"));
        assertEquals("奥迪", ((TextView) root.findViewById(R.id.selectBrand)).getText().toString());

        clickText(root, "全部地区");
        Dialog picker = ShadowDialog.getLatestDialog();
        View wheels = picker.getWindow().getDecorView();
        NumberPicker provinces = firstWheel(wheels);
        // Index 1 of the canned province wheel is the province whose id is 33.
        provinces.setValue(1);
        clickText(wheels, "确定");
        Uri byProvince = query(request("GET /api/store/v1/store/findcar/list"));
        assertEquals("33", byProvince.getQueryParameter("provinceId"));
        // The brand filter carries over when the province changes.
        assertEquals("B1", byProvince.getQueryParameter("brandId"));
        assertEquals("浙江", ((TextView) root.findViewById(R.id.selectAddressTv)).getText().toString());
    }

    @Test
    public void failedLoadsShowTheServersMessageAndNoPicker() throws Exception {
        // Only the list fails; the server's message must reach a toast.
        answer("GET/api/store/v1/store/findcar/list", "{\"success\":false,\"code\":\"500\",\"message\":\"寻车列表维护中\"}");
        View root = openSeekTab();
        assertTrue(toasts().contains("寻车列表维护中"));
        // No province list came, so the address filter only asks to wait.
        clickText(root, "全部地区");
        // Without a province list the picker does not open, and the wait toast shows instead.
        assertEquals("正在加载地址数据，请稍后", toast());
    }

    /**
     * Depth-first search in child order; the first NumberPicker found wins, and the result is null
     * when there is none.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
