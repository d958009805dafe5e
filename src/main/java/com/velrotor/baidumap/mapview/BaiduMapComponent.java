/*
 * Hosts a full-size BaiduMapView as a uni-app component and exposes map control to JavaScript
 * through four routes. View-level settings go to getMapView(). Map state goes to getMap() and is
 * skipped when that returns null. Gesture and compass settings go to getUiSettings() under the
 * same null guard. Markers, polylines, circles and polygons are delegated to the host view, which
 * returns ids for later removal. Hexagon and heat maps are kept in a component-owned
 * BaiduMapOverlayManager that receives the current map on each call. On activity destroy or
 * component destroy, the map is removed and every overlay is cleared.
 */
package com.velrotor.baidumap.mapview;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.UiSettings;
import com.velrotor.baidumap.BaiduMapConverter;
import com.velrotor.baidumap.mapview.overlay.BaiduMapOverlayManager;
import com.velrotor.baidumap.util.CallbackUtil;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.List;

public class BaiduMapComponent extends UniComponent<BaiduMapView> {

    /**
     * Created in the constructor and set to null at teardown. The null checks in both teardown
     * methods mean that whichever runs second skips the overlay cleanup.
     */
    private BaiduMapOverlayManager mMapOverlayManager = null;

    public BaiduMapComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        mMapOverlayManager = new BaiduMapOverlayManager();
    }

    /**
     * The layout params make the map fill its parent container.
     */
    @Override
    public BaiduMapView initComponentHostView(Context context) {
        BaiduMapView view = new BaiduMapView(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The onViewCreated event fires only after super has built the host view, so JavaScript
     * listening for it can start calling map methods.
     */
    @Override
    public void createViewImpl() {
        super.createViewImpl();
        fireEvent("onViewCreated");
    }

    /**
     * onActivityDestroy and destroy do the same work. removeMap runs every time either one is
     * called, while the overlay cleanup runs only once because the manager is set to null after
     * its first use.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        getHostView().removeMap();
        if (mMapOverlayManager != null) {
            mMapOverlayManager.removeAllOverlays();
            mMapOverlayManager = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        getHostView().removeMap();
        if (mMapOverlayManager != null) {
            mMapOverlayManager.removeAllOverlays();
            mMapOverlayManager = null;
        }
    }

    @UniJSMethod
    public void setMapCallback(final UniJSCallback jsCallback) {
        getHostView().setMapCallback(jsCallback);
    }

    @UniJSMethod
    public void setLogoPosition(int position) {
        getHostView().getMapView().setLogoPosition(BaiduMapConverter.convertToLogoPosition(position));
    }

    /**
     * fastjson turns the options into a MapCustomStyleOptions bean, so the JavaScript keys must
     * match that class's property names. The pre-load notice goes out through onKeepAliveCallback,
     * while the load result goes out through onCallback. Each is tagged with its event name and
     * returns false to the SDK.
     */
    @UniJSMethod
    public void setMapCustomStyle(JSONObject options, final UniJSCallback jsCallback) {
        getHostView().getMapView().setMapCustomStyle(JSON.toJavaObject(options, MapCustomStyleOptions.class), new CustomMapStyleCallBack() {
            @Override
            public boolean onPreLoadLastCustomMapStyle(String path) {
                CallbackUtil.onKeepAliveCallback("onPreLoadLastCustomMapStyle", path, jsCallback);
                return false;
            }

            // JavaScript receives {"hasUpdate": isNewStyle, "customStylePath": path} under the
            // event name onCustomMapStyleLoadSuccess.
            @Override
            public boolean onCustomMapStyleLoadSuccess(boolean isNewStyle, String path) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hasUpdate", isNewStyle);
                jsonObject.put("customStylePath", path);
                CallbackUtil.onCallback("onCustomMapStyleLoadSuccess", jsonObject, jsCallback);
                return false;
            }

            // The failure payload carries the SDK status code, its message and the style path.
            @Override
            public boolean onCustomMapStyleLoadFailed(int status, String message, String path) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", status);
                jsonObject.put("message", message);
                jsonObject.put("customStylePath", path);
                CallbackUtil.onCallback("onCustomMapStyleLoadFailed", jsonObject, jsCallback);
                return false;
            }
        });
    }

    @UniJSMethod
    public void setMapCustomStyleEnable(boolean flag) {
        getHostView().getMapView().setMapCustomStyleEnable(flag);
    }

    @UniJSMethod
    public void setMapCustomStylePath(String path) {
        getHostView().getMapView().setMapCustomStylePath(path);
    }

    @UniJSMethod
    public void setPadding(int left, int top, int right, int bottom) {
        getHostView().getMapView().setPadding(left, top, right, bottom);
    }

    /**
     * The JSON is converted to android.graphics.Point, so it is expected to carry x and y, for
     * example {"x": 20, "y": 40}.
     */
    @UniJSMethod
    public void setScaleControlPosition(JSONObject point) {
        getHostView().getMapView().setScaleControlPosition(JSON.toJavaObject(point, Point.class));
    }

    @UniJSMethod
    public void setZoomControlsPosition(JSONObject point) {
        getHostView().getMapView().setZoomControlsPosition(JSON.toJavaObject(point, Point.class));
    }

    @UniJSMethod
    public void setZOrderMediaOverlay(boolean flag) {
        getHostView().getMapView().setZOrderMediaOverlay(flag);
    }

    @UniJSMethod
    public void showScaleControl(boolean flag) {
        getHostView().getMapView().showScaleControl(flag);
    }

    @UniJSMethod
    public void showZoomControls(boolean flag) {
        getHostView().getMapView().showZoomControls(flag);
    }

    /**
     * From here on, every BaiduMap call fetches the map again and does nothing when the host view
     * returns null. No error is reported to JavaScript.
     */
    @UniJSMethod
    public void setMapType(int mapType) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.setMapType(mapType);
        }
    }

    @UniJSMethod
    public void setTrafficEnabled(boolean enabled) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.setTrafficEnabled(enabled);
        }
    }

    @UniJSMethod
    public void setCustomTrafficColor(String roadFractureColor, String roadSlowColor, String roadCongestedColor, String roadSeriousCongestedColor) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.setCustomTrafficColor(roadFractureColor, roadSlowColor, roadCongestedColor, roadSeriousCongestedColor);
        }
    }

    @UniJSMethod
    public void setBaiduHeatMapEnabled(boolean enabled) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.setBaiduHeatMapEnabled(enabled);
        }
    }

    @UniJSMethod
    public void setViewPadding(int left, int top, int right, int bottom) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.setViewPadding(left, top, right, bottom);
        }
    }

    @UniJSMethod
    public void setMaxAndMinZoomLevel(float maxZoom, float minZoom) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.setMaxAndMinZoomLevel(maxZoom, minZoom);
        }
    }

    /**
     * Only an explicit "animate": false jumps straight to the new status. For example, {"zoom":
     * 15, "animate": false} calls setMapStatus, while {"zoom": 15} or "animate": true calls
     * animateMapStatus. If the converter returns null, the call is ignored.
     */
    @UniJSMethod
    public void setMapStatus(JSONObject mapStatus) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            MapStatusUpdate update = BaiduMapConverter.convertToMapStatusUpdate(mapStatus);
            if (update != null) {
                if (mapStatus.containsKey("animate") && !mapStatus.getBooleanValue("animate")) {
                    map.setMapStatus(update);
                } else {
                    map.animateMapStatus(update);
                }
            }
        }
    }

    /**
     * Never checks the "animate" key and always applies the status immediately through
     * setMapStatus.
     */
    @UniJSMethod
    public void moveCamera(JSONObject mapStatus) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.setMapStatus(BaiduMapConverter.convertToMapStatusUpdate(mapStatus));
        }
    }

    /**
     * Identical to animateCamera. Both animate over durationMs milliseconds using the converted
     * status update.
     */
    @UniJSMethod
    public void animateMapStatus(JSONObject mapStatus, int durationMs) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.animateMapStatus(BaiduMapConverter.convertToMapStatusUpdate(mapStatus), durationMs);
        }
    }

    @UniJSMethod
    public void animateCamera(JSONObject mapStatus, int durationMs) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.animateMapStatus(BaiduMapConverter.convertToMapStatusUpdate(mapStatus), durationMs);
        }
    }

    @UniJSMethod
    public void showMapPoi(boolean flag) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.showMapPoi(flag);
        }
    }

    /**
     * The callback receives false when there are no UiSettings, so JavaScript cannot tell
     * "disabled" apart from "map not available". The four getters that follow work the same way.
     */
    @UniJSMethod
    public void isCompassEnabled(UniJSCallback jsCallback) {
        Boolean result = false;
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            result = settings.isCompassEnabled();
        }
        if (jsCallback != null) {
            jsCallback.invoke(result);
        }
    }

    @UniJSMethod
    public void isOverlookingGesturesEnabled(UniJSCallback jsCallback) {
        Boolean result = false;
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            result = settings.isOverlookingGesturesEnabled();
        }
        if (jsCallback != null) {
            jsCallback.invoke(result);
        }
    }

    @UniJSMethod
    public void isRotateGesturesEnabled(UniJSCallback jsCallback) {
        Boolean result = false;
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            result = settings.isRotateGesturesEnabled();
        }
        if (jsCallback != null) {
            jsCallback.invoke(result);
        }
    }

    @UniJSMethod
    public void isScrollGesturesEnabled(UniJSCallback jsCallback) {
        Boolean result = false;
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            result = settings.isScrollGesturesEnabled();
        }
        if (jsCallback != null) {
            jsCallback.invoke(result);
        }
    }

    @UniJSMethod
    public void isZoomGesturesEnabled(UniJSCallback jsCallback) {
        Boolean result = false;
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            result = settings.isZoomGesturesEnabled();
        }
        if (jsCallback != null) {
            jsCallback.invoke(result);
        }
    }

    /**
     * Each UiSettings setter below is silently ignored when the host view has no UiSettings.
     */
    @UniJSMethod
    public void setAllGesturesEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setAllGesturesEnabled(flag);
        }
    }

    @UniJSMethod
    public void setCompassEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setCompassEnabled(flag);
        }
    }

    @UniJSMethod
    public void setDoubleClickZoomEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setDoubleClickZoomEnabled(flag);
        }
    }

    @UniJSMethod
    public void setEnlargeCenterWithDoubleClickEnable(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setEnlargeCenterWithDoubleClickEnable(flag);
        }
    }

    @UniJSMethod
    public void setOverlookingGesturesEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setOverlookingGesturesEnabled(flag);
        }
    }

    @UniJSMethod
    public void setTiltGesturesEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setOverlookingGesturesEnabled(flag);
        }
    }

    @UniJSMethod
    public void setRotateGesturesEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setRotateGesturesEnabled(flag);
        }
    }

    @UniJSMethod
    public void setScrollGesturesEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setScrollGesturesEnabled(flag);
        }
    }

    @UniJSMethod
    public void setTwoTouchClickZoomEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setTwoTouchClickZoomEnabled(flag);
        }
    }

    @UniJSMethod
    public void setZoomGesturesEnabled(boolean flag) {
        UiSettings settings = getHostView().getUiSettings();
        if (settings != null) {
            settings.setZoomGesturesEnabled(flag);
        }
    }

    /**
     * The id returned by the host view is the handle for later removeMarker and addMoveMarker
     * calls.
     */
    @UniJSMethod
    public void addMarker(JSONObject object, UniJSCallback jsCallback) {
        String markerId = getHostView().addMarker(object);
        if (jsCallback != null) {
            jsCallback.invoke(markerId);
        }
    }

    /**
     * The callback receives the host view's list of ids for the added markers. The animated flag
     * is passed through unchanged.
     */
    @UniJSMethod
    public void addMarkers(JSONArray markers, boolean animated, UniJSCallback jsCallback) {
        List<String> markerIds = getHostView().addMarkers(markers, animated);
        if (jsCallback != null) {
            jsCallback.invoke(markerIds);
        }
    }

    @UniJSMethod
    public void removeMarker(String markerId) {
        getHostView().removeMarker(markerId);
    }

    @UniJSMethod
    public void removeAllMarkers() {
        getHostView().removeAllMarkers();
    }

    @UniJSMethod
    public void addMoveMarker(String markerId) {
        getHostView().addMoveMarker(markerId);
    }

    /**
     * Goes through BaiduMapOverlayManager.getInstance(), not this component's mMapOverlayManager
     * or the host view as the other marker methods do.
     */
    @UniJSMethod
    public void removeMoveMarker(String markerId) {
        BaiduMapOverlayManager.getInstance().removeMoveMarker(markerId);
    }

    @UniJSMethod
    public void removeAllMoveMarker() {
        getHostView().removeAllMoveMarker();
    }

    /**
     * The returned id is what removePolyline takes.
     */
    @UniJSMethod
    public void addPolyline(JSONObject object, UniJSCallback jsCallback) {
        String polylineId = getHostView().addPolyline(object);
        if (jsCallback != null) {
            jsCallback.invoke(polylineId);
        }
    }

    @UniJSMethod
    public void removePolyline(String polylineId, UniJSCallback jsCallback) {
        getHostView().removePolyline(polylineId);
    }

    @UniJSMethod
    public void removeAllPolylines() {
        getHostView().removeAllPolylines();
    }

    /**
     * The returned id is what removeCircle takes.
     */
    @UniJSMethod
    public void addCircle(JSONObject object, UniJSCallback jsCallback) {
        String circleId = getHostView().addCircle(object);
        if (jsCallback != null) {
            jsCallback.invoke(circleId);
        }
    }

    @UniJSMethod
    public void removeCircle(String circleId) {
        getHostView().removeCircle(circleId);
    }

    @UniJSMethod
    public void removeAllCircles() {
        getHostView().removeAllCircles();
    }

    /**
     * The returned id is what removePolygon takes.
     */
    @UniJSMethod
    public void addPolygon(JSONObject object, UniJSCallback jsCallback) {
        String polygonId = getHostView().addPolygon(object);
        if (jsCallback != null) {
            jsCallback.invoke(polygonId);
        }
    }

    @UniJSMethod
    public void removePolygon(String polygonId) {
        getHostView().removePolygon(polygonId);
    }

    @UniJSMethod
    public void removeAllPolygons() {
        getHostView().removeAllPolygons();
    }

    /**
     * Hexagon maps are stored in this component's overlay manager, which receives the host view's
     * current map. removeHexagonMap clears all of them, since the manager keeps no per-id handle
     * here.
     */
    @UniJSMethod
    public void addHexagonMap(JSONObject options) {
        mMapOverlayManager.addHexagonMap(getHostView().getMap(), options);
    }

    @UniJSMethod
    public void removeHexagonMap() {
        mMapOverlayManager.removeAllHexagonMaps();
    }

    /**
     * The callback receives the id that the overlay manager assigns. That id is what updateHeatMap
     * targets and what removeHeatMapp takes.
     */
    @UniJSMethod
    public void addHeatMap(JSONObject object, UniJSCallback jsCallback) {
        String heatMapId = mMapOverlayManager.addHeatMap(getHostView().getMap(), object);
        if (jsCallback != null) {
            jsCallback.invoke(heatMapId);
        }
    }

    @UniJSMethod
    public void updateHeatMap(JSONObject object) {
        mMapOverlayManager.updateHeatMap(getHostView().getMap(), object);
    }

    @UniJSMethod
    public void removeHeatMapp(String heatMapId) {
        mMapOverlayManager.removeHeatMap(heatMapId);
    }

    @UniJSMethod
    public void removeAllHeatMaps() {
        mMapOverlayManager.removeAllHeatMaps();
    }

    /**
     * Frame animation runs directly on BaiduMap rather than through the overlay manager, so it
     * acts on whatever heat map frames the map currently holds.
     */
    @UniJSMethod
    public void startHeatMapFrameAnimation() {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.startHeatMapFrameAnimation();
        }
    }

    @UniJSMethod
    public void stopHeatMapFrameAnimation() {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.stopHeatMapFrameAnimation();
        }
    }

    /**
     * The frame index is passed to BaiduMap unchanged, with no range check here.
     */
    @UniJSMethod
    public void setHeatMapFrameAnimationIndex(int index) {
        BaiduMap map = getHostView().getMap();
        if (map != null) {
            map.setHeatMapFrameAnimationIndex(index);
        }
    }
}
