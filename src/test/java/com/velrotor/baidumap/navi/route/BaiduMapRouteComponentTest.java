package com.velrotor.baidumap.navi.route;

import android.graphics.Rect;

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

        component.setViewPadding(1, 2, 3, 4);
        assertEquals(new Rect(1, 2, 3, 4), map.getViewPadding());
        component.setMaxAndMinZoomLevel(18, 5);
        assertEquals(18f, map.getMaxZoomLevel(), 0);
        assertEquals(5f, map.getMinZoomLevel(), 0);
        component.setMapStatus(JSON.parseObject("{type:'newLatLng',latLng:{latitude:31.2,longitude:121.5}}"));
        assertEquals(31.2, map.getMapStatus().target.latitude, 1e-9);
        component.moveCamera(JSON.parseObject("{type:'zoomTo',zoom:20}"));
        assertEquals(18f, map.getMapStatus().zoom, 0);
        component.animateMapStatus(JSON.parseObject("{type:'newLatLngZoom',latLng:{latitude:22.5,longitude:114.1},zoom:9}"), 300);
        assertEquals(22.5, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(9f, map.getMapStatus().zoom, 0);
        component.animateCamera(JSON.parseObject("{type:'zoomBy',amount:-2}"), 300);
        assertEquals(7f, map.getMapStatus().zoom, 0);
        component.showMapPoi(false);
        assertFalse(map.isShowMapPoi());

        component.onActivityDestroy();
        assertNull(mapView.getParent());
    }
}
