/*
 * Exposes the navigation SDK's route-result map to uni-app pages as a component. The host view
 * hooks the SDK map into the layout, and each JS method gets the current BaiduMap from that view
 * and forwards the call to it. When the SDK has no map view, getMap returns null and every method
 * does nothing, so JS sees neither an error nor an effect. Teardown goes through the view on both
 * activity destroy and component removal.
 */
package com.velrotor.baidumap.navi.route;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.velrotor.baidumap.BaiduMapConverter;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

public class BaiduMapRouteComponent extends UniComponent<BaiduMapRouteView> {

    public BaiduMapRouteComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public BaiduMapRouteView initComponentHostView(Context context) {
        // The constructor of this view already attaches the SDK map and starts the route-result
        // manager.
        BaiduMapRouteView routeView = new BaiduMapRouteView(context);
        routeView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return routeView;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // After the component's own teardown, this releases the route-result manager and detaches
        // the SDK map from the view.
        getHostView().onActivityDestroy();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing only the component releases the same as the activity's destroy.
        getHostView().onActivityDestroy();
    }

    @UniJSMethod
    public void setViewPadding(int left, int top, int right, int bottom) {
        BaiduMap baiduMap = getHostView().getMap();
        if (baiduMap != null) {
            baiduMap.setViewPadding(left, top, right, bottom);
        }
    }

    @UniJSMethod
    public void setMaxAndMinZoomLevel(float maxZoomLevel, float minZoomLevel) {
        BaiduMap baiduMap = getHostView().getMap();
        if (baiduMap != null) {
            baiduMap.setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel);
        }
    }

    @UniJSMethod
    public void setMapStatus(JSONObject args) {
        BaiduMap baiduMap = getHostView().getMap();
        if (baiduMap != null) {
            // setMapStatus and moveCamera apply the converted update at once. The animate methods
            // use the same conversion but move over durationMs.
            baiduMap.setMapStatus(BaiduMapConverter.convertToMapStatusUpdate(args));
        }
    }

    /**
     * Does exactly what setMapStatus does: an unanimated move built from the same args.
     */
    @UniJSMethod
    public void moveCamera(JSONObject args) {
        BaiduMap baiduMap = getHostView().getMap();
        if (baiduMap != null) {
            baiduMap.setMapStatus(BaiduMapConverter.convertToMapStatusUpdate(args));
        }
    }

    @UniJSMethod
    public void animateMapStatus(JSONObject args, int durationMs) {
        BaiduMap baiduMap = getHostView().getMap();
        if (baiduMap != null) {
            // durationMs goes straight to the SDK, so a value of 500 animates over half a second.
            baiduMap.animateMapStatus(BaiduMapConverter.convertToMapStatusUpdate(args), durationMs);
        }
    }

    /**
     * Identical to animateMapStatus under another JS name.
     */
    @UniJSMethod
    public void animateCamera(JSONObject args, int durationMs) {
        BaiduMap baiduMap = getHostView().getMap();
        if (baiduMap != null) {
            baiduMap.animateMapStatus(BaiduMapConverter.convertToMapStatusUpdate(args), durationMs);
        }
    }

    @UniJSMethod
    public void showMapPoi(boolean visible) {
        BaiduMap baiduMap = getHostView().getMap();
        if (baiduMap != null) {
            baiduMap.showMapPoi(visible);
        }
    }
}
