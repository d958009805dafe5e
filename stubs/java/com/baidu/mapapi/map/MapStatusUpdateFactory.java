// Stand-in for the Baidu map SDK's map status update factory: builds the camera changes BaiduMap applies.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Builds each camera change as a MapStatusUpdate tagged with its kind, carrying a position,
 * bounds, status, zoom value or pixel array for BaiduMap to apply. The bounds-fitting overloads
 * and zoomIn() and zoomOut() all delegate to the core builders.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.NEW_LAT_LNG);
        update.latLng = latLng;
        return update;
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0, 0, 0);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.FIT_BOUNDS_SIZE);
        update.bounds = bounds;
        update.pixels = new int[]{width, height, 0, 0};
        return update;
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.FIT_BOUNDS);
        update.bounds = bounds;
        update.pixels = new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
        return update;
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.NEW_LAT_LNG_ZOOM);
        update.latLng = latLng;
        update.zoom = zoom;
        return update;
    }

    public static MapStatusUpdate newLatLngZoom(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return newLatLngBounds(bounds, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.NEW_MAP_STATUS);
        update.status = status;
        return update;
    }

    public static MapStatusUpdate scrollBy(int xPixel, int yPixel) {
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.SCROLL_BY);
        update.pixels = new int[]{xPixel, yPixel, 0, 0};
        return update;
    }

    public static MapStatusUpdate zoomBy(float amount) {
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.ZOOM_BY);
        update.zoom = amount;
        return update;
    }

    public static MapStatusUpdate zoomBy(float amount, Point focus) {
        // The focus is a pixel point: without a projection the target stays where it is.
        return zoomBy(amount);
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        MapStatusUpdate update = new MapStatusUpdate(MapStatusUpdate.ZOOM_TO);
        update.zoom = zoom;
        return update;
    }
}
