/*
 * Checks the place screen of a map message. It shows the name and the address from the extras, and
 * its route sheet either reports that the map app is missing, opens that app with a route URI, or
 * cancels without starting anything. Without an address, the route button is hidden but the map
 * still shows.
 */
package com.rendadex.store.business.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.rendadex.store.R;
import com.rendadex.store.ImScreenTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The place of a map message (extras lat, lng, adr, info as the map message sends them) and its route sheet. */
public class MapActivityTest extends ImScreenTest {

    private static Intent place() {
        // adr becomes the route's dname and is shown as the name, lat and lng become dlat and
        // dlon, and info is only shown as the address line.
        return new Intent().putExtra("lat", 31.2304).putExtra("lng", 121.4737).putExtra("adr", "人民广场").putExtra("info", "黄浦区人民大道");
    }

    @Test
    public void routeOpensTheInstalledMapAppOrSaysItIsMissingOrCancels() throws Exception {
        MapActivity map = open(MapActivity.class, place());
        assertEquals("人民广场", ((TextView) map.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("黄浦区人民大道", ((TextView) map.findViewById(R.id.addressTv)).getText().toString());

        click(map.findViewById(R.id.routeIv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With no such package installed, the sheet reports it and closes.
        click(sheet.findViewById(R.id.gaodeLayout));
        assertEquals("未安装高德地图", toast());
        assertFalse(sheet.isShowing());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package under that name is enough for the same tap to start an intent aimed
        // at it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        click(map.findViewById(R.id.routeIv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.gaodeLayout));
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        // The coordinates pass into the URI unchanged, and dev and t are fixed at 0.
        assertEquals("amapuri://route/plan/?dname=人民广场&dlat=31.2304&dlon=121.4737&dev=0&t=0", route.getData().toString());

        click(map.findViewById(R.id.routeIv));
        sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.cancelButton));
        assertFalse(sheet.isShowing());
        // A null here shows that cancel started nothing, because the earlier route intent was
        // already taken.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutAnAddressThereIsNoRoute() throws Exception {
        // No adr or info extras are given, which is the case that hides the route.
        MapActivity map = open(MapActivity.class, new Intent().putExtra("lat", 31.2304).putExtra("lng", 121.4737));
        assertEquals(View.GONE, map.findViewById(R.id.routeIv).getVisibility());
        assertTrue(map.findViewById(R.id.mMapView).isShown());
    }
}
