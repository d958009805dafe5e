/*
 * Exercises markers and moving markers on one component per test: adding them with positions
 * relative to the camera target, tapping them, building icons from images and text, fitting the
 * camera around a batch, and driving smooth moves along paths. Markers and polylines are read back
 * as SDK objects through the BaiduMapOverlayManager singleton, and positions are read through the
 * marker module. Move settings such as path, trail, follow camera and progress are set on the
 * move-marker module after addMoveMarker. ll and tap are public static helpers that OverlayTest
 * also uses.
 */
package com.velrotor.baidumap.mapview.overlay.marker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.mapview.BaiduMapComponent;
import com.velrotor.baidumap.mapview.overlay.BaiduMapOverlayManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import io.dcloud.PandoraEntryActivity;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MarkerTest {
    // A 4x2 px red PNG.
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAYAAAB/qH1jAAAAEklEQVR4nGP4z8DwHxkzoAsAAA8hD/EEN8afAAAAAElFTkSuQmCC";
    private ActivityController<PandoraEntryActivity> entry;
    private BaiduMapComponent map;
    private BaiduMap bm;
    /**
     * The camera target at setup; at() places markers relative to it, so they sit where tap aims.
     */
    private LatLng t;
    private final HostSupport.Callback events = new HostSupport.Callback();
    private final HostSupport.Callback ids = new HostSupport.Callback();
    private BaiduMapMarkerModule markers;
    private BaiduMapMoveMarkerModule moves;

    @Before
    public void setUp() {
        entry = HostSupport.startEntry();
        map = HostSupport.component(BaiduMapComponent.class, entry.get());
        HostSupport.idle(100);
        map.setMapCallback(events);
        bm = map.getHostView().getMap();
        t = bm.getMapStatus().target;
        markers = HostSupport.module(BaiduMapMarkerModule.class, entry.get());
        moves = HostSupport.module(BaiduMapMoveMarkerModule.class, entry.get());
    }

    @After
    public void tearDown() {
        map.destroy();
        entry.pause().stop().destroy();
    }

    public static JSONObject ll(double lat, double lng) {
        JSONObject o = new JSONObject();
        o.put("latitude", lat);
        o.put("longitude", lng);
        return o;
    }

    /**
     * Parses the marker JSON and sets its position dLat, dLng away from the camera target.
     */
    private JSONObject at(String json, double dLat, double dLng) {
        JSONObject o = JSON.parseObject(json);
        o.put("position", ll(t.latitude + dLat, t.longitude + dLng));
        return o;
    }

    /** Taps the map view dx, dy px from the camera target; answers "type data" of the last map event. */
    public static String tap(BaiduMapComponent map, HostSupport.Callback events, float dx, float dy) {
        // targetScreen is the target's pixel position, so dx, dy are offsets from it.
        Point c = map.getHostView().getMap().getMapStatus().targetScreen;
        View v = map.getHostView().getMapView();
        long now = SystemClock.uptimeMillis();
        // DOWN and UP carry the same time, making a zero-length press; the 400 ms idle afterwards
        // is the same wait the component test leaves between separate taps.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c.x + dx, c.y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, c.x + dx, c.y + dy, 0));
        HostSupport.idle(400);
        JSONObject e = (JSONObject) events.last();
        // Data is appended only when it is a string, such as a marker id; map clicks carry
        // coordinates, so onMapClick comes back with a trailing space.
        return e.getString("type") + " " + (e.get("data") instanceof String ? e.get("data") : "");
    }

    /**
     * Looks up the SDK marker by id in the shared overlay manager.
     */
    private Marker marker(String id) {
        return BaiduMapOverlayManager.getInstance().getMarker(id);
    }

    @Test
    public void addTapAndRemoveMarker() {
        map.addMarker(at("{markerId:'m1'}", 0, 0), ids);
        assertEquals("m1", ids.last());
        // A tap on the marker's own position reports its id.
        assertEquals("onMarkerClick m1", tap(map, events, 0, 0));
        map.removeMarker("m1");
        // Once removed, the module finds no position, and the same tap falls through to the map.
        assertNull(markers.getPosition("m1"));
        assertEquals("onMapClick ", tap(map, events, 0, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markerIcons() {
        // Without a markerId a generated id comes back through ids, and the icon keeps the image's
        // own size.
        map.addMarker(at("{icon:{image:'" + PNG + "'}}", 0.01, 0), ids);
        String id = (String) ids.last();
        assertEquals(4, marker(id).getIcon().getBitmap().getWidth());
        assertEquals(2, marker(id).getIcon().getBitmap().getHeight());
        // The same image given as a data URL with imageWidth and imageHeight of 40 is scaled to 40
        // px high.
        map.addMarker(at("{markerId:'c',icon:{image:'data:image/png;base64," + PNG + "',imageWidth:40,imageHeight:40}}", 0, 0), ids);
        assertEquals(40, marker("c").getIcon().getBitmap().getHeight());
        map.addMarker(at("{markerId:'t',text:{text:'Hi',paddingTop:4,paddingBottom:4,fontColor:'#FFFFFF',backgroundColor:'#3366FF'}}", 0, 0.01), ids);
        // Top and bottom padding add up to 8 px, so the label is at least that tall.
        assertTrue(marker("t").getIcon().getBitmap().getHeight() >= 8);
        // No fontColor: black text, whatever colour the label before used.
        map.addMarker(at("{markerId:'u',text:{text:'Hi',backgroundColor:'#3366FF'}}", 0, 0.02), ids);
        Bitmap label = marker("u").getIcon().getBitmap();
        boolean black = false;
        // Every pixel is scanned, and one pure black pixel is enough to pass.
        for (int x = 0; x < label.getWidth(); x++) {
            for (int y = 0; y < label.getHeight(); y++) {
                black |= label.getPixel(x, y) == Color.BLACK;
            }
        }
        assertTrue(black);
    }

    @Test
    public void addMarkersWithAndWithoutFitThenRemoveAll() {
        // With fit true the camera moves so that both positions are inside the visible bound, and
        // ids answers a list in input order.
        map.addMarkers(JSON.parseArray("[{markerId:'a',position:{latitude:39.8,longitude:116.3}},"
                + "{markerId:'b',position:{latitude:40.0,longitude:116.5}}]"), true, ids);
        assertEquals(Arrays.asList("a", "b"), ids.last());
        assertTrue(bm.getMapStatus().bound.contains(new LatLng(39.8, 116.3)));
        assertTrue(bm.getMapStatus().bound.contains(new LatLng(40.0, 116.5)));
        LatLng fitted = bm.getMapStatus().target;
        // With fit false the camera is left alone, so the target is the same object as after the
        // fit; the marker without an id still gets one generated id.
        map.addMarkers(JSON.parseArray("[{position:{latitude:30,longitude:100}}]"), false, ids);
        assertEquals(1, ((List<?>) ids.last()).size());
        assertSame(fitted, bm.getMapStatus().target);
        map.removeAllMarkers();
        assertNull(markers.getPosition("a"));
        assertTrue(bm.getOverlays().isEmpty());
    }

    @Test
    public void markerModuleMovesTheMarker() {
        map.addMarker(at("{markerId:'m'}", 0, 0), ids);
        markers.setPosition("m", ll(30, 120));
        assertEquals(ll(30, 120), markers.getPosition("m"));
    }

    /**
     * Adds a two-point polyline from (1,1) to (2,2) under the given id and returns its SDK
     * polyline.
     */
    private Polyline line(String id) {
        map.addPolyline(JSON.parseObject("{polylineId:'" + id + "',points:[{latitude:1,longitude:1},{latitude:2,longitude:2}]}"), ids);
        return BaiduMapOverlayManager.getInstance().getPolyline(id);
    }

    @Test
    public void smoothMoveAlongPathWithStepsAndTrail() {
        map.addMarker(at("{markerId:'m'}", 0, 0), ids);
        Polyline trail = line("trail");
        map.addMoveMarker("m");
        HostSupport.Callback steps = new HostSupport.Callback();
        moves.setStepCallback("m", steps);
        // The trail polyline gains points as the marker moves.
        moves.setPolyline("m", "trail");
        LatLng end = new LatLng(t.latitude + 0.01, t.longitude + 0.01);
        // The path runs east along the target's latitude to end.longitude, then north to
        // end.latitude, with a step of 1.
        moves.setPoints("m", JSON.parseArray(JSON.toJSONString(Arrays.asList(ll(t.latitude, t.longitude),
                ll(t.latitude, end.longitude), ll(end.latitude, end.longitude)))), 1);
        moves.startSmoothMove("m");
        HostSupport.idle(300);
        // At 300 ms the marker is on the first leg: heading east gives rotate -90, and heading
        // north on the last leg gives 0.
        LatLng mid = marker("m").getPosition();
        assertTrue(mid.longitude > t.longitude && mid.longitude < end.longitude);
        assertEquals(-90, marker("m").getRotate(), 0.01);
        HostSupport.idle(1000);
        assertEquals(end.latitude, marker("m").getPosition().latitude, 1e-9);
        assertEquals(end.longitude, marker("m").getPosition().longitude, 1e-9);
        assertEquals(0, marker("m").getRotate(), 0.01);
        // One step event for each point reached after the start: 1, then 2.
        assertEquals("[{\"data\":1,\"type\":\"onMoveMarkerStep\"},{\"data\":2,\"type\":\"onMoveMarkerStep\"}]",
                JSON.toJSONString(steps.data));
        // The trail has gained points beyond its first two and ends with the marker's current
        // position object.
        List<LatLng> points = trail.getPoints();
        assertTrue(points.size() > 3);
        assertSame(marker("m").getPosition(), points.get(points.size() - 1));
    }

    @Test
    public void pathStepProgressStopFollowAndFlags() {
        map.addMarker(at("{markerId:'m'}", 0, 0), ids);
        Polyline follow = line("f");
        map.addMoveMarker("m");
        // Rotation is off and the camera follows; setting the follow point makes (1,1) the follow
        // line's first point and the marker position its second.
        moves.setEnableRotate("m", false);
        moves.setEnableFollowCamera("m", true);
        moves.setFollowPolyline("m", "f");
        moves.setFollowPoint("m", ll(1, 1));
        assertEquals(1, follow.getPoints().get(0).latitude, 0);
        assertEquals(t.longitude, follow.getPoints().get(1).longitude, 0);
        // Step 100 (0.0001 degree) over 0.00095 degree: 10 ticks of 0.000095, one per 32 ms.
        moves.setPathPoints("m", JSON.parseArray(JSON.toJSONString(Arrays.asList(ll(t.latitude, t.longitude),
                ll(t.latitude, t.longitude + 0.00095)))), 100);
        moves.startSmoothMove("m");
        // 40 ms covers one 32 ms tick, so stopMove leaves the marker at the first 0.000095, and
        // the 500 ms idle shows it stays there.
        HostSupport.idle(40);
        moves.stopMove("m");
        HostSupport.idle(500);
        assertEquals(t.longitude + 0.000095, marker("m").getPosition().longitude, 1e-9);
        // Progress 50 puts the marker halfway along, 5 ticks or 0.000475, as soon as the move
        // restarts.
        moves.setMoveProgress("m", 50);
        moves.startSmoothMove("m");
        HostSupport.idle(1);
        assertEquals(t.longitude + 0.000475, marker("m").getPosition().longitude, 1e-9);
        HostSupport.idle(1000);
        LatLng end = marker("m").getPosition();
        assertEquals(t.longitude + 0.00095, end.longitude, 1e-9);
        // Rotate stays 0 on this eastward path because rotation is off.
        assertEquals(0, marker("m").getRotate(), 0);
        // The camera target and the follow line's end are the very same end object.
        assertSame(end, bm.getMapStatus().target);
        assertSame(end, follow.getPoints().get(1));
        // After removeMoveMarker, and again after re-adding and removeAllMoveMarker, setPoint and
        // startSmoothMove have no effect, so after 2000 ms the marker is still at end.
        map.removeMoveMarker("m");
        moves.setPoint("m", ll(0, 0), 1);
        moves.startSmoothMove("m");
        map.addMoveMarker("m");
        map.removeAllMoveMarker();
        moves.setPoint("m", ll(0, 0), 1);
        moves.startSmoothMove("m");
        HostSupport.idle(2000);
        assertSame(end, marker("m").getPosition());
    }
}
