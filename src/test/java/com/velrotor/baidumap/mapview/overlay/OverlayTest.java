/*
 * Covers polylines, circles, polygons, hexagon maps and heat maps on one component per test:
 * adding each by id, reading it back through its module or the SDK map, and removing it singly,
 * all at once or through destroy. ll and tap come from MarkerTest, and tap reports the last event
 * sent to the map callback.
 */
package com.velrotor.baidumap.mapview.overlay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.model.LatLng;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.mapview.BaiduMapComponent;
import com.velrotor.baidumap.mapview.overlay.circle.BaiduMapCircleModule;
import com.velrotor.baidumap.mapview.overlay.polygon.BaiduMapPolygonModule;
import com.velrotor.baidumap.mapview.overlay.polyline.BaiduMapPolylineModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.PandoraEntryActivity;

import static com.velrotor.baidumap.mapview.overlay.marker.MarkerTest.ll;
import static com.velrotor.baidumap.mapview.overlay.marker.MarkerTest.tap;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    /**
     * Three points shared as polyline, polygon, hexagon and heat data.
     */
    private static final String PTS = "[{latitude:39.9,longitude:116.3},{latitude:39.95,longitude:116.35},{latitude:39.9,longitude:116.4}]";
    private ActivityController<PandoraEntryActivity> entry;
    private BaiduMapComponent map;
    private BaiduMap bm;
    /**
     * events receives map callback events, and ids receives the ids that the add calls answer
     * with.
     */
    private final HostSupport.Callback events = new HostSupport.Callback();
    private final HostSupport.Callback ids = new HostSupport.Callback();

    @Before
    public void setUp() {
        entry = HostSupport.startEntry();
        map = HostSupport.component(BaiduMapComponent.class, entry.get());
        HostSupport.idle(100);
        map.setMapCallback(events);
        bm = map.getHostView().getMap();
    }

    @After
    public void tearDown() {
        map.destroy();
        entry.pause().stop().destroy();
    }

    private static JSONObject o(String json) {
        return JSON.parseObject(json);
    }

    @Test
    public void polylineAddClickModuleAndRemove() {
        // The line runs 0.0001 degree either side of the camera target, so a tap 10 px below the
        // target still reports it.
        LatLng t = bm.getMapStatus().target;
        JSONObject line = o("{polylineId:'l1',color:'#FF0000',width:4}");
        line.put("points", JSON.parseArray(JSON.toJSONString(new JSONObject[]{
                ll(t.latitude, t.longitude - 0.0001), ll(t.latitude, t.longitude + 0.0001)})));
        map.addPolyline(line, ids);
        assertEquals("l1", ids.last());
        assertEquals("onPolylineClick l1", tap(map, events, 0, 10));
        BaiduMapPolylineModule m = HostSupport.module(BaiduMapPolylineModule.class, entry.get());
        // Index 1 is the east end, read back unchanged.
        assertEquals(t.longitude + 0.0001, m.getPoints("l1").getJSONObject(1).getDoubleValue("longitude"), 0);
        map.removePolyline("l1", null);
        // After removal the polyline module answers an empty array, whereas the circle and polygon
        // modules answer null.
        assertEquals(0, m.getPoints("l1").size());
        map.addPolyline(o("{polylineId:'l2',points:" + PTS + "}"), ids);
        map.removeAllPolylines();
        assertEquals(0, m.getPoints("l2").size());
        assertTrue(bm.getOverlays().isEmpty());
    }

    @Test
    public void circleAddModuleAndRemove() {
        map.addCircle(o("{circleId:'c1',center:{latitude:39.9,longitude:116.4},radius:500,fillColor:'#5500FF00',"
                + "stroke:{strokeWidth:2,color:'#FF0000'}}"), ids);
        assertEquals("c1", ids.last());
        BaiduMapCircleModule m = HostSupport.module(BaiduMapCircleModule.class, entry.get());
        assertEquals(ll(39.9, 116.4), m.getCenter("c1"));
        map.removeCircle("c1");
        assertNull(m.getCenter("c1"));
        // A circle with no center is still added and is later cleared by removeAllCircles.
        map.addCircle(o("{circleId:'c2',radius:5}"), ids);
        map.removeAllCircles();
        assertNull(m.getCenter("c2"));
        assertTrue(bm.getOverlays().isEmpty());
    }

    @Test
    public void polygonAddModuleAndRemove() {
        map.addPolygon(o("{polygonId:'p1',fillColor:'#550000FF',points:" + PTS + "}"), ids);
        assertEquals("p1", ids.last());
        BaiduMapPolygonModule m = HostSupport.module(BaiduMapPolygonModule.class, entry.get());
        // The points are compared as JSON text, so they must round-trip in order and unchanged.
        assertEquals(JSON.toJSONString(JSON.parseArray(PTS)), JSON.toJSONString(m.getPoints("p1")));
        map.removePolygon("p1");
        assertNull(m.getPoints("p1"));
        map.addPolygon(o("{polygonId:'p2',points:" + PTS + "}"), ids);
        map.removeAllPolygons();
        assertNull(m.getPoints("p2"));
        assertTrue(bm.getOverlays().isEmpty());
    }

    @Test
    public void hexagonMapSameIdReplacesThenRemove() {
        // Reusing an id replaces the map, so the 3-point data takes the place of the 1-point data;
        // a new id adds a second map, and removeHexagonMap takes no id and clears both.
        map.addHexagonMap(o("{hexagonMapId:'h',data:[{latitude:1,longitude:1}]}"));
        map.addHexagonMap(o("{hexagonMapId:'h',data:" + PTS + "}"));
        assertEquals(1, bm.getHexagonMaps().size());
        assertEquals(3, bm.getHexagonMaps().get(0).getData().size());
        map.addHexagonMap(o("{hexagonMapId:'h2',data:" + PTS + "}"));
        assertEquals(2, bm.getHexagonMaps().size());
        map.removeHexagonMap();
        assertTrue(bm.getHexagonMaps().isEmpty());
    }

    @Test
    public void heatMapAddUpdateAndRemove() {
        map.addHeatMap(o("{heatMapId:'heat',radius:20,data:" + PTS + "}"), ids);
        assertEquals("heat", ids.last());
        map.addHeatMap(o("{heatMapId:'heat',radius:25,opacity:0.6,data:" + PTS + "}"), ids);
        assertEquals(1, bm.getHeatMaps().size());
        // The same instance is checked after the updates, so updateHeatMap changes the heat map in
        // place: only the given radius changes, opacity keeps 0.6, and the unknown id 'nope'
        // leaves it alone.
        HeatMap heat = bm.getHeatMaps().get(0);
        map.updateHeatMap(o("{heatMapId:'heat',radius:30}"));
        map.updateHeatMap(o("{heatMapId:'nope',radius:40,opacity:0.1}"));
        assertEquals(30, heat.getRadius());
        assertEquals(0.6, heat.getOpacity(), 1e-6);
        // A heat map without an id survives removal of 'heat', so removal goes by id, and the
        // survivor is a different object.
        map.addHeatMap(o("{data:" + PTS + "}"), ids);
        map.removeHeatMapp("heat");
        assertEquals(1, bm.getHeatMaps().size());
        assertNotSame(heat, bm.getHeatMaps().get(0));
        map.removeAllHeatMaps();
        assertTrue(bm.getHeatMaps().isEmpty());

        map.addHeatMap(o("{heatMapId:'kept',data:" + PTS + "}"), ids);
        // destroy also clears heat maps that were never removed by hand.
        map.destroy();
        assertTrue(bm.getHeatMaps().isEmpty());
    }
}
