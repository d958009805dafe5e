/*
 * Exposes the geofence features to uni-app script: each UniJSMethod is callable from JS and goes
 * through the shared BaiduLocFenceManager. Some methods pass their JSON straight to manager
 * methods. The add*Fence variants, pause/resume and the queries instead take the manager's client
 * and call its SDK overloads directly, using the manager's static converters for points. Every
 * path reaches the one singleton client, so initFence must run before any add, pause or query has
 * an effect.
 */
package com.velrotor.baidumap.loc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.geofence.GeoFence;
import com.baidu.geofence.GeoFenceClient;
import com.baidu.geofence.model.DPoint;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理围栏
 */
public class BaiduLocFenceModule extends UniModule {

    @UniJSMethod
    public void initFence(JSONObject param) {
        // The current uni instance's context is used both to build the client and to register the
        // broadcast receiver; unInitFence passes a context from the same source to unregister it.
        BaiduLocFenceManager.getInstance().initFence(mUniSDKInstance.getContext(), param);
    }

    @UniJSMethod
    public void unInitFence() {
        BaiduLocFenceManager.getInstance().unInitFence(mUniSDKInstance.getContext());
    }

    @UniJSMethod
    public void setGeoFenceListener(UniJSCallback callback) {
        // The manager keeps this callback alive and reuses it for every event, so one registration
        // serves all later create and status results.
        BaiduLocFenceManager.getInstance().setGeoFenceListener(callback);
    }

    @UniJSMethod
    public void setActivateAction(int activateAction) {
        BaiduLocFenceManager.getInstance().setActivateAction(activateAction);
    }

    @UniJSMethod
    public void setTriggerCount(int inTriggerCount, int outTriggerCount, int stayTriggerCount) {
        BaiduLocFenceManager.getInstance().setTriggerCount(inTriggerCount, outTriggerCount, stayTriggerCount);
    }

    @UniJSMethod
    public void setStayTime(int stayTime) {
        BaiduLocFenceManager.getInstance().setStayTime(stayTime);
    }

    @UniJSMethod
    public void setGeoFenceAble(String customId, boolean isAble) {
        BaiduLocFenceManager.getInstance().setGeoFenceAble(customId, isAble);
    }

    @UniJSMethod
    public void addGeoFence(JSONObject param) {
        BaiduLocFenceManager.getInstance().addGeoFence(param);
    }

    /**
     * Does the same as the "keyword" plus "city" branch of addGeoFence, but with typed arguments;
     * before initFence it does nothing.
     */
    @UniJSMethod
    public void addKeywordFence(String keyword, String poiType, String city, int size, String customId) {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        if (geoFenceClient != null) {
            geoFenceClient.addGeoFence(keyword, poiType, city, size, customId);
        }
    }

    @UniJSMethod
    public void addAroundFence(String keyword, String poiType, JSONObject point, String coorType, float radius, int size, String customId) {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        // A null point adds nothing; a point missing latitude or longitude still goes through with
        // 0 for that value.
        if (geoFenceClient != null && point != null) {
            DPoint dPoint = BaiduLocFenceManager.convertToDPoint(point);
            geoFenceClient.addGeoFence(keyword, poiType, dPoint, coorType, radius, size, customId);
        }
    }

    /**
     * Uses the two-argument overload, the same one addGeoFence uses for a keyword given with
     * neither city nor point.
     */
    @UniJSMethod
    public void addDistrictFence(String district, String customId) {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        if (geoFenceClient != null) {
            geoFenceClient.addGeoFence(district, customId);
        }
    }

    @UniJSMethod
    public void addCircleFence(JSONObject point, String coorType, float radius, String customId) {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        if (geoFenceClient != null && point != null) {
            DPoint dPoint = BaiduLocFenceManager.convertToDPoint(point);
            geoFenceClient.addGeoFence(dPoint, coorType, radius, customId);
        }
    }

    @UniJSMethod
    public void addPolygonFence(JSONArray pointsArray, String coordType, String customId) {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        // An empty pointsArray is not rejected here; it becomes an empty list that is still passed
        // to the SDK.
        if (geoFenceClient != null && pointsArray != null) {
            ArrayList<DPoint> points = BaiduLocFenceManager.convertToDPoints(pointsArray);
            geoFenceClient.addGeoFence(points, coordType, customId);
        }
    }

    @UniJSMethod
    public void removeGeoFence(JSONObject param) {
        BaiduLocFenceManager.getInstance().removeGeoFence(param);
    }

    /**
     * uiThread = false makes this a synchronous call that returns a value to JS. Before initFence
     * it returns null rather than an empty array, so script can tell "not initialized" from "no
     * fences".
     */
    @UniJSMethod(uiThread = false)
    public JSONArray getAllGeoFence() {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        if (geoFenceClient != null) {
            List<GeoFence> fences = geoFenceClient.getAllGeoFence();
            return BaiduLocFenceManager.convertGeoFences(fences);
        }
        return null;
    }

    @UniJSMethod
    public void pauseGeoFence() {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        if (geoFenceClient != null) {
            geoFenceClient.pauseGeoFence();
        }
    }

    @UniJSMethod
    public void resumeGeoFence() {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        if (geoFenceClient != null) {
            geoFenceClient.resumeGeoFence();
        }
    }

    /**
     * Reports true when no client exists, so an uninitialized manager looks the same as a paused
     * one.
     */
    @UniJSMethod(uiThread = false)
    public boolean isPause() {
        GeoFenceClient geoFenceClient = BaiduLocFenceManager.getInstance().getGeoFenceClient();
        if (geoFenceClient != null) {
            return geoFenceClient.isPause();
        }
        return true;
    }

}
