/*
 * Lets JS read and change circles that are already on the map, addressed by id. Each method looks
 * the circle up in the shared BaiduMapOverlayManager and converts JSON arguments through
 * BaiduMapConverter before calling the SDK Circle. The circle must have been added under that id
 * beforehand, since nothing here creates one.
 */
package com.velrotor.baidumap.mapview.overlay.circle;

import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Circle;
import com.velrotor.baidumap.BaiduMapConverter;
import com.velrotor.baidumap.mapview.overlay.BaiduMapOverlayManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 文 件 名: BaiduMapCircleModule
 * 文件描素: 圆
 */
public class BaiduMapCircleModule extends UniModule {

    /**
     * Looks the circle up by id in the shared overlay manager; null when the id is unknown, and
     * every method below then does nothing.
     */
    private Circle getCircle(String circleId) {
        return BaiduMapOverlayManager.getInstance().getCircle(circleId);
    }

    /**
     * uiThread = false keeps this getter off the UI-thread hop, so its JSON result goes straight
     * back to the caller; an unknown id returns null.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject getCenter(String circleId) {
        Circle circle = getCircle(circleId);
        return circle != null ? BaiduMapConverter.convertLatLng(circle.getCenter()) : null;
    }

    @UniJSMethod
    public void setCenter(String circleId, JSONObject center) {
        Circle circle = getCircle(circleId);
        if (circle != null) {
            // The center uses the same LatLng conversion that the other overlay modules use for
            // points.
            circle.setCenter(BaiduMapConverter.convertToLatLng(center));
        }
    }

    @UniJSMethod
    public void setRadius(String circleId, int radius) {
        Circle circle = getCircle(circleId);
        if (circle != null) {
            circle.setRadius(radius);
        }
    }

    @UniJSMethod
    public void setFillColor(String circleId, String color) {
        Circle circle = getCircle(circleId);
        if (circle != null) {
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color; any other string
            // throws IllegalArgumentException out of this call, and the circle is left unchanged.
            circle.setFillColor(Color.parseColor(color));
        }
    }

    @UniJSMethod
    public void setStroke(String circleId, JSONObject options) {
        Circle circle = getCircle(circleId);
        if (circle != null) {
            // The whole stroke (width and color together) is replaced by the one built from
            // options.
            circle.setStroke(BaiduMapConverter.convertToStroke(options));
        }
    }

    @UniJSMethod
    public void setVisible(String circleId, boolean visible) {
        Circle circle = getCircle(circleId);
        if (circle != null) {
            circle.setVisible(visible);
        }
    }

    @UniJSMethod
    public void setZIndex(String circleId, int zIndex) {
        Circle circle = getCircle(circleId);
        if (circle != null) {
            circle.setZIndex(zIndex);
        }
    }
}
