/*
 * Checks the turn-by-turn navigation component inside a Robolectric host activity. A route is
 * planned through the module first, and then the component builds its host view. The test inspects
 * that view for the navi SDK's shared map view, a guide panel sized from the given bottom heights,
 * and a clickable overlay. Event counts on the module's callback show what creating the view and
 * clicking the overlay post. Repeated removal and re-creation must detach every view without
 * throwing.
 */
package com.velrotor.baidumap.navi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.velrotor.baidumap.HostSupport;
import com.velrotor.baidumap.HostSupport.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.dcloud.PandoraEntryActivity;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapNaviComponentTest {

    @Test
    public void createNaviViewLaysOutGuideAndOverlayAndRemovesSafely() throws Exception {
        PandoraEntryActivity activity = HostSupport.startEntry().get();
        BaiduMapNaviModule module = HostSupport.module(BaiduMapNaviModule.class, activity);
        Callback events = new Callback();
        module.setNaviCallback(events);
        module.routePlan(JSON.parseArray(BaiduMapNaviModuleTest.NODES), 0, null, null);
        // JSON sizes are in dp and are expected in pixels, truncated to int; for example, 40 at
        // density 1.5 gives 60.
        float d = activity.getResources().getDisplayMetrics().density;

        BaiduMapNaviComponent component = HostSupport.component(BaiduMapNaviComponent.class, activity);
        component.createNaviView(JSON.parseObject("{bottomAboveHeight:40,bottomBelowHeight:20,carIconOffsetY:-100}"));
        BaiduMapNaviView host = component.getHostView();
        MapView map = BaiduNaviManagerFactory.getMapManager().getMapView();
        assertEquals(3, host.getChildCount());
        assertSame(map, host.getChildAt(0));
        ViewGroup guide = (ViewGroup) host.getChildAt(1);
        // The guide panel's first child takes bottomBelowHeight and its second takes
        // bottomAboveHeight, the reverse of their order in the JSON.
        assertEquals(Arrays.asList((int) (20 * d), (int) (40 * d)),
                Arrays.asList(guide.getChildAt(0).getLayoutParams().height, guide.getChildAt(1).getLayoutParams().height));
        // The car icon offset reaches the professional setting manager scaled the same way, so a
        // negative dp value stays negative in pixels.
        assertEquals((int) (-100 * d), BaiduMapNaviModuleTest.fields(BaiduNaviManagerFactory.getProfessionalNaviSettingManager(), "carIconOffsetY").get(0));
        View overlay = host.getChildAt(2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        // The overlay is 72 dp high and sits above the 20 dp bottom-below strip through its bottom
        // margin.
        assertEquals(Arrays.asList((int) (72 * d), (int) (20 * d)), Arrays.asList(params.height, params.bottomMargin));
        HostSupport.idle(10);
        // Once the looper idles, creating the view has posted three events; the overlay click
        // below adds three more, the last one onGuideInfoUpdate.
        assertEquals(3, events.data.size());

        overlay.performClick();
        HostSupport.idle(10);
        assertEquals(6, events.data.size());
        assertEquals("onGuideInfoUpdate", ((JSONObject) events.last()).get("type"));

        // Removing twice must not throw, and afterwards none of the three views has a parent, so
        // the shared map view is free for another host.
        component.removeNaviView();
        component.removeNaviView();
        assertNull(map.getParent());
        assertNull(overlay.getParent());
        assertNull(guide.getParent());
        // A null option object is accepted and rebuilds all three children.
        component.createNaviView(null);
        assertEquals(3, host.getChildCount());
        component.removeNaviView();

        BaiduMapNaviComponent simulated = HostSupport.component(BaiduMapNaviComponent.class, activity);
        simulated.createNaviView(JSON.parseObject("{is_realnavi:false}"));
        // With is_realnavi false, the host holds two children instead of three.
        assertEquals(2, simulated.getHostView().getChildCount());
        simulated.onActivityDestroy();
        simulated.destroy();
        assertNull(map.getParent());
    }
}
