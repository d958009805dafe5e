/*
 * Drives the navigation page through the navi module: setUp plans a route from the nodes shared
 * with the module test, and each test opens the page from the intent that openNavi starts. Guide
 * events reach the module's callback, which tests drain by type. Tests check the intent extras,
 * the view placement, clicks on the guide view, the ways guidance ends and closes the page, and
 * calls the module forwards during guidance.
 */
package com.velrotor.baidumap.navi;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapNaviActivityTest {
    private BaiduMapNaviModule module;
    private final Callback events = new Callback();
    /**
     * This is the current page; tearDown can run twice in one test, so it checks for null and for
     * a page already destroyed.
     */
    private ActivityController<BaiduMapNaviActivity> page;

    @Before
    public void setUp() {
        module = HostSupport.module(BaiduMapNaviModule.class, HostSupport.startEntry().get());
        module.setNaviCallback(events);
        // The route is planned once per test, before any page opens.
        module.routePlan(JSON.parseArray(BaiduMapNaviModuleTest.NODES), 0, null, null);
    }

    @After
    public void tearDown() {
        module.exitNavi();
        if (page != null && !page.get().isDestroyed()) {
            page.pause().stop().destroy();
        }
    }

    /** Opens the page as the system would for the intent openNavi starts. */
    private BaiduMapNaviActivity open(String options) {
        module.openNavi(JSON.parseObject(options));
        // The page is built from the intent that openNavi started, because Robolectric records
        // started activities without launching them.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(BaiduMapNaviActivity.class, intent).setup();
        HostSupport.idle(10);
        return page.get();
    }

    /**
     * Drains events and answers their types in order.
     */
    private List<Object> types() {
        List<Object> types = new ArrayList<>();
        for (Object o : events.data) {
            types.add(((JSONObject) o).get("type"));
        }
        events.data.clear();
        return types;
    }

    @Test
    public void openNaviHostsGuideSendsEventsAndExitNaviFinishes() {
        BaiduMapNaviActivity activity = open("{}");
        assertFalse(activity.getIntent().hasExtra("is_realnavi"));
        assertSame(activity.view.getParent().getParent(), activity.findViewById(android.R.id.content));
        // Opening sends these three updates in this order, and keepAliveCalls matches that count.
        assertEquals(Arrays.asList("onRoadNameUpdate", "onRemainInfoUpdate", "onGuideInfoUpdate"), types());
        assertEquals(3, events.keepAliveCalls);

        // An UP on the guide view reports its x and y as onMapClicked.
        activity.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
        assertEquals("{\"data\":{\"x\":30.0,\"y\":40.0},\"type\":\"onMapClicked\"}", JSON.toJSONString(events.last()));

        module.exitNavi();
        assertTrue(activity.isFinishing());
        // Closes the first page before opening a second with is_realnavi false, which arrives as
        // an explicit false extra.
        tearDown();
        assertFalse(open("{is_realnavi:false}").getIntent().getBooleanExtra("is_realnavi", true));
    }

    @Test
    public void guideEndByStopBackOrBackKeyClosesPage() {
        // Guidance ends three ways: stopNavi, a back press, and the back key; volume up is not
        // consumed by onKeyDown.
        for (int way = 0; way < 3; way++) {
            BaiduMapNaviActivity activity = open("{}");
            events.data.clear();
            if (way == 0) {
                module.stopNavi();
            } else if (way == 1) {
                activity.onBackPressed();
            } else {
                assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
                assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            }
            // The page does not finish at once; after 10 ms onNaviGuideEnd has been sent and the
            // page is finishing.
            assertFalse(activity.isFinishing());
            HostSupport.idle(10);
            assertEquals(Arrays.asList("onNaviGuideEnd"), types());
            assertTrue(activity.isFinishing());
            tearDown();
        }
    }

    @Test
    public void guidanceCallsReachTheGuideManager() {
        open("{}");
        events.data.clear();
        assertEquals(0, module.getMainSideBridgeType());
        Callback change = new Callback();
        // The bridge change answers onSuccess through its own callback after an idle.
        module.changeRouteByMainSideBridge(2, change);
        HostSupport.idle(10);
        assertEquals("onSuccess", ((JSONObject) change.last()).get("type"));

        events.data.clear();
        // continueNavi sends the three guide updates again.
        module.continueNavi();
        HostSupport.idle(10);
        assertEquals(Arrays.asList("onRoadNameUpdate", "onRemainInfoUpdate", "onGuideInfoUpdate"), types());
    }
}
