/*
 * Checks that the walk navigation component adds its guide view after a delay and passes activity
 * pause, resume and destroy to the shared WalkNavigateHelper. The route is planned through the
 * module first. tearDown plans with an empty object so the helper's route does not carry over into
 * the next test.
 */
package com.velrotor.baidumap.navi.walk;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.velrotor.baidumap.HostSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.PandoraEntryActivity;

import static com.velrotor.baidumap.HostSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapWalkNaviComponentTest {
    private BaiduMapWalkNaviModule m;

    @After
    public void tearDown() {
        m.routePlan(new com.alibaba.fastjson.JSONObject(), null);
        idle(10);
    }

    @Test
    public void createNaviViewGuidesAndFollowsLifecycle() {
        PandoraEntryActivity activity = HostSupport.startEntry().get();
        m = HostSupport.module(BaiduMapWalkNaviModule.class, activity);
        m.routePlan(BaiduMapWalkNaviModuleTest.PLAN, null);
        idle(10);
        BaiduMapWalkNaviComponent c = HostSupport.component(BaiduMapWalkNaviComponent.class, activity);
        WalkNavigateHelper helper = WalkNavigateHelper.getInstance();
        c.createNaviView();
        // The view appears only after a delay: the host is still empty after idle(900) and holds
        // one child after a further idle(100), with the helper navigating.
        idle(900);
        assertEquals(0, c.getHostView().getChildCount());
        idle(100);
        assertEquals(1, c.getHostView().getChildCount());
        assertEquals(true, getField(helper, "navigating"));
        c.onActivityPause();
        assertEquals(false, getField(helper, "resumed"));
        c.onActivityResume();
        assertEquals(true, getField(helper, "resumed"));
        c.onActivityDestroy();
        assertEquals(false, getField(helper, "navigating"));
    }
}
