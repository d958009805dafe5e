/*
 * Checks that the route component's host view takes the navi SDK's shared map view as its child
 * and moves that map through setMapStatus. Either onActivityDestroy or destroy must detach the map
 * view, so that a later component can take it again.
 */
package com.velrotor.baidumap.navi.route;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.velrotor.baidumap.HostSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapRouteComponentTest {

    @Test
    public void routeViewCarriesTheNaviMapAndMovesIt() {
        BaiduMapRouteComponent component = HostSupport.component(BaiduMapRouteComponent.class, HostSupport.startEntry().get());
        MapView mapView = BaiduNaviManagerFactory.getMapManager().getMapView();
        assertSame(component.getHostView(), mapView.getParent());
        BaiduMap map = mapView.getMap();

        component.setMapStatus(JSON.parseObject("{type:'newLatLng',latLng:{latitude:31.2,longitude:121.5}}"));
        // A newLatLng status moves the map's centre to the given point, here latitude 31.2.
        assertEquals(31.2, map.getMapStatus().target.latitude, 1e-9);

        component.onActivityDestroy();
        assertNull(mapView.getParent());

        BaiduMapRouteComponent removed = HostSupport.component(BaiduMapRouteComponent.class, HostSupport.startEntry().get());
        assertSame(removed.getHostView(), mapView.getParent());
        removed.destroy();
        assertNull(mapView.getParent());
    }
}
