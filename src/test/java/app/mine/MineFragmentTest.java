package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rendadex.store.MainActivity;
import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.customer.CustomerActivity;
import com.rendadex.store.business.entrust.MyEntrustActivity;
import com.rendadex.store.business.event.EventActivity;
import com.rendadex.store.business.my.MyColleagueActivity;
import com.rendadex.store.business.my.MyInfoActivity;
import com.rendadex.store.business.my.SettingActivity;
import com.rendadex.store.business.order.MyDownOrderActivity;
import com.rendadex.store.business.order.OrderActivity;
import com.rendadex.store.business.publicevent.PublicEventActivity;
import com.rendadex.store.business.zalletia.MyZalleTiaActivity;

import org.junit.Test;

/**
 * The Mine tab: store name and order counts, and the screen each menu entry opens. The wallet entry waits for the
 * balance, which fastjson can't build into WalletBalanceBean (a Kotlin data class, no kotlin-reflect here).
 */
public class MineFragmentTest extends ScreenTest {

    @Test
    public void showsTheStoreAndOpensEachMenuEntry() throws Exception {
        answers("mine");
        MainActivity main = open(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.mBottomNav)).setSelectedItemId(R.id.action_contract);
        settle();
        while (nextStarted() != null) ;
        View root = main.getWindow().getDecorView();
        assertEquals("Wang Fang", ((TextView) main.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.numTv)).getText().toString());
        assertEquals("5", ((TextView) main.findViewById(R.id.orderDownNumTv)).getText().toString());

        click(main.findViewById(R.id.settingIv));
        Intent setting = nextStarted();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("isShow", false));
        String[] entries = {"我的资料", "收到的订单", "我的下单", "门店活动", "我的委托", "我的同事", "我的客户", "寻车报价", "公共活动"};
        Class<?>[] screens = {MyInfoActivity.class, OrderActivity.class, MyDownOrderActivity.class,
                EventActivity.class, MyEntrustActivity.class, MyColleagueActivity.class, CustomerActivity.class,
                MyZalleTiaActivity.class, PublicEventActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The entries start their screens at once; no settling between taps.
            View entry = withText(root, entries[i]);
            while (!entry.isClickable()) entry = (View) entry.getParent();
            entry.performClick();
            assertEquals(entries[i], screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
