// Stand-in for the Baidu map SDK's map controller: keeps the camera, overlays, layers and settings, and turns taps into click events.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps camera, overlay and setting state without drawing, and converts between pixels and degrees
 * linearly at 360/(256·2^zoom) degrees per pixel around the target, ignoring rotate and overlook.
 * The Baidu SDK renders the map and projects with Web Mercator, so bounds, fits and tap hits here
 * only approximate its results, more so at high latitudes.
 */
public class BaiduMap {
    // Used for the plain scale when the view is not laid out yet.
    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;
    private static final float CLICK_RADIUS_DP = 20f;

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();

    private LatLng mTarget = new LatLng(39.915, 116.404);
    private float mZoom = 12f;
    private float mRotate = 0f;
    private float mOverlook = 0f;
    private float mMaxZoom = 21f;
    private float mMinZoom = 4f;

    private final List<Overlay> mOverlays = new ArrayList<>();
    private final List<HeatMap> mHeatMaps = new ArrayList<>();
    private final List<HexagonMap> mHexagonMaps = new ArrayList<>();
    private boolean mHeatMapFrameAnimationRunning;
    private int mHeatMapFrameAnimationIndex;

    private int mMapType = 1;
    private boolean mTrafficEnabled;
    private String[] mCustomTrafficColors;
    private boolean mBaiduHeatMapEnabled;
    private final Rect mViewPadding = new Rect();
    private boolean mShowMapPoi = true;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MyLocationConfiguration mMyLocationConfiguration;

    private OnMapLoadedCallback mMapLoadedCallback;
    private OnMapClickListener mMapClickListener;
    private OnMapDoubleClickListener mMapDoubleClickListener;
    private OnMapLongClickListener mMapLongClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnPolylineClickListener mPolylineClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    // ---------------------------------------------------------------- camera

