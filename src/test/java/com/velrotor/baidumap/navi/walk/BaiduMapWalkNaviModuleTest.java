/*
 * Exercises the walk navigation module: engine init and release, route planning, navigation
 * started in BaiduMapWalkNaviActivity, mode switches and display options. Results are read from
 * Callback objects and from private fields of the shared WalkNavigateHelper singleton. Because
 * that state outlives a test, tearDown releases the engine, drops the event callback and plans
 * with an empty object. Robolectric does not launch started activities, so page() builds the navi
 * page from the intent the module sent.
 */
package com.velrotor.baidumap.navi.walk;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.model.WalkExtraNaviMode;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.HostSupport.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.PandoraEntryActivity;

import static com.velrotor.baidumap.HostSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapWalkNaviModuleTest {
    /**
     * A valid two-point walk plan, also used by the component test.
     */
    static final JSONObject PLAN = JSON.parseObject("{startNodeInfo:{latitude:39.915,longitude:116.404},"
            + "endNodeInfo:{latitude:39.925,longitude:116.41},extraNaviMode:0}");
    private final WalkNavigateHelper helper = WalkNavigateHelper.getInstance();
    private ActivityController<PandoraEntryActivity> entry;
    private BaiduMapWalkNaviModule m;

    @Before
    public void setUp() {
        entry = HostSupport.startEntry();
        m = HostSupport.module(BaiduMapWalkNaviModule.class, entry.get());
    }

    @After
    public void tearDown() {
        m.unInitNaviEngine();
        m.setWalkNaviCallback(null);
        m.routePlan(new JSONObject(), null);
        idle(10);
    }

    static Object type(Callback cb, int i) {
        return ((JSONObject) cb.data.get(i)).get("type");
    }

    /**
     * Fails unless the latest started activity is the walk navi page; setup() then moves it
     * through create, start and resume.
     */
    private ActivityController<BaiduMapWalkNaviActivity> page() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaiduMapWalkNaviActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BaiduMapWalkNaviActivity.class, intent).setup();
    }

    @Test
    public void engineInitAndUninit() {
        Callback cb = new Callback();
        m.initNaviEngine(cb);
        // The first init answers only after the looper idles.
        assertTrue(cb.data.isEmpty());
        idle(10);
        assertEquals("engineInitSuccess", type(cb, 0));
        assertTrue(helper.isInitEngine());
        // A second init while the engine is up answers success at once, and that answer is the
        // callback's second event.
        m.initNaviEngine(cb);
        assertEquals("engineInitSuccess", type(cb, 1));
        m.unInitNaviEngine();
        assertFalse(helper.isInitEngine());
    }

    @Test
    public void engineInitFailReleasesAndAutoDestroy() {
        Callback cb = new Callback();
        m.initNaviEngine(cb);
        idle(10);
        // With autoDestroy off, an activity destroy keeps the engine; with it on, the destroy
        // releases the engine.
        m.setAutoDestroy(false);
        m.onActivityDestroy();
        assertTrue(helper.isInitEngine());
        m.setAutoDestroy(true);
        m.onActivityDestroy();
        assertFalse(helper.isInitEngine());

        m.routePlan(PLAN, null);
        idle(10);
        assertNotNull(getField(helper, "routeStart"));
        // Once the host activity is finishing, the next init answers engineInitFail as event 1
        // (event 0 was the earlier success) and also clears the planned route start.
        entry.get().finish();
        m.initNaviEngine(cb);
        idle(10);
        assertEquals("engineInitFail", type(cb, 1));
        assertFalse(helper.isInitEngine());
        assertNull(getField(helper, "routeStart"));
    }

    @Test
    public void routePlanFailAndNullArgs() {
        Callback cb = new Callback();
        // A start node without longitude fails with PARAMETER_ERROR as its data; the null plan
        // after it posts nothing, so exactly one answer arrives.
        m.routePlan(JSON.parseObject("{startNodeInfo:{latitude:39.9},endNodeInfo:{latitude:39.9,longitude:116.4}}"), cb);
        m.routePlan(null, cb);
        idle(10);
        assertEquals(1, cb.data.size());
        assertEquals("onRoutePlanFail", type(cb, 0));
        assertEquals(WalkRoutePlanError.PARAMETER_ERROR, ((JSONObject) cb.data.get(0)).get("data"));
    }

    @Test
    public void startWalkNaviGuidesAndExits() {
        Callback cb = new Callback();
        Callback events = new Callback();
        m.setWalkNaviCallback(events);
        m.routePlan(PLAN, cb);
        idle(10);
        assertEquals("onRoutePlanSuccess", type(cb, 0));
        // startWalkNavi answers true straight away and starts the navi page, whose content view
        // then holds a single child.
        m.startWalkNavi(cb);
        assertEquals(true, cb.last());
        ActivityController<BaiduMapWalkNaviActivity> page = page();
        assertEquals(1, ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildCount());
        // During guidance the events include TTS text, guide text and kind, remaining distance and
        // time, and arrival.
        idle(1000);
        List<Object> types = new ArrayList<>();
        for (int i = 0; i < events.data.size(); i++) {
            types.add(type(events, i));
        }
        assertTrue(types.toString(), types.containsAll(List.of("playTTSText", "onRoadGuideTextUpdate", "onRouteGuideKind",
                "onRemainDistanceUpdate", "onRemainTimeUpdate", "onArriveDest")));
        // The callback is expected to see one keep-alive call for each event it gets.
        assertEquals(events.data.size(), events.keepAliveCalls);
        // Exit finishes the page; once the page is destroyed and the looper idles, onNaviExit is
        // the last event.
        m.exitWalkNavi();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        idle(10);
        assertEquals("onNaviExit", type(events, events.data.size() - 1));
    }

    @Test
    public void openWalkNaviModeChangeAndSettings() {
        Callback events = new Callback();
        m.setWalkNaviCallback(events);
        m.routePlan(PLAN, null);
        idle(10);
        // With switching on, a click on the page's content child is expected to report mode 2 in
        // onWalkNaviModeChange and to set the helper's naviMode to 2.
        m.setIsSwitchNavi(true);
        m.openWalkNavi(null);
        ActivityController<BaiduMapWalkNaviActivity> page = page();
        ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("onWalkNaviModeChange", type(events, 0));
        assertEquals(2, ((JSONObject) events.data.get(0)).getJSONObject("data").get("mode"));
        assertEquals(2, (int) getField(helper, "naviMode"));
        m.exitWalkNavi();
        page.pause().stop().destroy();

        // Display options land on the helper's displayOption object, one field for each key given.
        m.setWalkNaviDisplayOption(JSON.parseObject("{showTopGuideLayout:false,customBottomViewHeight:80}"));
        Object option = getField(helper, "displayOption");
        assertEquals(false, getField(option, "showTopGuideLayout"));
        assertEquals(80, (int) getField(option, "customBottomViewHeight"));
        // Mode 3 maps to LIGHT_NAV and mode 1 maps to NORMAL.
        m.setExtraNaviMode(3);
        assertEquals(WalkExtraNaviMode.LIGHT_NAV, getField(helper, "extraNaviMode"));
        m.setExtraNaviMode(1);
        assertEquals(WalkExtraNaviMode.NORMAL, getField(helper, "extraNaviMode"));
    }
}
