/*
 * Lets JS read and change markers that are already on the map, addressed by id. Each method looks
 * the marker up in the shared BaiduMapOverlayManager and converts JSON arguments through
 * BaiduMapConverter before calling the SDK Marker. Nothing here creates or removes a marker, so
 * the id must already be registered.
 */
package com.velrotor.baidumap.mapview.overlay.marker;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Marker;
import com.velrotor.baidumap.BaiduMapConverter;
import com.velrotor.baidumap.mapview.overlay.BaiduMapOverlayManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 文 件 名: BaiduMapMarkerModule
 * 文件描素: 点标注
 */
public class BaiduMapMarkerModule extends UniModule {

    /**
     * Looks the marker up by id in the shared overlay manager; null when the id is unknown, and
     * every method below then does nothing.
     */
    private Marker getMarker(String markerId) {
        return BaiduMapOverlayManager.getInstance().getMarker(markerId);
    }

    /**
     * Like the circle getter, this runs with uiThread = false so that the position comes back as
     * the return value; an unknown id returns null.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject getPosition(String markerId) {
        Marker marker = getMarker(markerId);
        return marker != null ? BaiduMapConverter.convertLatLng(marker.getPosition()) : null;
    }

    @UniJSMethod
    public void setPosition(String markerId, JSONObject position) {
        Marker marker = getMarker(markerId);
        if (marker != null) {
            // The position jumps at once; moving smoothly is handled by the move-marker module for
            // markers wrapped under the same id.
            marker.setPosition(BaiduMapConverter.convertToLatLng(position));
        }
    }

    /**
     * icon takes the same form as addMarker's "icon": {image, imageWidth, imageHeight}.
     */
    @UniJSMethod
    public void setIcon(String markerId, JSONObject icon) {
        Marker marker = getMarker(markerId);
        if (marker != null) {
            // The bitmap descriptor is built anew from the icon object on each call, so the image
            // is decoded again even if it has not changed.
            marker.setIcon(BaiduMapConverter.convertToBitmapDescriptor(icon));
        }
    }

    @UniJSMethod
    public void setRotate(String markerId, float rotate) {
        Marker marker = getMarker(markerId);
        if (marker != null) {
            // The float comes straight from JS and is passed to the SDK without any range check.
            marker.setRotate(rotate);
        }
    }

    @UniJSMethod
    public void setAlpha(String markerId, float alpha) {
        Marker marker = getMarker(markerId);
        if (marker != null) {
            // Alpha is passed through unchecked, so range handling is left to the SDK marker.
            marker.setAlpha(alpha);
        }
    }

    @UniJSMethod
    public void setVisible(String markerId, boolean visible) {
        Marker marker = getMarker(markerId);
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @UniJSMethod
    public void setZIndex(String markerId, int zIndex) {
        Marker marker = getMarker(markerId);
        if (marker != null) {
            marker.setZIndex(zIndex);
        }
    }
}
