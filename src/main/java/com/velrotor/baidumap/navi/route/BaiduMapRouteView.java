/*
 * Hosts the navigation SDK's map inside a FrameLayout and drives the route-result manager's
 * lifecycle. Construction attaches and resumes the manager; onActivityDestroy pauses, destroys and
 * detaches it. Touch handling keeps ancestor views from taking map gestures, and getMap returns
 * the SDK map, or null when none is attached.
 */
package com.velrotor.baidumap.navi.route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;

public class BaiduMapRouteView extends FrameLayout {

    public BaiduMapRouteView(Context context) {
        this(context, null);
    }

    public BaiduMapRouteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaiduMapRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Construction attaches the map view and starts the route-result manager. The matching
        // pause, destroy and detach are in onActivityDestroy.
        BaiduNaviManagerFactory.getMapManager().attach(this);

        BaiduNaviManagerFactory.getMapManager().onResume();
        BaiduNaviManagerFactory.getRouteResultManager().onCreate(context);
        BaiduNaviManagerFactory.getRouteResultManager().onResume();
    }

    public void onActivityDestroy() {
        BaiduNaviManagerFactory.getRouteResultManager().onPause();
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy();
        BaiduNaviManagerFactory.getMapManager().detach(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every action except ACTION_UP asks all ancestors not to intercept, so a scrolling parent
        // cannot take over a pan partway through. Lifting the finger gives interception back, and
        // returning false still lets children receive the events.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        } else {
            requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes events that no child handled, so they do not bubble up to the page.
        return true;
    }


    public BaiduMap getMap() {
        // The map comes from the manager rather than from this view, so it is null while the
        // manager has no MapView.
        MapView mapView = BaiduNaviManagerFactory.getMapManager().getMapView();
        if (mapView != null) {
            return mapView.getMap();
        }
        return null;
    }
}
