/*
 * Runs the location flow from a one-to-one chat. A GPS fix is planted in the shadow location
 * service, the picker is opened from the chat's more panel, and a place is searched. Sending must
 * fetch an upload token and store a LOCATION custom message whose JSON carries the place name, the
 * fix and the uploaded cover address. Tapping that drawn message must then start the map screen
 * with the same values. The second test opens the picker with no planted fix to reach its failure
 * toast.
 */
package com.rendadex.store.business.qianji.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.rendadex.store.ImScreenTest;
import com.rendadex.store.R;
import com.rendadex.store.business.map.MapActivity;
import com.rendadex.store.entity.ChatMapMessage;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Location from the chat: the map picker's fix, POI search, send (screenshot to OSS), the map message and its map. */
public class FriendLocationActivityTest extends ImScreenTest {

    @Test
    public void placeIsSearchedUploadedAndSentAsAMapMessageThatOpensTheMap() throws Exception {
        // The permissions, an enabled GPS provider and a last known fix must all be in place
        // before the picker opens, because the picker reports a failed fix as soon as it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ossToken();
        imLogin();
        ChatActivity chat = open(ChatActivity.class, chatWith("2007", "周经理", V2TIMConversation.V2TIM_C2C));
        clickText(chat.chatLayout, "+");
        clickText(chat.chatLayout, "位置");

        FriendLocationActivity picker = follow(FriendLocationActivity.class);
        EditText search = picker.findViewById(R.id.et_friend_location_input);
        search.setText("人民广场");
        // The search runs on the keyboard's search action. Settling lets the result list fill
        // before it is searched for the place name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertNotNull(withText(picker.findViewById(R.id.rv_friend_location_data), "人民广场"));

        click(picker.findViewById(R.id.sendTv));
        // The send finishes asynchronously. The test therefore waits until the newest stored
        // message for peer 2007 is a custom one before it reads the message.
        until(() -> {
            V2TIMMessage last = ChatActivityTest.last(V2TIMConversation.V2TIM_C2C, "2007");
            return last != null && last.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        });
        // The upload-token request must have been made while sending.
        request("GET /api/file/v1/oss/upload-token");
        V2TIMMessage sent = ChatActivityTest.last(V2TIMConversation.V2TIM_C2C, "2007");
        assertEquals("LOCATION", new String(sent.getCustomElem().getExtension()));
        // The message data is the JSON of a ChatMapMessage. Its coordinates must match the planted
        // fix within 1e-6, and its path must point into the map-cover folder on the upload host.
        ChatMapMessage map = new Gson().fromJson(new String(sent.getCustomElem().getData()), ChatMapMessage.class);
        assertEquals("人民广场", map.name);
        assertEquals(31.2304, map.lat, 1e-6);
        assertEquals(121.4737, map.lng, 1e-6);
        assertEquals(true, map.path.startsWith("https://files.example/zero/mapCover/"));
        // The picker must finish once the message is sent.
        assertEquals(true, picker.isFinishing());

        clickText(chat.chatLayout.getMessageLayout(), "人民广场");
        // The map screen must receive the message's coordinates as lat and lng and its place name
        // as adr.
        Intent shown = nextStarted();
        assertEquals(MapActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(31.2304, shown.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(121.4737, shown.getDoubleExtra("lng", 0), 1e-6);
        assertEquals("人民广场", shown.getStringExtra("adr"));
    }

    @Test
    public void noKnownPositionSaysTheFixFailed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        open(FriendLocationActivity.class);
        // With no last known location, the failure toast is shown straight after the picker opens,
        // without any further action.
        assertEquals("定位失败,12: no known location", toast());
    }
}
