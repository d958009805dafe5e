/*
 * A process-wide registry that maps string ids to Baidu map overlays. For markers, move markers,
 * polylines, circles and polygons it only records and looks up objects the caller has already
 * created; removing an id drops the entry but does not take the overlay off the map. Hexagon maps
 * and heat maps are different: they are built here from JSON parameters through BaiduMapConverter
 * and added to the given BaiduMap. They are then tracked, so later calls can update or remove them
 * by id. All state sits in plain HashMaps on one lazily created instance, and nothing is locked
 * except that creation.
 */
package com.velrotor.baidumap.mapview.overlay;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.HeatMapAnimation;
import com.baidu.mapapi.map.HexagonMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.WeightedLatLng;
import com.velrotor.baidumap.BaiduMapConverter;
import com.velrotor.baidumap.mapview.overlay.marker.BaiduMapMoveMarker;
import com.velrotor.baidumap.util.MD5Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduMapOverlayManager {

    /**
     * The single shared instance, created by the first getInstance call.
     */
    private static BaiduMapOverlayManager instance;
    /**
     * Keyed by the caller's id. getMarkerId does the reverse lookup by object identity.
     */
    private Map<String, Marker> mMarkerMap = new HashMap<>();
    /**
     * Uses the same ids as mMarkerMap, so removeMarker can clear both entries with one id.
     */
    private Map<String, BaiduMapMoveMarker> mMoveMarkerMap = new HashMap<>();
    private Map<String, Polyline> mPolylineMap = new HashMap<>();
    private Map<String, Circle> mCircleMap = new HashMap<>();
    private Map<String, Polygon> mPolygonMap = new HashMap<>();
    private Map<String, HexagonMap> mHexagonMapMap = new HashMap<>();
    private Map<String, HeatMap> mHeatMapMap = new HashMap<>();

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static BaiduMapOverlayManager getInstance() {
        if (instance == null) {
            synchronized (BaiduMapOverlayManager.class) {
                if (instance == null) {
                    instance = new BaiduMapOverlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears only hexagon maps and heat maps, the two kinds this class adds to the map itself. The
     * marker, polyline, circle and polygon registries keep their entries.
     */
    public void removeAllOverlays() {
        removeAllHexagonMaps();
        removeAllHeatMaps();
    }

    // ######################################## MarkerManager ##########################################

    public boolean hasMarker(String markerId) {
        return mMarkerMap.containsKey(markerId);
    }

    public void addMarker(String markerId, Marker marker) {
        mMarkerMap.put(markerId, marker);
    }

    public void removeMarker(String markerId) {
        // Also drops any move-marker entry under the same id, so getMoveMarker returns null
        // afterwards.
        mMoveMarkerMap.remove(markerId);
        mMarkerMap.remove(markerId);
    }

    /**
     * Scans every entry and compares with == rather than equals, so the cost is linear in the
     * number of markers. It returns null for a marker that was never registered. If one Marker
     * object is stored under two ids, the id returned depends on HashMap iteration order.
     */
    public String getMarkerId(Marker marker) {
        for (String markerId : mMarkerMap.keySet()) {
            if (marker == mMarkerMap.get(markerId)) {
                return markerId;
            }
        }
        return null;
    }

    public Marker getMarker(String markerId) {
        return mMarkerMap.get(markerId);
    }

    public void addMoveMarker(String markerId, BaiduMapMoveMarker marker) {
        mMoveMarkerMap.put(markerId, marker);
    }

    public void removeMoveMarker(String markerId) {
        mMoveMarkerMap.remove(markerId);
    }

    public BaiduMapMoveMarker getMoveMarker(String markerId) {
        return mMoveMarkerMap.get(markerId);
    }

    // ######################################## PolylineManager ##########################################

    public boolean hasPolyline(String polylineId) {
        return mPolylineMap.containsKey(polylineId);
    }

    public void addPolyline(String polylineId, Polyline polyline) {
        mPolylineMap.put(polylineId, polyline);
    }

    public void removePolyline(String polylineId) {
        mPolylineMap.remove(polylineId);
    }

    /**
     * Same reverse identity scan as getMarkerId, returning null when the polyline is not
     * registered.
     */
    public String getPolylineId(Polyline polyline) {
        for (String polylineId : mPolylineMap.keySet()) {
            if (polyline == mPolylineMap.get(polylineId)) {
                return polylineId;
            }
        }
        return null;
    }

    public Polyline getPolyline(String polylineId) {
        return mPolylineMap.get(polylineId);
    }

    // ######################################## CircleManager ##########################################

    public boolean hasCircle(String circleId) {
        return mCircleMap.containsKey(circleId);
    }

    public void addCircle(String circleId, Circle circle) {
        mCircleMap.put(circleId, circle);
    }

    public void removeCircle(String circleId) {
        mCircleMap.remove(circleId);
    }

    /**
     * Same reverse identity scan as getMarkerId, returning null when the circle is not registered.
     */
    public String getCircleId(Circle circle) {
        for (String circleId : mCircleMap.keySet()) {
            if (circle == mCircleMap.get(circleId)) {
                return circleId;
            }
        }
        return null;
    }

    public Circle getCircle(String circleId) {
        return mCircleMap.get(circleId);
    }

    // ######################################## PolygonManager ##########################################

    public boolean hasPolygon(String polygonId) {
        return mPolygonMap.containsKey(polygonId);
    }

    public void addPolygon(String polygonId, Polygon polygon) {
        mPolygonMap.put(polygonId, polygon);
    }

    public void removePolygon(String polygonId) {
        mPolygonMap.remove(polygonId);
    }

    /**
     * Same reverse identity scan as getMarkerId, returning null when the polygon is not
     * registered.
     */
    public String getPolygonId(Polygon polygon) {
        for (String polygonId : mPolygonMap.keySet()) {
            if (polygon == mPolygonMap.get(polygonId)) {
                return polygonId;
            }
        }
        return null;
    }

    public Polygon getPolygon(String polygonId) {
        return mPolygonMap.get(polygonId);
    }

    // ######################################## HexagonMapManager ##########################################

    public String addHexagonMap(BaiduMap baiduMap, JSONObject hexagonMapParams) {
        // A null map or null parameters return null with no side effects.
        if (baiduMap == null || hexagonMapParams == null) {
            return null;
        }
        HexagonMap hexagonMap = BaiduMapConverter.convertToHexagonMap(hexagonMapParams);
        // If conversion fails, nothing is removed or added and the caller gets null.
        if (hexagonMap == null) {
            return null;
        }
        String hexagonMapId;
        // A caller-supplied hexagonMapId is reused so later calls can address the same overlay.
        // Otherwise a random id is generated and returned.
        if (hexagonMapParams.containsKey("hexagonMapId")) {
            hexagonMapId = hexagonMapParams.getString("hexagonMapId");
        } else {
            hexagonMapId = MD5Util.random();
        }
        // Taking down any overlay already stored under this id first makes a repeated id replace
        // the old hexagon map. Without it, the old one would stay on the map with no entry left to
        // remove it by.
        removeHexagonMap(hexagonMapId);
        baiduMap.addHexagonMap(hexagonMap);
        mHexagonMapMap.put(hexagonMapId, hexagonMap);
        return hexagonMapId;
    }

    /**
     * An unknown id is a no-op. The entry is only dropped after the overlay itself has been
     * removed from the map.
     */
    public void removeHexagonMap(String hexagonMapId) {
        HexagonMap hexagonMap = mHexagonMapMap.get(hexagonMapId);
        if (hexagonMap != null) {
            hexagonMap.remove();
            mHexagonMapMap.remove(hexagonMapId);
        }
    }

    public void removeAllHexagonMaps() {
        // Takes every tracked hexagon map off the map, then empties the registry in one step.
        for (HexagonMap hexagonMap : mHexagonMapMap.values()) {
            hexagonMap.remove();
        }
        mHexagonMapMap.clear();
    }

    // ######################################## HeatMapManager ##########################################

    public String addHeatMap(BaiduMap baiduMap, JSONObject heatMapParams) {
        if (baiduMap == null || heatMapParams == null) {
            return null;
        }
        HeatMap heatMap = BaiduMapConverter.convertToHeatMap(heatMapParams);
        if (heatMap == null) {
            return null;
        }
        String heatMapId;
        // Chooses the id the same way addHexagonMap does: heatMapId from the parameters if
        // present, otherwise a random one.
        if (heatMapParams.containsKey("heatMapId")) {
            heatMapId = heatMapParams.getString("heatMapId");
        } else {
            heatMapId = MD5Util.random();
        }
        // Replaces any heat map already stored under this id, for the same reason as in
        // addHexagonMap.
        removeHeatMap(heatMapId);
        baiduMap.addHeatMap(heatMap);
        mHeatMapMap.put(heatMapId, heatMap);
        return heatMapId;
    }

    /**
     * Applies only the keys present in the parameters to an existing heat map; absent keys leave
     * those settings unchanged. The call returns silently when heatMapId is missing or not
     * registered. Nothing here creates a heat map.
     */
    public void updateHeatMap(BaiduMap baiduMap, JSONObject heatMapParams) {
        if (baiduMap == null || heatMapParams == null) {
            return;
        }
        if (!heatMapParams.containsKey("heatMapId")) {
            return;
        }
        String heatMapId = heatMapParams.getString("heatMapId");
        HeatMap heatMap = mHeatMapMap.get(heatMapId);
        if (heatMap == null) {
            return;
        }
        if (heatMapParams.containsKey("maxIntensity")) {
            heatMap.updateMaxIntensity(heatMapParams.getFloatValue("maxIntensity"));
        }
        if (heatMapParams.containsKey("minIntensity")) {
            heatMap.updateMinIntensity(heatMapParams.getFloatValue("minIntensity"));
        }
        if (heatMapParams.containsKey("frameAnimation")) {
            HeatMapAnimation heatMapAnimation = BaiduMapConverter.convertToHeatMapAnimation(heatMapParams.getJSONObject("frameAnimation"));
            // A frameAnimation that fails to convert is skipped rather than clearing the current
            // animation.
            if (heatMapAnimation != null) {
                heatMap.updateFrameAnimation(heatMapAnimation);
            }
        }
        if (heatMapParams.containsKey("data")) {
            heatMap.updateData(BaiduMapConverter.convertToLatLngs(heatMapParams.getJSONArray("data")));
        }
        if (heatMapParams.containsKey("datas")) {
            heatMap.updateDatas(BaiduMapConverter.convertToLatLngss(heatMapParams.getJSONArray("datas")));
        }
        if (heatMapParams.containsKey("weightedData")) {
            List<WeightedLatLng> weightedLatLngList = BaiduMapConverter.convertToWeightedLatLngs(heatMapParams.getJSONArray("weightedData"));
            // An empty weighted list is not applied. The plain data and datas lists above are
            // passed on without this size check.
            if (weightedLatLngList.size() > 0) {
                heatMap.updateWeightedData(weightedLatLngList);
            }
        }
        if (heatMapParams.containsKey("weightedDatas")) {
            List<List<WeightedLatLng>> weightedLatLngListList = BaiduMapConverter.convertToWeightedLatLngss(heatMapParams.getJSONArray("weightedDatas"));
            if (weightedLatLngListList.size() > 0) {
                heatMap.updateWeightedDatas(weightedLatLngListList);
            }
        }
        if (heatMapParams.containsKey("radiusMeter")) {
            heatMap.updateRadiusMeter(heatMapParams.getIntValue("radiusMeter"));
        }
        if (heatMapParams.containsKey("maxShowLevel")) {
            heatMap.updateMaxShowLevel(heatMapParams.getIntValue("maxShowLevel"));
        }
        if (heatMapParams.containsKey("minShowLevel")) {
            heatMap.updateMinShowLevel(heatMapParams.getIntValue("minShowLevel"));
        }
        if (heatMapParams.containsKey("radius")) {
            heatMap.updateRadius(heatMapParams.getIntValue("radius"));
        }
        if (heatMapParams.containsKey("maxHigh")) {
            heatMap.updateMaxHigh(heatMapParams.getIntValue("maxHigh"));
        }
        if (heatMapParams.containsKey("isRadiusMeter")) {
            heatMap.updateIsRadiusMeter(heatMapParams.getBooleanValue("isRadiusMeter"));
        }
        if (heatMapParams.containsKey("gradient")) {
            Gradient gradient = BaiduMapConverter.convertToGradient(heatMapParams.getJSONObject("gradient"));
            if (gradient != null) {
                heatMap.updateGradient(gradient);
            }
        }
        if (heatMapParams.containsKey("opacity")) {
            heatMap.updateOpacity(heatMapParams.getFloatValue("opacity"));
        }
        // Runs after all the individual setters, so every change reaches the map in one call. It
        // also runs when no optional key was given.
        baiduMap.updateHeatMap(heatMap);
    }

    public void removeHeatMap(String heatMapId) {
        HeatMap heatMap = mHeatMapMap.get(heatMapId);
        if (heatMap != null) {
            // Heat maps are taken down with removeHeatMap, whereas hexagon maps use remove.
            heatMap.removeHeatMap();
            mHeatMapMap.remove(heatMapId);
        }
    }

    public void removeAllHeatMaps() {
        for (HeatMap heatMap : mHeatMapMap.values()) {
            heatMap.removeHeatMap();
        }
        mHeatMapMap.clear();
    }

}
