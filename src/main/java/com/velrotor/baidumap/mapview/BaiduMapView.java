/*
 * Wraps a Baidu MapView in a FrameLayout and exposes it to a uni-app JS bridge, adding markers,
 * polylines, circles and polygons from JSON options and reporting map events back through one
 * keep-alive callback. Each overlay is stored under a string id in two places: a per-view map used
 * for lookups and bulk removal, and the process-wide BaiduMapOverlayManager, so add and remove
 * keep both in step. A Baidu LocationClient supplies a position fix and the orientation sensor
 * supplies a heading, and both feed the same MyLocationData so the blue-dot layer shows position
 * and direction together. Activity lifecycle calls arrive from BaiduMapManager and are forwarded
 * to the MapView. removeMap tears down sensors, location and overlays, and after it every add
 * method returns null.
 */
package com.velrotor.baidumap.mapview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.velrotor.baidumap.BaiduMapConverter;
import com.velrotor.baidumap.BaiduMapManager;
import com.velrotor.baidumap.mapview.overlay.BaiduMapOverlayManager;
import com.velrotor.baidumap.mapview.overlay.marker.BaiduMapMoveMarker;
import com.velrotor.baidumap.util.CallbackUtil;
import com.velrotor.baidumap.util.MD5Util;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for its own map, sensor and activity callbacks, so every event is turned
 * into a named callback on mMapCallback inside this class.
 */
