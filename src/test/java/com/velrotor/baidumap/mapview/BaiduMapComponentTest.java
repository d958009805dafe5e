/*
 * Checks the map component in a Robolectric page: the events it reports through its map callback,
 * how page lifecycle reaches each map view, what destroy clears, and how style, logo, camera and
 * gesture settings land on the SDK map. Each test builds a component through HostSupport after
 * setUp has started the page and set privacy consent. Touches are sent straight to the host view,
 * with timed idles that separate single, double and long clicks. Camera updates are given as JSON
 * and are checked against the map status right after each call.
 */
package com.velrotor.baidumap.mapview;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.velrotor.baidumap.BaiduMapModule;
import com.velrotor.baidumap.HostSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapComponentTest {
    /**
     * Replaced in entryLifecycleReachesEveryMapView by a page rebuilt from saved state, so
     * tearDown destroys whichever page is current and skips one that is already destroyed.
     */
    private ActivityController<PandoraEntryActivity> entry;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        UniComponent.sEventListener = (component, type) -> events.add(type);
        entry = HostSupport.startEntry();
        // Consent is set before any component exists, so every map a test creates starts after it.
        HostSupport.module(BaiduMapModule.class, entry.get()).setAgreePrivacy(true);
    }

    @After
    public void tearDown() {
        // The listener is static, and clearing it keeps later tests from writing into this
        // instance's list.
        UniComponent.sEventListener = null;
        if (!entry.get().isDestroyed()) {
            entry.pause().stop().destroy();
        }
    }

    /**
     * Gives a new component 100 ms of idle time, so work it posts on creation runs before the
     * caller reads it.
     */
    private BaiduMapComponent map() {
        BaiduMapComponent c = HostSupport.component(BaiduMapComponent.class, entry.get());
        HostSupport.idle(100);
        return c;
    }

    /**
     * Sends DOWN, idles holdMs, then sends UP at the same point with the original down time, so
     * holdMs decides between a tap (50 ms here) and a long press (800 ms).
     */
    private static void touch(View v, float x, float y, long holdMs) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        HostSupport.idle(holdMs);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Events are JSON objects with a type and a data object holding latitude and longitude, which
     * must match to within 1e-9.
     */
    private static void check(Object event, String type, double lat, double lng) {
        JSONObject e = (JSONObject) event;
        assertEquals(type, e.getString("type"));
        assertEquals(lat, e.getJSONObject("data").getDoubleValue("latitude"), 1e-9);
        assertEquals(lng, e.getJSONObject("data").getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void firesViewMapAndLocationEvents() {
        // The fix is set before the component exists, so the first callback event is the location
        // change, reported at six decimals: 39.9151234567 becomes 39.915123.
        HostSupport.setFix(39.9151234567, 116.4041234567, 10);
        BaiduMapComponent c = HostSupport.component(BaiduMapComponent.class, entry.get());
        // At this point only onViewCreated has fired, before any callback is attached or any time
        // has passed.
        assertEquals(Arrays.asList("onViewCreated"), events);
        HostSupport.Callback cb = new HostSupport.Callback();
        c.setMapCallback(cb);
        HostSupport.idle(100);
        BaiduMapView v = c.getHostView();
        // Relayout and idle so that the view has a size before its centre and the map status are
        // read.
        v.requestLayout();
        HostSupport.idle(100);
        MapStatus s = v.getMap().getMapStatus();
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        // Tap the top-left corner, then wait 400 ms so it can't pair into a double tap; the click
        // maps to the north latitude and west longitude of the visible bounds.
        touch(v, 0, 0, 50);
        HostSupport.idle(400);
        // Two taps 60 ms apart at the centre make one double click at the camera target; the 400
        // ms wait that follows clears it before the 800 ms hold gives the long click.
        touch(v, cx, cy, 50);
        HostSupport.idle(60);
        touch(v, cx, cy, 50);
        HostSupport.idle(400);
        touch(v, cx, cy, 800);

        // Exactly five events: the double tap yields only onMapDoubleClick, with no separate
        // clicks besides.
        assertEquals(5, cb.data.size());
        check(cb.data.get(0), "onMyLocationChange", 39.915123, 116.404123);
        assertEquals("onMapLoaded", ((JSONObject) cb.data.get(1)).getString("type"));
        check(cb.data.get(2), "onMapClick", s.bound.northeast.latitude, s.bound.southwest.longitude);
        check(cb.data.get(3), "onMapDoubleClick", s.target.latitude, s.target.longitude);
        check(cb.data.get(4), "onMapLongClick", s.target.latitude, s.target.longitude);
    }

    @Test
    public void entryLifecycleReachesEveryMapView() {
        BaiduMapComponent a = map();
        // State is saved while only a exists and holds its camera at 31.23, 121.47; b is created
        // afterwards.
        a.moveCamera(JSON.parseObject("{type:'newLatLng',latLng:{latitude:31.23,longitude:121.47}}"));
        Bundle saved = new Bundle();
        entry.saveInstanceState(saved);
        BaiduMapComponent b = map();
        // One pause and resume of the page must reach both views, not only the latest.
        entry.pause().resume();
        assertTrue(a.getHostView().getMapView().isResumed() && b.getHostView().getMapView().isResumed());
        entry.pause();
        assertFalse(a.getHostView().getMapView().isResumed());
        entry.stop().destroy();

        // A new page restores the saved camera; the destroyed views no longer follow the page.
        entry = Robolectric.buildActivity(PandoraEntryActivity.class).setup(saved);
        assertFalse(a.getHostView().getMapView().isResumed() || b.getHostView().getMapView().isResumed());
        MapStatus restored = map().getHostView().getMap().getMapStatus();
        assertEquals(31.23, restored.target.latitude, 1e-9);
        assertEquals(121.47, restored.target.longitude, 1e-9);
    }

    @Test
    public void destroyRemovesOverlaysAndStopsEvents() {
        BaiduMapComponent c = map();
        HostSupport.Callback cb = new HostSupport.Callback();
        c.setMapCallback(cb);
        BaiduMapView v = c.getHostView();
        BaiduMap m = v.getMap();
        c.addMarker(JSON.parseObject("{position:{latitude:39.9,longitude:116.4}}"), null);
        c.addCircle(JSON.parseObject("{center:{latitude:39.9,longitude:116.4},radius:100}"), null);
        // One marker plus one circle make the two overlays.
        assertEquals(2, m.getOverlays().size());
        c.destroy();
        assertTrue(m.getOverlays().isEmpty());
        // A tap after destroy, with 400 ms allowed for a delayed click, must leave the callback
        // empty.
        touch(v, 1, 1, 50);
        HostSupport.idle(400);
        assertTrue(cb.data.isEmpty());
    }

    private static JSONObject style(String path) {
        JSONObject o = new JSONObject();
        o.put("localCustomStylePath", path);
        return o;
    }

    @Test
    public void settingsChangeTheMap() throws Exception {
        BaiduMapComponent c = map();
        MapView mv = c.getHostView().getMapView();
        // The logo position arrives as an int; 4 maps to logoPostionRightBottom.
        c.setLogoPosition(4);
        assertEquals(LogoPosition.logoPostionRightBottom, mv.getLogoPosition());

        // A temp file that exists is the success case, and appending .missing gives a path that
        // does not exist for the failure case.
        String found = File.createTempFile("map", ".sty").getPath();
        HostSupport.Callback ok = new HostSupport.Callback(), bad = new HostSupport.Callback();
        c.setMapCustomStyle(style(found), ok);
        c.setMapCustomStyle(style(found + ".missing"), bad);
        // Results are read after idle(10); each callback's last event echoes its own path in
        // data.customStylePath.
        HostSupport.idle(10);
        assertEquals("onCustomMapStyleLoadSuccess", ((JSONObject) ok.last()).getString("type"));
        assertEquals(found, ((JSONObject) ok.last()).getJSONObject("data").getString("customStylePath"));
        assertEquals("onCustomMapStyleLoadFailed", ((JSONObject) bad.last()).getString("type"));
        assertEquals(found + ".missing", ((JSONObject) bad.last()).getJSONObject("data").getString("customStylePath"));
    }

    @Test
    public void everyCameraUpdateTypeMovesTheMap() {
        BaiduMapComponent c = map();
        BaiduMap m = c.getHostView().getMap();
        // The box centre is 39.5, 116.5, which every bounds row expects as its target.
        String box = "bounds:{northeast:{latitude:40,longitude:117},southwest:{latitude:39,longitude:116}}";
        String pad = box + ",paddingLeft:50,paddingTop:50,paddingRight:50,paddingBottom:50";
        double n = Double.NaN;
        // update, then latitude, longitude, zoom (NaN: fitted, compared below), rotate afterwards
        Object[][] rows = {
                {"newLatLng',latLng:{latitude:31,longitude:121}", 31, 121, 12, 0},
                {"newLatLngZoom',latLng:{latitude:31,longitude:121},zoom:15", 31, 121, 15, 0},
                {"newMapStatus',mapStatus:{target:{latitude:30,longitude:120},zoom:10,rotate:30}", 30, 120, 10, 30},
                {"scrollBy',xPixel:10,yPixel:10", 39.915, 116.404, 12, 0},
                {"zoomBy',amount:2", 39.915, 116.404, 14, 0},
                {"zoomBy',amount:-1,focus:{x:1,y:1}", 39.915, 116.404, 11, 0},
                {"zoomIn'", 39.915, 116.404, 13, 0},
                {"zoomOut'", 39.915, 116.404, 11, 0},
                {"zoomTo',zoom:16", 39.915, 116.404, 16, 0},
                {"warp',zoom:16", 39.915, 116.404, 12, 0},
                {"newLatLngBounds'," + box, 39.5, 116.5, n, 0},
                {"newLatLngBounds'," + box + ",width:100,height:100", 39.5, 116.5, n, 0},
                {"newLatLngBounds'," + pad, 39.5, 116.5, n, 0},
                {"newLatLngZoom'," + pad, 39.5, 116.5, n, 0},
        };
        // There are five routes to the same update: setMapStatus with animate false and with its
        // default, moveCamera, and the two animated calls at 300 ms. Each is read right after the
        // call with no idle, so each must leave the final status at once.
        List<Consumer<JSONObject>> ways = Arrays.asList(u -> {
            u.put("animate", false);
            c.setMapStatus(u);
        }, c::setMapStatus, c::moveCamera, u -> c.animateMapStatus(u, 300), u -> c.animateCamera(u, 300));
        // 0 means not yet recorded: the first route through a fitted row stores its zoom, and the
        // later routes must equal it exactly.
        float[] fitted = new float[rows.length];
        for (int i = 0; i < rows.length; i++) {
            for (Consumer<JSONObject> way : ways) {
                // Reset to 39.915, 116.404, zoom 12, rotate 0 before every route so relative
                // updates start alike: zoomBy 2 gives 14, zoomIn gives 13, zoomOut gives 11.
                c.moveCamera(JSON.parseObject("{type:'newMapStatus',mapStatus:{target:{latitude:39.915,longitude:116.404},zoom:12,rotate:0}}"));
                // Rows hold the text after type:' so, for example, row 0 becomes
                // {type:'newLatLng',latLng:{latitude:31,longitude:121}}.
                way.accept(JSON.parseObject("{type:'" + rows[i][0] + "}"));
                MapStatus s = m.getMapStatus();
                String at = "row " + i;
                assertEquals(at, ((Number) rows[i][1]).doubleValue(), s.target.latitude, 1e-9);
                assertEquals(at, ((Number) rows[i][2]).doubleValue(), s.target.longitude, 1e-9);
                // Rotation must match exactly; only the newMapStatus row sets 30.
                assertEquals(at, ((Number) rows[i][4]).floatValue(), s.rotate, 0);
                double zoom = ((Number) rows[i][3]).doubleValue();
                if (Double.isNaN(zoom)) {
                    zoom = fitted[i] = fitted[i] == 0 ? s.zoom : fitted[i];
                }
                assertEquals(at, zoom, s.zoom, 0);
            }
        }
        // Fitting in a 100 dp box zooms out more than inside 50 dp paddings, which more than the whole view.
        assertTrue(fitted[11] < fitted[12] && fitted[12] < fitted[10]);
        // newLatLngZoom given bounds and paddings fits to the same zoom as newLatLngBounds with
        // the same paddings.
        assertEquals(fitted[12], fitted[13], 0);
    }

    @Test
    public void gesturesAreSetAndRead() {
        BaiduMapComponent c = map();
        HostSupport.Callback cb = new HostSupport.Callback();
        // With all gestures off and then tilt on, the reads come back as compass false,
        // overlooking true, and rotate, scroll and zoom false.
        c.setAllGesturesEnabled(false);
        c.setCompassEnabled(false);
        c.setTiltGesturesEnabled(true);
        readGestures(c, cb);
        assertEquals("[false, true, false, false, false]", cb.data.toString());
    }

    /**
     * Each getter answers through the callback, so cb.data holds the five flags in the order they
     * are called here.
     */
    private static void readGestures(BaiduMapComponent c, HostSupport.Callback cb) {
        c.isCompassEnabled(cb);
        c.isOverlookingGesturesEnabled(cb);
        c.isRotateGesturesEnabled(cb);
        c.isScrollGesturesEnabled(cb);
        c.isZoomGesturesEnabled(cb);
    }
}