    public MapStatus getMapStatus() {
        int width = viewWidth();
        int height = viewHeight();
        // For example, zoom 12 gives 360/1048576 ≈ 0.000343 degrees per pixel, so an unlaid-out
        // 1080-pixel width spans about 0.37 degrees of longitude.
        double halfLng = width / 2.0 * degreesPerPixel();
        double halfLat = height / 2.0 * degreesPerPixel();
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(new LatLng(Math.min(90, mTarget.latitude + halfLat), Math.min(180, mTarget.longitude + halfLng)))
                .include(new LatLng(Math.max(-90, mTarget.latitude - halfLat), Math.max(-180, mTarget.longitude - halfLng)))
                .build();
        return new MapStatus(mRotate, mTarget, mOverlook, mZoom, new Point(width / 2, height / 2), bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        // No renderer to animate: the end state is applied at once.
        apply(update);
    }

    public float getMaxZoomLevel() {
        return mMaxZoom;
    }

    public float getMinZoomLevel() {
        return mMinZoom;
    }

    public void setMaxAndMinZoomLevel(float maxZoom, float minZoom) {
        if (maxZoom < minZoom) {
            return;
        }
        mMaxZoom = maxZoom;
        mMinZoom = minZoom;
        mZoom = clampZoom(mZoom);
    }

    private void apply(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        switch (update.type) {
            case MapStatusUpdate.NEW_LAT_LNG:
                if (update.latLng != null) {
                    mTarget = update.latLng;
                }
                break;
            case MapStatusUpdate.NEW_LAT_LNG_ZOOM:
                if (update.latLng != null) {
                    mTarget = update.latLng;
                }
                mZoom = clampZoom(update.zoom);
                break;
            case MapStatusUpdate.FIT_BOUNDS:
                fit(update.bounds, viewWidth() - update.pixels[0] - update.pixels[2],
                        viewHeight() - update.pixels[1] - update.pixels[3]);
                break;
            case MapStatusUpdate.FIT_BOUNDS_SIZE:
                fit(update.bounds, update.pixels[0] > 0 ? update.pixels[0] : viewWidth(),
                        update.pixels[1] > 0 ? update.pixels[1] : viewHeight());
                break;
            case MapStatusUpdate.NEW_MAP_STATUS:
                MapStatus status = update.status;
                if (status != null) {
                    if (status.target != null) {
                        mTarget = status.target;
                    }
                    mZoom = clampZoom(status.zoom);
                    if (!Float.isNaN(status.rotate)) {
                        mRotate = status.rotate;
                    }
                    if (!Float.isNaN(status.overlook)) {
                        mOverlook = status.overlook;
                    }
                }
                break;
            case MapStatusUpdate.ZOOM_BY:
                mZoom = clampZoom(mZoom + update.zoom);
                break;
            case MapStatusUpdate.ZOOM_TO:
                mZoom = clampZoom(update.zoom);
                break;
            default:
                // SCROLL_BY: pixel offsets need a projection, so the target stays.
                break;
        }
    }

    /**
     * Per axis the zoom is log2(pixels·360/(256·span)), with latitude scaled like longitude rather
     * than stretched as in Mercator, and the smaller axis result wins. For example, a 0.37°
     * longitude span across 1080 px gives log2(388800/94.72) ≈ log2(4104.7) ≈ 12.003.
     */
    private void fit(LatLngBounds bounds, int width, int height) {
        if (bounds == null) {
            return;
        }
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double zoom = mMaxZoom;
        if (lngSpan > 0) {
            zoom = Math.min(zoom, log2(width * 360.0 / (256 * lngSpan)));
        }
        if (latSpan > 0) {
            zoom = Math.min(zoom, log2(height * 360.0 / (256 * latSpan)));
        }
        float fitted = (float) zoom;
        if (fitted > zoom) {
            // Never round up: the box must still fit.
            fitted = Math.nextDown(fitted);
        }
        mTarget = bounds.getCenter();
        mZoom = clampZoom(fitted);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private float clampZoom(float zoom) {
        if (Float.isNaN(zoom)) {
            return mZoom;
        }
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }

    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, mZoom));
    }

    private boolean laidOut() {
        return mMapView.getWidth() > 0 && mMapView.getHeight() > 0;
    }

    private int viewWidth() {
        return laidOut() ? mMapView.getWidth() : DEFAULT_WIDTH;
    }

    private int viewHeight() {
        return laidOut() ? mMapView.getHeight() : DEFAULT_HEIGHT;
    }

    LatLng toLatLng(float x, float y) {
        double dpp = degreesPerPixel();
        return new LatLng(mTarget.latitude - (y - viewHeight() / 2.0) * dpp,
                mTarget.longitude + (x - viewWidth() / 2.0) * dpp);
    }

    PointF toScreen(LatLng latLng) {
        double dpp = degreesPerPixel();
        return new PointF((float) (viewWidth() / 2.0 + (latLng.longitude - mTarget.longitude) / dpp),
                (float) (viewHeight() / 2.0 - (latLng.latitude - mTarget.latitude) / dpp));
    }

    void saveState(Bundle outState) {
        outState.putDouble("baidumap.latitude", mTarget.latitude);
        outState.putDouble("baidumap.longitude", mTarget.longitude);
        outState.putFloat("baidumap.zoom", mZoom);
        outState.putFloat("baidumap.rotate", mRotate);
        outState.putFloat("baidumap.overlook", mOverlook);
    }

    void restoreState(Bundle savedState) {
        if (savedState != null && savedState.containsKey("baidumap.zoom")) {
            mTarget = new LatLng(savedState.getDouble("baidumap.latitude"), savedState.getDouble("baidumap.longitude"));
            mZoom = clampZoom(savedState.getFloat("baidumap.zoom"));
            mRotate = savedState.getFloat("baidumap.rotate");
            mOverlook = savedState.getFloat("baidumap.overlook");
        }
    }

    // ---------------------------------------------------------------- overlays and layers

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> optionsList) {
        if (optionsList == null) {
            return null;
        }
        List<Overlay> overlays = new ArrayList<>();
        for (OverlayOptions options : optionsList) {
            overlays.add(addOverlay(options));
        }
        return overlays;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    public void addHeatMap(HeatMap heatMap) {
        if (heatMap == null) {
            return;
        }
        heatMap.removeHeatMap();
        heatMap.mMap = this;
        mHeatMaps.add(heatMap);
    }

    public void updateHeatMap(HeatMap heatMap) {
        // HeatMap.update* already changed the layer's values in place; a renderer would redraw here.
    }

    void removeHeatMap(HeatMap heatMap) {
        mHeatMaps.remove(heatMap);
    }

    public List<HeatMap> getHeatMaps() {
        return new ArrayList<>(mHeatMaps);
    }

    public void addHexagonMap(HexagonMap hexagonMap) {
        if (hexagonMap == null) {
            return;
        }
        hexagonMap.remove();
        hexagonMap.mMap = this;
        mHexagonMaps.add(hexagonMap);
    }

    void removeHexagonMap(HexagonMap hexagonMap) {
        mHexagonMaps.remove(hexagonMap);
    }

    public List<HexagonMap> getHexagonMaps() {
        return new ArrayList<>(mHexagonMaps);
    }

    /**
     * Only flips a flag and steps no frames, so the index changes only through
     * setHeatMapFrameAnimationIndex, while the Baidu SDK cycles heat-map frames itself.
     */
    public void startHeatMapFrameAnimation() {
        mHeatMapFrameAnimationRunning = true;
    }

    public void stopHeatMapFrameAnimation() {
        mHeatMapFrameAnimationRunning = false;
    }

    public boolean isHeatMapFrameAnimationRunning() {
        return mHeatMapFrameAnimationRunning;
    }

    public void setHeatMapFrameAnimationIndex(int index) {
        mHeatMapFrameAnimationIndex = index;
    }

    public int getHeatMapFrameAnimationIndex() {
        return mHeatMapFrameAnimationIndex;
    }

    /**
     * Package-private here, while the Baidu SDK's clear() is public. It detaches every overlay and
     * layer and resets the heat-map animation flag.
     */
    void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        for (HeatMap heatMap : mHeatMaps) {
            heatMap.mMap = null;
        }
        mHeatMaps.clear();
        for (HexagonMap hexagonMap : mHexagonMaps) {
            hexagonMap.mMap = null;
        }
        mHexagonMaps.clear();
        mHeatMapFrameAnimationRunning = false;
    }

    // ---------------------------------------------------------------- settings

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public void setCustomTrafficColor(String roadFractureColor, String roadSlowColor, String roadCongestedColor, String roadSeriousCongestedColor) {
        mCustomTrafficColors = new String[]{roadFractureColor, roadSlowColor, roadCongestedColor, roadSeriousCongestedColor};
    }

    public String[] getCustomTrafficColors() {
        return mCustomTrafficColors;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        mBaiduHeatMapEnabled = enabled;
    }

    public boolean isBaiduHeatMapEnabled() {
        return mBaiduHeatMapEnabled;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        mViewPadding.set(left, top, right, bottom);
    }

    public Rect getViewPadding() {
        return new Rect(mViewPadding);
    }

    public void showMapPoi(boolean show) {
        mShowMapPoi = show;
    }

    public boolean isShowMapPoi() {
        return mShowMapPoi;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mMyLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return mMyLocationConfiguration;
    }

    // ---------------------------------------------------------------- events

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
        mMapDoubleClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        mPolylineClickListener = listener;
    }

    void onLoaded() {
        if (mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * Picks the nearest visible marker, else polyline, within 20 dp, with a later overlay winning
     * a tie, and otherwise reports a map click. onMapPoiClick is never called and the listeners'
     * boolean results are ignored, whereas the Baidu SDK also reports taps on map POIs.
     */
    void onTap(float x, float y) {
        float radius = CLICK_RADIUS_DP * mMapView.getResources().getDisplayMetrics().density;
        Marker marker = null;
        Polyline polyline = null;
        double markerDistance = radius;
        double polylineDistance = radius;
        for (Overlay overlay : new ArrayList<>(mOverlays)) {
            if (!overlay.isVisible()) {
                continue;
            }
            if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                double distance = distanceToMarker((Marker) overlay, x, y);
                if (distance <= markerDistance) {
                    markerDistance = distance;
                    marker = (Marker) overlay;
                }
            } else if (overlay instanceof Polyline) {
                double distance = distanceToLine(((Polyline) overlay).mPoints, x, y);
                if (distance <= polylineDistance) {
                    polylineDistance = distance;
                    polyline = (Polyline) overlay;
                }
            }
        }
        if (marker != null && mMarkerClickListener != null) {
            mMarkerClickListener.onMarkerClick(marker);
        } else if (polyline != null && mPolylineClickListener != null) {
            mPolylineClickListener.onPolylineClick(polyline);
        } else if (mMapClickListener != null) {
            mMapClickListener.onMapClick(toLatLng(x, y));
        }
    }

    void onDoubleTap(float x, float y) {
        if (mMapDoubleClickListener != null) {
            mMapDoubleClickListener.onMapDoubleClick(toLatLng(x, y));
        }
    }

    void onLongPress(float x, float y) {
        if (mMapLongClickListener != null) {
            mMapLongClickListener.onMapLongClick(toLatLng(x, y));
        }
    }

    // The icon is drawn at the position, shifted by its anchor (fractions of its size): a tap on it or near it hits.
    private double distanceToMarker(Marker marker, float x, float y) {
        PointF p = toScreen(marker.mPosition);
        BitmapDescriptor icon = marker.mIcon != null ? marker.mIcon
                : marker.mIcons != null && !marker.mIcons.isEmpty() ? marker.mIcons.get(0) : null;
        int w = icon != null ? icon.getBitmap().getWidth() : 0;
        int h = icon != null ? icon.getBitmap().getHeight() : 0;
        float left = p.x - marker.mAnchorX * w;
        float top = p.y - marker.mAnchorY * h;
        return Math.hypot(Math.max(0, Math.max(left - x, x - left - w)), Math.max(0, Math.max(top - y, y - top - h)));
    }

    private double distanceToLine(List<LatLng> points, float x, float y) {
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < points.size(); i++) {
            if (points.get(i) == null || points.get(i + 1) == null) {
                continue;
            }
            PointF a = toScreen(points.get(i));
            PointF b = toScreen(points.get(i + 1));
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            best = Math.min(best, Math.hypot(a.x + t * dx - x, a.y + t * dy - y));
        }
        return best;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapDoubleClickListener {
        void onMapDoubleClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }
}