public class BaiduMapView extends FrameLayout
        implements BaiduMapManager.OnActivityListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapClickListener,
        BaiduMap.OnMapDoubleClickListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnPolylineClickListener, SensorEventListener {

    private MapView mMapView = null;
    private BaiduMap mMap = null;

    /**
     * Receives every event from this view; it may be null until setMapCallback runs and is null
     * again after removeMap, so CallbackUtil is always handed whatever value is current.
     */
    private UniJSCallback mMapCallback = null;

    /**
     * Id-to-overlay maps; only non-null overlays are ever put here, which is why the removeAll
     * methods can call remove() on each value without a null check.
     */
    private Map<String, Marker> mMarkerMap = new HashMap<>();
    private Map<String, Polyline> mPolylineMap = new HashMap<>();
    private Map<String, Circle> mCircleMap = new HashMap<>();
    private Map<String, Polygon> mPolygonMap = new HashMap<>();

    private LocationClient mLocationClient = null;
    private SensorManager mSensorManager = null;
    private Marker mLocationMarker = null;

    /**
     * Heading last pushed to the map, boxed and starting at 0.0; it is compared against each
     * sensor reading to decide whether to redraw.
     */
    private Double lastX = 0.0;
    private float mCurrentDirection = 0.0f;
    /**
     * Last position and accuracy from the location fix; they stay 0.0 until the first fix arrives,
     * so a heading change before then draws the location at latitude 0, longitude 0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccuracy;

    public BaiduMapView(Context context) {
        this(context, null);
    }

    public BaiduMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaiduMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stores the display metrics in a static field of the converter, which its size
        // conversions such as dp2px then use for every map view.
        BaiduMapConverter.sDisplayMetrics = context.getResources().getDisplayMetrics();

        mMapView = new MapView(context);
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mMapView);

        // The saved state comes from the manager singleton because this view is created outside
        // the activity's own onCreate.
        mMapView.onCreate(context, BaiduMapManager.getInstance().getSavedInstanceState());
        BaiduMapManager.getInstance().addActivityListener(this);

        mMap = mMapView.getMap();
        if (mMap != null) {
            // Turns on the location layer in NORMAL mode with direction shown and no custom icon,
            // then zooms in to the map's maximum zoom level.
            mMap.setMyLocationEnabled(true);
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null);
            mMap.setMyLocationConfiguration(config);
            mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMap.getMaxZoomLevel()));

            // This view registers itself for each map event, so each callback below turns a map
            // event into a named JS event.
            mMap.setOnMapLoadedCallback(this);
            mMap.setOnMapClickListener(this);
            mMap.setOnMapDoubleClickListener(this);
            mMap.setOnMapLongClickListener(this);
            mMap.setOnMarkerClickListener(this);
            mMap.setOnPolylineClickListener(this);
        }

        // Requests a GPS-enabled fix every 1000 ms; if construction or start throws, the stack
        // trace is printed and no location updates come, while the rest of the view keeps working.
        try {
            mLocationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setScanSpan(1000);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(mLocationListener);
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Uses the orientation sensor at UI rate; each reading goes to onSensorChanged, which
        // redraws the heading.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Handles each fix: it records position and accuracy, stops the client so no further fixes
     * arrive unless something starts it again, then draws the location with the current sensor
     * heading and reports it to JS.
     */
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && mMap != null) {
                mCurrentLat = bdLocation.getLatitude();
                mCurrentLon = bdLocation.getLongitude();
                mCurrentAccuracy = bdLocation.getRadius();
                mLocationClient.stop();

                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(mCurrentDirection)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mMap.setMyLocationData(locationData);

                JSONObject object = new JSONObject();
                // Rounds to six decimal places before sending; for example 39.9087654321 times
                // 1000000 gives 39908765.4321, rounds to 39908765 and divides back to 39.908765.
                object.put("latitude", Math.round(bdLocation.getLatitude() * 1000000) / 1000000.0);
                object.put("longitude", Math.round(bdLocation.getLongitude() * 1000000) / 1000000.0);
                CallbackUtil.onKeepAliveCallback("onMyLocationChange", object, mMapCallback);
            }
        }
    };

    /**
     * Asks the parents not to intercept touches while a gesture is in progress, so pans and zooms
     * stay with the map, and releases that on ACTION_UP; returning false lets the event carry on
     * to the MapView child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.requestDisallowInterceptTouchEvent(false);
        } else {
            this.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Consumes every touch that reaches this view itself, so it does not pass up to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public UiSettings getUiSettings() {
        if (mMap != null) {
            return mMap.getUiSettings();
        }
        return null;
    }

    public void setMapCallback(UniJSCallback callback) {
        mMapCallback = callback;
    }

    /**
     * Stops the sensor and location sources first so no callback can push new location data while
     * the overlays are being cleared.
     */
    public void removeMap() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mLocationMarker != null) {
            mLocationMarker.remove();
            mLocationMarker = null;
        }
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
        // Cleared before the overlays go, so every add method returns null after this call.
        mMap = null;

        mMapCallback = null;
        // Each removeAll call removes the overlays from the map and from the shared overlay
        // manager, so ids held by other code no longer resolve after this.
        removeAllMarkers();
        removeAllPolylines();
        removeAllCircles();
        removeAllPolygons();
    }

    /**
     * Returns the overlay id, or null when the map is gone or the SDK returned no marker. The id
     * is the caller's "markerId" if present, else a random one; a repeated id replaces the stored
     * entry, and this method does not remove the marker stored earlier.
     */
    public String addMarker(JSONObject optionObject) {
        if (mMap != null) {
            OverlayOptions options = BaiduMapConverter.convertToMarkerOptions(optionObject);
            Marker marker = (Marker) mMap.addOverlay(options);
            if (marker != null) {
                String markerId;
                if (optionObject != null && optionObject.containsKey("markerId")) {
                    markerId = optionObject.getString("markerId");
                } else {
                    markerId = MD5Util.random();
                }

                mMarkerMap.put(markerId, marker);
                BaiduMapOverlayManager.getInstance().addMarker(markerId, marker);
                return markerId;
            }
        }
        return null;
    }

    /**
     * Adds all markers in one SDK call and returns their ids in input order, or null for a null or
     * empty array or when the map is gone. Overlay i is paired with data element i, so ids follow
     * the order of the input.
     */
    public List<String> addMarkers(JSONArray data, boolean moveToFit) {
        if (mMap != null && data != null && data.size() > 0) {
            List<OverlayOptions> optionsList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                JSONObject object = data.getJSONObject(i);
                OverlayOptions options = BaiduMapConverter.convertToMarkerOptions(object);
                optionsList.add(options);
            }

            List<Overlay> overlayList = mMap.addOverlays(optionsList);
            if (overlayList != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                List<String> markerIdList = new ArrayList<>();
                for (int i = 0; i < overlayList.size(); i++) {
                    Marker marker = (Marker) overlayList.get(i);
                    // Bounds are only collected when fitting is requested; the builder is
                    // otherwise left empty and never built.
                    if (moveToFit) {
                        builder.include(marker.getPosition());
                    }
                    JSONObject object = data.getJSONObject(i);
                    String markerId;
                    if (object != null && object.containsKey("markerId")) {
                        markerId = object.getString("markerId");
                    } else {
                        markerId = MD5Util.random();
                    }

                    mMarkerMap.put(markerId, marker);
                    BaiduMapOverlayManager.getInstance().addMarker(markerId, marker);
                    markerIdList.add(markerId);

                }
                if (moveToFit) {
                    // Animates the camera so every new marker fits inside the view with a 30 dp
                    // margin on each side, converted to pixels using the stored display metrics.
                    int padding = BaiduMapConverter.dp2px(30);
                    mMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), padding, padding,
                            padding, padding));
                }
                return markerIdList;
            }
        }
        return null;
    }

    /**
     * Removes from the map, the local map and the shared manager together; an unknown or null id
     * does nothing.
     */
    public void removeMarker(String markerId) {
        Marker marker = mMarkerMap.get(markerId);
        if (marker != null) {
            marker.remove();
            mMarkerMap.remove(markerId);
            BaiduMapOverlayManager.getInstance().removeMarker(markerId);
        }
    }

    /**
     * Removes each marker while iterating and clears the map only after the loop, since removing
     * entries from the key set during iteration would break the iterator.
     */
    public void removeAllMarkers() {
        Iterator<String> iterator = mMarkerMap.keySet().iterator();
        while (iterator.hasNext()) {
            String markerId = iterator.next();
            Marker marker = mMarkerMap.get(markerId);
            marker.remove();
            BaiduMapOverlayManager.getInstance().removeMarker(markerId);
        }
        mMarkerMap.clear();
    }

    /**
     * Finds the id by reference identity with a linear scan; returns null for a marker this view
     * did not add, and that null is what onMarkerClick then reports.
     */
    public String getMarkerId(Marker marker) {
        Iterator<String> iterator = mMarkerMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (marker == mMarkerMap.get(key)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Looks the marker up in the shared manager rather than this view's map, and wraps it with the
     * current map, which is null after removeMap.
     */
    public void addMoveMarker(String markerId) {
        Marker marker = BaiduMapOverlayManager.getInstance().getMarker(markerId);
        if (marker != null) {
            BaiduMapMoveMarker overlay = new BaiduMapMoveMarker(mMap, marker);
            BaiduMapOverlayManager.getInstance().addMoveMarker(markerId, overlay);
        }
    }

    /**
     * Only clears move markers whose ids are in this view's marker map; move markers registered
     * under other ids are left alone.
     */
    public void removeAllMoveMarker() {
        Iterator<String> iterator = mMarkerMap.keySet().iterator();
        while (iterator.hasNext()) {
            String markerId = iterator.next();
            BaiduMapOverlayManager.getInstance().removeMoveMarker(markerId);
        }
    }

    /**
     * Follows the same id rules as addMarker, using the "polylineId" key.
     */
    public String addPolyline(JSONObject optionsObject) {
        if (mMap != null) {
            OverlayOptions options = BaiduMapConverter.convertToPolylineOptions(optionsObject);
            Polyline polyline = (Polyline) mMap.addOverlay(options);
            if (polyline != null) {
                String polylineId;
                if (optionsObject != null && optionsObject.containsKey("polylineId")) {
                    polylineId = optionsObject.getString("polylineId");
                } else {
                    polylineId = MD5Util.random();
                }

                mPolylineMap.put(polylineId, polyline);
                BaiduMapOverlayManager.getInstance().addPolyline(polylineId, polyline);
                return polylineId;
            }
        }
        return null;
    }

    /**
     * Same three-way removal as removeMarker: map, local map and shared manager.
     */
    public void removePolyline(String polylineId) {
        Polyline polyline = mPolylineMap.get(polylineId);
        if (polyline != null) {
            polyline.remove();
            mPolylineMap.remove(polylineId);
            BaiduMapOverlayManager.getInstance().removePolyline(polylineId);
        }
    }

    /**
     * Same iterate-then-clear pattern as removeAllMarkers.
     */
    public void removeAllPolylines() {
        Iterator<String> iterator = mPolylineMap.keySet().iterator();
        while (iterator.hasNext()) {
            String polylineId = iterator.next();
            Polyline polyline = mPolylineMap.get(polylineId);
            polyline.remove();
            BaiduMapOverlayManager.getInstance().removePolyline(polylineId);
        }
        mPolylineMap.clear();
    }

    /**
     * Linear scan by identity; null if the polyline was not added through this view.
     */
    public String getPolylineId(Polyline polyline) {
        Iterator<String> iterator = mPolylineMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (polyline == mPolylineMap.get(key)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Follows the same id rules as addMarker, using the "circleId" key.
     */
    public String addCircle(JSONObject optionsObject) {
        if (mMap != null) {
            OverlayOptions options = BaiduMapConverter.convertToCircleOptions(optionsObject);
            Circle circle = (Circle) mMap.addOverlay(options);
            if (circle != null) {
                String circleId;
                if (optionsObject != null && optionsObject.containsKey("circleId")) {
                    circleId = optionsObject.getString("circleId");
                } else {
                    circleId = MD5Util.random();
                }

                mCircleMap.put(circleId, circle);
                BaiduMapOverlayManager.getInstance().addCircle(circleId, circle);
                return circleId;
            }
        }
        return null;
    }

    /**
     * An unknown or null id does nothing.
     */
    public void removeCircle(String circleId) {
        Circle circle = mCircleMap.get(circleId);
        if (circle != null) {
            circle.remove();
            mCircleMap.remove(circleId);
            BaiduMapOverlayManager.getInstance().removeCircle(circleId);
        }
    }

    /**
     * Same iterate-then-clear pattern as removeAllMarkers.
     */
    public void removeAllCircles() {
        Iterator<String> iterator = mCircleMap.keySet().iterator();
        while (iterator.hasNext()) {
            String circleId = iterator.next();
            Circle circle = mCircleMap.get(circleId);
            circle.remove();
            BaiduMapOverlayManager.getInstance().removeCircle(circleId);
        }
        mCircleMap.clear();
    }

    /**
     * Linear scan by identity; null if not found.
     */
    public String getCircleId(Circle circle) {
        Iterator<String> iterator = mCircleMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (circle == mCircleMap.get(key)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Follows the same id rules as addMarker, using the "polygonId" key.
     */
    public String addPolygon(JSONObject optionsObject) {
        if (mMap != null) {
            OverlayOptions options = BaiduMapConverter.convertToPolygonOptions(optionsObject);
            Polygon polygon = (Polygon) mMap.addOverlay(options);
            if (polygon != null) {
                String polygonId;
                if (optionsObject != null && optionsObject.containsKey("polygonId")) {
                    polygonId = optionsObject.getString("polygonId");
                } else {
                    polygonId = MD5Util.random();
                }
                mPolygonMap.put(polygonId, polygon);
                BaiduMapOverlayManager.getInstance().addPolygon(polygonId, polygon);
                return polygonId;
            }
        }
        return null;
    }

    /**
     * An unknown or null id does nothing.
     */
    public void removePolygon(String polygonId) {
        Polygon polygon = mPolygonMap.get(polygonId);
        if (polygon != null) {
            polygon.remove();
            mPolygonMap.remove(polygonId);
            BaiduMapOverlayManager.getInstance().removePolygon(polygonId);
        }
    }

    /**
     * Same iterate-then-clear pattern as removeAllMarkers.
     */
    public void removeAllPolygons() {
        Iterator<String> iterator = mPolygonMap.keySet().iterator();
        while (iterator.hasNext()) {
            String polygonId = iterator.next();
            Polygon polygon = mPolygonMap.get(polygonId);
            polygon.remove();
            BaiduMapOverlayManager.getInstance().removePolygon(polygonId);
        }
        mPolygonMap.clear();
    }

    /**
     * Linear scan by identity; null if not found.
     */
    public String getPolygonId(Polygon polygon) {
        Iterator<String> iterator = mPolygonMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (polygon == mPolygonMap.get(key)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Forwards the host activity's resume to the MapView so it resumes rendering.
     */
    @Override
    public void onActivityResumed() {
        mMapView.onResume();
    }

    @Override
    public void onActivityPaused() {
        mMapView.onPause();
    }

    /**
     * Start and stop need no forwarding here; only resume, pause, destroy and save are passed on.
     */
    @Override
    public void onActivityStarted() {

    }

    @Override
    public void onActivityStopped() {

    }

    /**
     * Destroys the MapView and unregisters from the manager so no further lifecycle calls reach
     * this destroyed view.
     */
    @Override
    public void onActivityDestroyed() {
        mMapView.onDestroy();
        BaiduMapManager.getInstance().removeActivityListener(this);
    }

    /**
     * Writes map state into the activity's bundle; the constructor reads it back through
     * getSavedInstanceState.
     */
    @Override
    public void onActivitySaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Sent with no payload; JS uses it as the signal that the map has finished loading.
     */
    @Override
    public void onMapLoaded() {
        CallbackUtil.onKeepAliveCallback("onMapLoaded", null, mMapCallback);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        JSONObject object = BaiduMapConverter.convertLatLng(latLng);
        CallbackUtil.onKeepAliveCallback("onMapClick", object, mMapCallback);
    }

    /**
     * A POI tap is reported as the same "onMapClick" event, carrying only the POI's position, so
     * JS cannot tell the two apart.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
        JSONObject object = BaiduMapConverter.convertLatLng(mapPoi.getPosition());
        CallbackUtil.onKeepAliveCallback("onMapClick", object, mMapCallback);
    }

    @Override
    public void onMapDoubleClick(LatLng latLng) {
        JSONObject object = BaiduMapConverter.convertLatLng(latLng);
        CallbackUtil.onKeepAliveCallback("onMapDoubleClick", object, mMapCallback);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        JSONObject object = BaiduMapConverter.convertLatLng(latLng);
        CallbackUtil.onKeepAliveCallback("onMapLongClick", object, mMapCallback);
    }

    /**
     * Reports the marker's id, which is null for markers not added through this view.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String markerId = getMarkerId(marker);
        CallbackUtil.onKeepAliveCallback("onMarkerClick", markerId, mMapCallback);
        return false;
    }

    /**
     * Reports the polyline's id, null if it was not added through this view.
     */
    @Override
    public boolean onPolylineClick(Polyline polyline) {
        String polylineId = getPolylineId(polyline);
        CallbackUtil.onKeepAliveCallback("onPolylineClick", polylineId, mMapCallback);

        return false;
    }

    /**
     * Returns null after removeMap, so callers must check before use.
     */
    public BaiduMap getMap() {
        return mMap;
    }

    public MapView getMapView() {
        return mMapView;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor this value is the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // The heading is redrawn only on a change of more than 1 degree from the last drawn
        // heading. For example, with lastX at 90.0, a reading of 90.5 does not redraw.
        if (Math.abs(x - lastX) > 1.0) {
            // Redraws only while the map exists and keeps the last position and accuracy, so a
            // heading change does not move the dot; lastX is updated only when a redraw happens.
            if (mMap != null) {
                mCurrentDirection = (float) x;
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(mCurrentAccuracy)
                        .direction(mCurrentDirection)
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLon)
                        .build();
                mMap.setMyLocationData(locationData);
                lastX = x;
            }
        }
    }

    /**
     * Accuracy changes are ignored; only heading values matter here.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
