/*
 * Drives the live real-name check screen through its three submit paths: two freshly chosen ID
 * photos, a resubmit of the photos the server already holds after a rejection, and a refusal when
 * a side is missing. choose() prepares the picker, taps one side's layout, takes the album option
 * from the dialog and picks a named picture. The tests that submit then read the JSON body posted
 * to the ID-card endpoint.
 */
package com.rendadex.store.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rendadex.store.ImScreenTest;
import com.rendadex.store.R;

import org.json.JSONObject;
import org.junit.Test;

/** The live real-name check, opened from the store page with extra "type" (the check's status). */
public class LiveApplyActivityTest extends ImScreenTest {

    private void choose(LiveApplyActivity apply, int side, String name) throws Exception {
        pickerReady();
        click(apply.findViewById(side));
        clickText(dialogView(), "从手机相册选择");
        pick(apply, picture(name));
    }

    @Test
    public void idCardPhotosAreUploadedAndSubmitted() throws Exception {
        // The submitted fields are expected to hold upload URLs rather than local files, so the
        // upload-token call is answered before anything is picked.
        ossToken();
        LiveApplyActivity apply = open(LiveApplyActivity.class, new Intent().putExtra("type", 0));
        choose(apply, R.id.idCardUpLayout, "front.png");
        choose(apply, R.id.idCardDownLayout, "back.png");
        click(apply.findViewById(R.id.submitTv));
        // The success screen and the posted body are checked only after the screen has finished,
        // because the upload and the submit run before it closes.
        until(apply::isFinishing);
        assertEquals(LiveApplySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        JSONObject sent = new JSONObject(request("POST /api/customer/v1/customer/idCard").getBody().readUtf8());
        assertTrue(sent.getString("cardFront").startsWith("https://files.shop.example/zero/"));
        assertTrue(sent.getString("cardReverse").startsWith("https://files.shop.example/zero/"));
        // Two different URLs show that each side was uploaded on its own, not one upload reused
        // for both fields.
        assertTrue(!sent.getString("cardFront").equals(sent.getString("cardReverse")));
    }

    @Test
    public void rejectedCheckShowsTheReasonAndResubmitsTheStoredPhotos() throws Exception {
        // State 2, with a reason in content, is the rejected case; the two card URLs here are what
        // the resubmit must send back unchanged.
        answer("GET/api/customer/v1/customer/idCard/info", "{\"success\":true,\"code\":\"200\",\"message\":\"ok\",\"data\":"
                + "{\"state\":2,\"content\":\"身份证照片模糊\",\"cardFront\":\"https://files.shop.example/zero/f.png\","
                + "\"cardReverse\":\"https://files.shop.example/zero/r.png\"}}");
        ossToken();
        // Extra "type" 2 matches the rejected state, so the screen loads the earlier check and
        // shows its reason instead of starting blank.
        LiveApplyActivity apply = open(LiveApplyActivity.class, new Intent().putExtra("type", 2));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.failLayout).getVisibility());
        assertEquals("身份证照片模糊", ((TextView) apply.findViewById(R.id.failTv)).getText().toString());

        // No photo is picked here, so submit must use the stored URLs instead of asking for the
        // sides.
        click(apply.findViewById(R.id.submitTv));
        JSONObject sent = new JSONObject(request("POST /api/customer/v1/customer/idCard").getBody().readUtf8());
        assertEquals("https://files.shop.example/zero/f.png", sent.getString("cardFront"));
        assertEquals("https://files.shop.example/zero/r.png", sent.getString("cardReverse"));
        follow(LiveApplySuccessActivity.class);
    }

    @Test
    public void submitAsksForBothSidesFirst() throws Exception {
        LiveApplyActivity apply = open(LiveApplyActivity.class, new Intent().putExtra("type", 0));
        // The request count is taken before and compared after, which shows that neither refusal
        // reaches the server.
        int before = api.server.getRequestCount();
        click(apply.findViewById(R.id.submitTv));
        assertEquals("请选择身份证正面", toast());
        // Only the front is chosen, so the second submit moves on to the back-side message.
        choose(apply, R.id.idCardUpLayout, "front.png");
        click(apply.findViewById(R.id.submitTv));
        assertEquals("请选择身份证背面", toast());
        assertEquals(before, api.server.getRequestCount());
    }
}
