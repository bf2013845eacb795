/*
 * Drives the map screen where a start and an end point are chosen, a walking route is planned
 * between them, and the result is handed back as a screenshot path plus the end address. Every
 * test starts from a fake last known GPS position set on the shadow location manager. located()
 * also grants location and storage permissions before building the screen and drains the main
 * looper. Points are named by tapping a confirm button and waiting for its label to change. The
 * end point differs from the start only after a drag has moved the map.
 */
package com.jalnotor.health.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalnotor.health.AppTestCase;
import com.jalnotor.health.R;

import com.amap.api.services.route.RouteSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class MapActivityTest extends AppTestCase {

    /**
     * Expected label for a point at the position set by fix(): both coordinates printed to five
     * decimal places.
     */
    static final String AT_FIX = "纬度 31.23000, 经度 121.47000 附近";

    /** The phone knows where it is: a GPS fix in Shanghai. */
    static void fix() {
        Application app = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static MapActivity located() {
        fix();
        // Both permissions are granted before the screen is built, so it does not stop at its
        // permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MapActivity a = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Work the screen posts, such as centring the map on the fix, runs only once the main
        // looper is drained.
        PublishActivityTest.idle();
        return a;
    }

    /** Drags the map by (dx, dy) px with one finger. */
    static void drag(View map, float dx, float dy) {
        // Both events share one down time so they form a single gesture; the finger lifts 50 ms
        // later at the offset point, e.g. dx -150 and dy 120 lift at (50, 320).
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        PublishActivityTest.idle();
    }

    /**
     * The label is recorded before the tap and awaited until it differs, because naming a point
     * completes asynchronously.
     */
    static void name(MapActivity a, int button, int shown) {
        String before = text(a, shown);
        click(a, button);
        waitFor(() -> !text(a, shown).equals(before));
    }

    @Test
    public void locatingCentresTheMapThenStartIsNamed() {
        MapActivity a = located();
        name(a, R.id.tv_sure1, R.id.tv_start);
        assertEquals(AT_FIX, text(a, R.id.tv_start));
    }

    @Test
    public void endIsNamedWhereTheMapWasDraggedTo() {
        MapActivity a = located();
        name(a, R.id.tv_sure1, R.id.tv_start);
        drag(a.findViewById(R.id.map), -150, 120);
        name(a, R.id.tv_sure2, R.id.tv_end);
        // Only the latitude prefix is pinned; the inequality proves the end moved away from the
        // start.
        assertTrue(text(a, R.id.tv_end).startsWith("纬度 31.2"));
        assertNotEquals(AT_FIX, text(a, R.id.tv_end));
    }

    @Test
    public void routeThenDoneReturnsScreenshotAndEndAddress() {
        MapActivity a = located();
        name(a, R.id.tv_sure1, R.id.tv_start);
        // The drag is needed so the end point differs from the start before a route is asked for.
        drag(a.findViewById(R.id.map), 100, 100);
        name(a, R.id.tv_sure2, R.id.tv_end);
        click(a, R.id.tv_route);
        // Route planning delivers its answer through posted work; idling lets it arrive before
        // Done is tapped.
        PublishActivityTest.idle();
        click(a, R.id.tv_common_btn);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(text(a, R.id.tv_end), result.getStringExtra("address"));
        File png = new File(result.getStringExtra("path"));
        // The screenshot is written to a walkchater folder under external storage, named test_
        // followed by fourteen digits, and must not be empty.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "walkchater"), png.getParentFile());
        assertTrue(png.getName().matches("test_\\d{14}\\.png") && png.length() > 0);
    }

    @Test
    public void routeNeedsBothPointsAndAFailedSearchIsTold() {
        MapActivity a = located();
        // With no point set, and again with only the start set, routing is refused with the same
        // toast.
        click(a, R.id.tv_route);
        assertEquals("请先设置起点和终点", ShadowToast.getTextOfLatestToast());
        name(a, R.id.tv_sure1, R.id.tv_start);
        click(a, R.id.tv_route);
        assertEquals("请先设置起点和终点", ShadowToast.getTextOfLatestToast());
        drag(a.findViewById(R.id.map), 100, 100);
        name(a, R.id.tv_sure2, R.id.tv_end);
        // the route service answers a network error as the SDK does: no result, an error code
        RouteSearch.OnRouteSearchListener routes = ReflectionHelpers.getField(a.routeSearch, "listener");
        // A null result with an error code must show the failure toast and leave no route, so Done
        // is refused afterwards and the screen stays open.
        routes.onWalkRouteSearched(null, 1802);
        assertEquals("路线规划失败", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_common_btn);
        assertEquals("请先规划路线", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusalsAreToldAndDoneNeedsARoute() {
        fix();
        MapActivity a = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The permissions the screen asked for are answered in the same order, with the second one
        // denied.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // One denial is enough to show the toast and leave Done refused for want of a route.
        a.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("请授权相关权限后再试", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_common_btn);
        assertEquals("请先规划路线", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Answering again with both granted lets the screen locate, so the start can then be named
        // at the fix.
        a.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        PublishActivityTest.idle();
        name(a, R.id.tv_sure1, R.id.tv_start);
        assertEquals(AT_FIX, text(a, R.id.tv_start));
    }
}
