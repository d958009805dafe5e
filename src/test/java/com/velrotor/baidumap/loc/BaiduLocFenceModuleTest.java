/*
 * Tests BaiduLocFenceModule on a running entry activity, with cb as its geofence listener. events
 * flattens what cb has received and then clears it, so each assertion sees only the events since
 * the last call. idle advances the main looper so that queued callbacks and broadcasts arrive. The
 * tests cover the client's lifecycle, default parameters, adding each kind of fence, removal, and
 * status broadcasts as the GPS fix moves. tearDown uninitialises the fence client.
 */
package com.velrotor.baidumap.loc;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.geofence.GeoFenceClient;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.HostSupport.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.PandoraEntryActivity;

import static com.velrotor.baidumap.HostSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocFenceModuleTest {

    /**
     * HERE is the centre point for circle fences; SH lists three polygon corners spanning latitude
     * 31.2 to 31.3 and longitude 121.4 to 121.5.
     */
    private static final String HERE = "{latitude:39.915,longitude:116.404}";
    private static final String SH = "[{latitude:31.2,longitude:121.4},{latitude:31.3,longitude:121.4},{latitude:31.3,longitude:121.5}]";

    private PandoraEntryActivity activity;
    private BaiduLocFenceModule fence;
    private final Callback cb = new Callback();

    @Before
    public void setUp() {
        activity = HostSupport.startEntry().get();
        fence = HostSupport.module(BaiduLocFenceModule.class, activity);
        fence.setGeoFenceListener(cb);
    }

    @After
    public void tearDown() {
        fence.unInitFence();
    }

    private static JSONObject o(String json) {
        return JSON.parseObject(json);
    }

    /** Events so far, as "customId:errorCode:fenceType" (create) or "customId=status" (status). */
    private String events() {
        StringBuilder out = new StringBuilder();
        for (Object e : cb.data) {
            JSONObject event = (JSONObject) JSON.toJSON(e);
            JSONObject d = event.getJSONObject("data");
            JSONArray list = d.getJSONArray("geoFenceList");
            out.append(d.getString("customId")).append("onGeoFenceStatus".equals(event.getString("type"))
                    ? "=" + d.getString("status") : ":" + d.getString("errorCode") + ":"
                    + (list.isEmpty() ? "-" : list.getJSONObject(0).getString("type"))).append(',');
        }
        cb.data.clear();
        return out.toString();
    }

    @Test
    public void fenceClientSetupAndTeardown() {
        // Before initFence these calls raise no events and leave getAllGeoFence null.
        fence.setActivateAction(1);
        fence.setStayTime(5);
        fence.addCircleFence(o(HERE), "bd09ll", 100, "x");
        fence.addGeoFence(o("{point:" + HERE + ",radius:100}"));
        fence.pauseGeoFence();
        fence.unInitFence();
        idle(100);
        assertTrue(cb.data.isEmpty());
        assertNull(fence.getAllGeoFence());
        assertTrue(fence.isPause());

        fence.initFence(o("{activateAction:1,stayTime:30}"));
        // A second initFence does not replace the first, so fence a still gets action 1 and stay
        // time 30.
        fence.initFence(o("{activateAction:2,stayTime:40}"));
        fence.addCircleFence(o(HERE), "bd09ll", 100, "a");
        // The setters only affect fences added afterwards, so b gets 2 and 50 while a keeps its
        // values.
        fence.setActivateAction(2);
        fence.setStayTime(50);
        fence.addCircleFence(o(HERE), "bd09ll", 100, "b");
        fence.setGeoFenceAble("a", false);
        JSONArray all = fence.getAllGeoFence();
        assertEquals("1,30,false", all.getJSONObject(0).getString("activatesAction") + ","
                + all.getJSONObject(0).getString("stayTime") + "," + all.getJSONObject(0).getString("isAble"));
        assertEquals("2,50,true", all.getJSONObject(1).getString("activatesAction") + ","
                + all.getJSONObject(1).getString("stayTime") + "," + all.getJSONObject(1).getString("isAble"));
        assertFalse(fence.isPause());
        fence.pauseGeoFence();
        assertTrue(fence.isPause());
        fence.resumeGeoFence();
        assertFalse(fence.isPause());

        // A bare status broadcast with no extras shows up as null=null after the two creation
        // events.
        Intent status = new Intent(BaiduLocFenceManager.GEOFENCE_BROADCAST_ACTION).setPackage(activity.getPackageName());
        activity.sendBroadcast(status);
        idle(100);
        assertEquals("a:0:0,b:0:0,null=null,", events());
        GeoFenceClient client = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        fence.unInitFence();
        // Calling unInitFence a second time is harmless.
        fence.unInitFence();
        assertTrue(client.getAllGeoFence().isEmpty());
        assertNull(fence.getAllGeoFence());
        // After teardown the same broadcast produces no event.
        activity.sendBroadcast(status);
        idle(100);
        assertTrue(cb.data.isEmpty());
    }

    @Test
    public void addGetAndRemoveFences() {
        // A null config initialises the client with defaults.
        fence.initFence(null);
        assertEquals(0, fence.getAllGeoFence().size());
        fence.addGeoFence(o("{points:" + SH + ",customId:'p'}"));
        fence.addGeoFence(o("{keyword:'咖啡',city:'北京',customId:'k'}"));
        fence.addGeoFence(o("{keyword:'烤鸭',point:" + HERE + ",aroundRadius:3000,customId:'a'}"));
        fence.addGeoFence(o("{keyword:'海淀',customId:'d'}"));
        fence.addGeoFence(o("{point:" + HERE + ",radius:100,customId:'c'}"));
        // A point with no radius produces no creation event.
        fence.addGeoFence(o("{point:" + HERE + ",customId:'none'}"));
        idle(100);
        // Fence type by request: points gives 1, keyword with a city or around a point gives 2,
        // keyword alone gives 3, and point with radius gives 0.
        assertEquals("p:0:1,k:0:2,a:0:2,d:0:3,c:0:0,", events());
        JSONArray all = fence.getAllGeoFence();
        assertEquals(6, all.size());

        fence.removeGeoFence(o("{customId:'k'}"));
        // Removing by customId and by the first listed fenceId together leaves 3 of the 6 fences.
        fence.removeGeoFence(o("{fenceId:'" + all.getJSONObject(0).getString("fenceId") + "'}"));
        assertEquals(3, fence.getAllGeoFence().size());
        // An empty object removes every fence.
        fence.removeGeoFence(o("{}"));
        assertEquals(0, fence.getAllGeoFence().size());
        fence.addDistrictFence("黄浦", "di");
        fence.removeGeoFence(null);
        assertEquals(0, fence.getAllGeoFence().size());
    }

    @Test
    public void statusBroadcastsFollowTheMovingFix() {
        HostSupport.setFix(39.915, 116.404, 10);
        fence.initFence(null);
        fence.addCircleFence(o(HERE), "bd09ll", 500, "in");
        fence.addPolygonFence(JSON.parseArray(SH), "bd09ll", "out");
        idle(100);
        // At the first fix the device sits at the circle's centre, so it is inside (status 1), and
        // it is outside the polygon (status 2).
        assertEquals("in:0:0,out:0:1,in=1,out=2,", events());
        // The device moves: the next periodic check sees it, with no pause or resume.
        HostSupport.setFix(31.28, 121.42, 10);
        // 31.28, 121.42 lies inside SH, since at latitude 31.28 the polygon spans longitude 121.4
        // to 121.48, so the states swap to in=2 and out=1.
        idle(6000);
        assertEquals("in=2,out=1,", events());
    }
}
