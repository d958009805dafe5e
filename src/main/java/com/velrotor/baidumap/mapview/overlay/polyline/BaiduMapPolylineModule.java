/*
 * Lets uni-app JavaScript change polyline overlays that are already on a map, each identified by
 * an id string. Each method fetches the line from the shared BaiduMapOverlayManager singleton and
 * then reads or updates one property on it. An unknown id makes the setters silently do nothing.
 * BaiduMapConverter handles the conversions: point arrays in and out, and texture options into a
 * bitmap descriptor.
 */
package com.velrotor.baidumap.mapview.overlay.polyline;

import android.graphics.Color;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Polyline;
import com.velrotor.baidumap.BaiduMapConverter;
import com.velrotor.baidumap.mapview.overlay.BaiduMapOverlayManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 文 件 名: BaiduMapPolylineModule
 * 文件描素: 线
 */
public class BaiduMapPolylineModule extends UniModule {

    /**
     * This is the single lookup path, so the null check that follows it in each method is what
     * protects every caller against a removed line.
     */
    private Polyline getPolyline(String polylineId) {
        return BaiduMapOverlayManager.getInstance().getPolyline(polylineId);
    }

    @UniJSMethod
    public void setPoints(String polylineId, JSONArray points) {
        Polyline polyline = getPolyline(polylineId);
        if (polyline != null) {
            polyline.setPoints(BaiduMapConverter.convertToLatLngs(points));
        }
    }

    /**
     * This getter runs with uiThread = false so that it can return a value to JavaScript, while
     * the setters keep the default.
     */
    @UniJSMethod(uiThread = false)
    public JSONArray getPoints(String polylineId) {
        Polyline polyline = getPolyline(polylineId);
        // Callers always get an array back: an empty JSONArray stands in for a missing line,
        // whereas the polygon module returns null here.
        return polyline != null ? BaiduMapConverter.convertLatLngs(polyline.getPoints()) : new JSONArray();
    }

    @UniJSMethod
    public void setDottedLine(String polylineId, boolean dottedLine) {
        Polyline polyline = getPolyline(polylineId);
        if (polyline != null) {
            polyline.setDottedLine(dottedLine);
        }
    }

    @UniJSMethod
    public void setColor(String polylineId, String color) {
        Polyline polyline = getPolyline(polylineId);
        if (polyline != null) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as
            // "red-ish". Only "#RRGGBB", "#AARRGGBB" and the colour names it knows get through.
            polyline.setColor(Color.parseColor(color));
        }
    }

    @UniJSMethod
    public void setTexture(String polylineId, JSONObject options) {
        Polyline polyline = getPolyline(polylineId);
        if (polyline != null) {
            // The JSON options are turned into a bitmap descriptor by BaiduMapConverter, and the
            // line is then drawn with that image instead of a plain colour.
            polyline.setTexture(BaiduMapConverter.convertToBitmapDescriptor(options));
        }
    }

    @UniJSMethod
    public void setGeodesic(String polylineId, boolean geodesic) {
        Polyline polyline = getPolyline(polylineId);
        if (polyline != null) {
            polyline.setGeodesic(geodesic);
        }
    }

    @UniJSMethod
    public void setWidth(String polylineId, int width) {
        Polyline polyline = getPolyline(polylineId);
        if (polyline != null) {
            // The width is an int passed straight to the SDK, with no range check at this point.
            polyline.setWidth(width);
        }
    }

    @UniJSMethod
    public void setVisible(String polylineId, boolean visible) {
        Polyline polyline = getPolyline(polylineId);
        if (polyline != null) {
            polyline.setVisible(visible);
        }
    }

    @UniJSMethod
    public void setZIndex(String polylineId, int zIndex) {
        Polyline polyline = getPolyline(polylineId);
        if (polyline != null) {
            polyline.setZIndex(zIndex);
        }
    }

}
