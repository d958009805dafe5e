/*
 * Exercises the car navigation module against the navi SDK inside a Robolectric host activity.
 * Each test makes a module call and idles the main looper so that posted answers arrive. It then
 * reads results from a Callback, or from private fields of the SDK managers through fields(). The
 * tests cover init with TTS credentials and a ready broadcast, route planning and the route-info
 * parts a caller asks for, charging and motor settings, the cruiser, and location data. A
 * route-info answer may need several looper passes, so info() polls with short sleeps instead of
 * idling once.
 */
package com.velrotor.baidumap.navi;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.struct.BNMotorInfo;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.HostSupport.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.dcloud.PandoraEntryActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapNaviModuleTest {
    /**
     * Two named nodes, also used by the component test; a plan between them is expected near 11565
     * m, and their names come back as cityLists.
     */
    static final String NODES = "[{latitude:39.915,longitude:116.404,name:'Tiananmen'},{latitude:39.99,longitude:116.31,name:'Haidian'}]";
    private PandoraEntryActivity activity;
    private BaiduMapNaviModule module;

    @Before
    public void setUp() {
        activity = HostSupport.startEntry().get();
        module = HostSupport.module(BaiduMapNaviModule.class, activity);
    }

    /** The named fields of a stand-in, as they landed. */
    static List<Object> fields(Object target, String... names) throws Exception {
        // Each name is looked up only on the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException; values come back boxed, in the order the names
        // were given.
        List<Object> values = new ArrayList<>();
        for (String name : names) {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            values.add(field.get(target));
        }
        return values;
    }

    static Object type(Callback cb, int i) {
        // Throws if fewer than i + 1 events have arrived, so call it only after idling.
        return ((JSONObject) cb.data.get(i)).get("type");
    }

    @Test
    public void initNaviInitsTtsAndBroadcastsOnceThenAnswersAtOnce() {
        Callback failed = new Callback(), ok = new Callback(), again = new Callback();
        // A module with no activity and no options answers false, and only after the looper idles.
        HostSupport.module(BaiduMapNaviModule.class, null).initNavi(null, failed);
        HostSupport.idle(10);
        assertEquals(Collections.singletonList(false), failed.data);

        module.initNavi(JSON.parseObject("{appId:'11',appKey:'key',secretKey:'secret'}"), ok);
        // The answer is posted rather than given inside the call, so nothing is there until the
        // looper idles.
        assertTrue(ok.data.isEmpty());
        HostSupport.idle(10);
        assertEquals(Collections.singletonList(true), ok.data);
        BNTTsInitConfig tts = BaiduNaviManagerFactory.getTTSManager().getInitConfig();
        // The app id, key and secret reach the TTS config; no authSn is set, so it stays null.
        assertEquals(Arrays.asList("11", "key", "secret", null), Arrays.asList(tts.appId, tts.appKey, tts.secretKey, tts.authSn));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Init ends by sending com.navi.ready, which is checked as the latest broadcast.
        assertEquals("com.navi.ready", sent.get(sent.size() - 1).getAction());

        // Once init has succeeded, a second init answers true at once, without an idle and even
        // with null options.
        module.initNavi(null, again);
        assertEquals(Collections.singletonList(true), again.data);
    }

    @Test
    public void routePlanReportsRouteAndInfoPartsOnlyWhenAsked() throws Exception {
        Callback failed = new Callback(), plan = new Callback(), select = new Callback();
        // A node with no coordinates makes planning answer onRoutePlanFailed, and route info asked
        // for afterwards is an empty array.
        module.routePlan(JSON.parseArray("[{latitude:39.9,longitude:116.4},{name:'no place'}]"), 0, null, failed);
        HostSupport.idle(10);
        assertEquals("onRoutePlanFailed", type(failed, 0));
        assertEquals(0, info(null).size());

        // Nothing is answered before the idle; the success data is then expected to hold nodeCount
        // 2 and vehicle 1.
        module.routePlan(JSON.parseArray(NODES), 1, JSON.parseObject("{avoid:true}"), plan);
        assertTrue(plan.data.isEmpty());
        HostSupport.idle(10);
        assertEquals("onRoutePlanSuccess", type(plan, 0));
        JSONObject route = ((JSONObject) plan.data.get(0)).getJSONObject("data");
        assertEquals(Arrays.asList(2, 1), Arrays.asList(route.get("nodeCount"), route.get("vehicle")));
        assertEquals(11565, route.getIntValue("distance"), 50);

        // Only the parts set true are filled in. Here cityLists and points appear but
        // routeDetailList does not, while length and passTime copy the plan's distance and time.
        JSONArray tabs = info(JSON.parseObject("{cityLists:true,points:true}"));
        assertEquals(1, tabs.size());
        JSONObject tab = tabs.getJSONObject(0);
        assertEquals(route.get("distance"), tab.get("length"));
        assertEquals(route.get("time"), tab.get("passTime"));
        assertEquals(Arrays.asList("Tiananmen", "Haidian"), tab.get("cityLists"));
        assertEquals(2, tab.getJSONArray("points").size());
        assertFalse(tab.containsKey("routeDetailList"));
        // Asking only for routeDetailList gives one detail entry and leaves out cityLists and
        // points.
        tab = info(JSON.parseObject("{routeDetailList:true}")).getJSONObject(0);
        assertEquals(1, tab.getJSONArray("routeDetailList").size());
        assertFalse(tab.containsKey("cityLists") || tab.containsKey("points"));

        // Selecting route 0 answers onSelectComplete after an idle.
        module.selectRoute(0, select);
        HostSupport.idle(10);
        assertEquals("onSelectComplete", type(select, 0));
    }

    private JSONArray info(JSONObject parts) throws InterruptedException {
        Callback cb = new Callback();
        module.getRoutePlanInfo(parts, cb);
        // Up to 2000 rounds of a 5 ms sleep plus a looper idle, about 10 s in all; the loop stops
        // as soon as an answer lands, and if none comes, last() is still read.
        for (int i = 0; i < 2000 && cb.data.isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (JSONArray) cb.last();
    }

    @Test
    public void settingsLandInTheSdk() throws Exception {
        // Each pileList code maps to a pile kind in the order given: 0 FAST, 1 SLOW, 2 FREE, 3
        // IDLE, 4 ALL_DAY, 7 STATE_GRID.
        module.setChargingPreferInfo(JSON.parseObject("{mileage:400,remainMileage:80,chargeStart:20,chargeEnd:90,pileList:[0,1,2,3,4,7]}"));
        module.setMotorInfo(JSON.parseObject("{plate:'B1',motorType:1,plateType:2,displacement:'1.5'}"));
        Object common = BaiduNaviManagerFactory.getCommonSettingManager();
        Object charging = fields(common, "chargingPreferInfo").get(0);
        // The charging fields are compared through the list's toString, so both the enum names and
        // the field order matter.
        assertEquals("[400, 80, 20, 90, [FAST, SLOW, FREE, IDLE, ALL_DAY, STATE_GRID]]",
                fields(charging, "mileage", "remainMileage", "chargeStart", "chargeEnd", "pileList").toString());
        BNMotorInfo motor = (BNMotorInfo) fields(common, "motorInfo").get(0);
        // Plate, motor type, plate type and displacement pass through unchanged, with displacement
        // kept as a string.
        assertEquals(Arrays.asList("B1", 1, 2, "1.5"), Arrays.asList(motor.plate, motor.motorType, motor.plateType, motor.displacement));
    }

    @Test
    public void cruiserStartsReportsAndStops() {
        Callback cb = new Callback();
        module.startCruiser(cb);
        HostSupport.idle(10);
        // Starting answers onCruiserStart after an idle, while stopCruise clears the started flag
        // at once, with no idle.
        assertEquals("onCruiserStart", type(cb, 0));
        assertTrue(module.isCruiserStarted());
        module.stopCruise();
        assertFalse(module.isCruiserStarted());
    }

    @Test
    public void locationCallsLandInTheSdk() throws Exception {
        module.setMyLocationData(JSON.parseObject("{latitude:39.9,longitude:116.4,speed:12.5,direction:90,accuracy:5,satellitesNum:7,altitude:43.8,time:1000}"));
        // A null update is ignored, so the data from the call before stays in place.
        module.setMyLocationData(null);
        Object data = fields(BaiduNaviManagerFactory.getMapManager(), "myLocationData").get(0);
        // Each value takes the SDK field's type: speed, direction and accuracy become float, time
        // becomes long, and altitude is cut to int, so 43.8 gives 43.
        assertEquals(Arrays.asList(39.9, 116.4, 12.5f, 90f, 5f, 7, 43, 1000L),
                fields(data, "latitude", "longitude", "speed", "direction", "accuracy", "satellitesNum", "altitude", "time"));
    }
}
