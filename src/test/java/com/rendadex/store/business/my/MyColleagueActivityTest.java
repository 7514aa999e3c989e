/*
 * Checks the colleague list. Two records load, the signed-in user's row has no delete button, and
 * deleting the other row after confirmation calls remove with its uid and drops the row.
 */
package com.rendadex.store.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;

import org.junit.Test;

/** My colleagues: the list, and removing one after a confirmation. */
public class MyColleagueActivityTest extends ScreenTest {

    @Test
    public void listsColleaguesAndRemovesOneAfterConfirming() throws Exception {
        // isSelf 1 marks the signed-in user, whose row hides delete; uid 1005 is the row that gets
        // removed.
        answer("GET/api/store/v1/store/storeUserList", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":{\"pages\":1,\"records\":["
                + "{\"uid\":\"1001\",\"nickName\":\"Wang Fang\",\"mobile\":\"13800000001\",\"isSelf\":1,\"type\":\"CREATE\"},"
                + "{\"uid\":\"1005\",\"nickName\":\"Zhao Min\",\"mobile\":\"13800000005\",\"isSelf\":0,\"type\":\"CREATE\"}]}}");
        MyColleagueActivity colleagues = open(MyColleagueActivity.class);
        View root = colleagues.getWindow().getDecorView();
        RecyclerView list = colleagues.findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(withText(root, "Wang Fang"));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_colleague_delete).getVisibility());
        click(row.findViewById(R.id.item_colleague_delete));
        clickText(dialogView(), "确定");
        request("DELETE /api/store/v1/store/removeUser/1005");
        // The adapter count drops right after the delete call, but the name only leaves the view
        // hierarchy after settle() lets the list redraw.
        assertEquals(1, list.getAdapter().getItemCount());
        settle();
        assertNull(withText(root, "Zhao Min"));
    }
}
