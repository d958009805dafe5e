/*
 * Lets uni-app JavaScript read and change polygon overlays that are already on a map, each
 * identified by an id string. Every method looks the polygon up in the shared
 * BaiduMapOverlayManager singleton and then acts on it. An id with no match makes the setters do
 * nothing and makes getPoints return null. BaiduMapConverter turns point arrays into map
 * coordinates and back, and builds the stroke from an options object.
 */
package com.velrotor.baidumap.mapview.overlay.polygon;

import android.graphics.Color;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Polygon;
import com.velrotor.baidumap.BaiduMapConverter;
import com.velrotor.baidumap.mapview.overlay.BaiduMapOverlayManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 文 件 名: BaiduMapPolygonModule
 * 文件描素: 多边形
 */
public class BaiduMapPolygonModule extends UniModule {

    /**
     * Every public method goes through this lookup, so a removed or unknown id makes that call a
     * no-op and does not throw.
     */
    private Polygon getPolygon(String polygonId) {
        return BaiduMapOverlayManager.getInstance().getPolygon(polygonId);
    }

    /**
     * This is the only method here declared with uiThread = false, because it is the only one that
     * returns a value to JavaScript.
     */
    @UniJSMethod(uiThread = false)
    public JSONArray getPoints(String polygonId) {
        Polygon polygon = getPolygon(polygonId);
        // A missing polygon gives null, not an empty array. The polyline module's getPoints
        // returns an empty array in the same case.
        return polygon != null ? BaiduMapConverter.convertLatLngs(polygon.getPoints()) : null;
    }

    @UniJSMethod
    public void setPoints(String polygonId, JSONArray points) {
        Polygon polygon = getPolygon(polygonId);
        if (polygon != null) {
            polygon.setPoints(BaiduMapConverter.convertToLatLngs(points));
        }
    }

    @UniJSMethod
    public void setFillColor(String polygonId, String color) {
        Polygon polygon = getPolygon(polygonId);
        if (polygon != null) {
            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and a few colour names. For
            // example, "#80FF0000" is a half-transparent red. Any other string throws
            // IllegalArgumentException, which is not caught here.
            polygon.setFillColor(Color.parseColor(color));
        }
    }

    @UniJSMethod
    public void setStroke(String polygonId, JSONObject options) {
        Polygon polygon = getPolygon(polygonId);
        if (polygon != null) {
            polygon.setStroke(BaiduMapConverter.convertToStroke(options));
        }
    }

    @UniJSMethod
    public void setVisible(String polygonId, boolean visible) {
        Polygon polygon = getPolygon(polygonId);
        if (polygon != null) {
            polygon.setVisible(visible);
        }
    }

    @UniJSMethod
    public void setZIndex(String polygonId, int zIndex) {
        Polygon polygon = getPolygon(polygonId);
        if (polygon != null) {
            polygon.setZIndex(zIndex);
        }
    }
}
