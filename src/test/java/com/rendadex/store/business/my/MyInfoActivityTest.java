/*
 * Checks My info. It loads store 2001, shows the store name, the user's name and the rejection
 * opinion, and edit opens the store application with type 1 and the loaded details.
 */
package com.rendadex.store.business.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.business.register.StoreApplyActivity;
import com.rendadex.store.entity.StoreStateBean;

import org.junit.Test;

/** My info: the stored store's details, and editing them. */
public class MyInfoActivityTest extends ScreenTest {

    @Test
    public void showsTheStoreAndOpensItsEdit() throws Exception {
        // examineType NOT_THROUGH makes the screen show the rejection prefix followed by
        // examineOpinion.
        answer("GET/api/store/v2/store/selectStore2/2001", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":"
                + "{\"storeName\":\"East Motors\",\"myName\":\"Wang Fang\",\"examineType\":\"NOT_THROUGH\",\"examineOpinion\":\"blurred licence\"}}");
        MyInfoActivity info = open(MyInfoActivity.class);
        request("GET /api/store/v2/store/selectStore2/2001");
        assertEquals("East Motors", ((TextView) info.findViewById(R.id.storeNameTv)).getText().toString());
        assertEquals("Wang Fang", ((TextView) info.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("审核驳回，驳回意见：blurred licence", ((TextView) info.findViewById(R.id.examineMsg)).getText().toString());
        clickText(info.getWindow().getDecorView(), "修改");
        Intent edit = nextStarted();
        assertEquals(StoreApplyActivity.class.getName(), edit.getComponent().getClassName());
        // The default of 0 means that a missing type extra fails this check instead of passing.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals("East Motors", ((StoreStateBean) edit.getSerializableExtra("data")).storeName);
    }
}
