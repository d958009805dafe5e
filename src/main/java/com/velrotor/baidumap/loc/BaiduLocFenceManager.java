/*
 * Wraps one process-wide geofence client for a uni-app JS bridge. initFence builds the client,
 * applies trigger settings, registers a broadcast receiver and creates the pending intent; the
 * setters and add/remove methods do nothing until that has happened. Fences are added from JSON
 * whose keys pick one of several SDK overloads: polygon, keyword in a city, keyword around a
 * point, plain keyword, or circle. Results return two ways: the SDK calls onGeoFenceCreateFinished
 * after an add, and fence status broadcasts reach the receiver. Both are turned into JSON and
 * handed to the single JS callback stored by setGeoFenceListener, so that callback must be set for
 * any result to reach script.
 */
package com.velrotor.baidumap.loc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.geofence.GeoFence;
import com.baidu.geofence.GeoFenceClient;
import com.baidu.geofence.GeoFenceListener;
import com.baidu.geofence.model.DPoint;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地理围栏
 */
public class BaiduLocFenceManager implements GeoFenceListener {
    private static BaiduLocFenceManager instance;

    private BaiduLocFenceManager(){}

    /**
     * Lazily creates the single instance with double-checked locking; the inner check stops two
     * threads that both saw null from each building a manager.
     */
    public static BaiduLocFenceManager getInstance() {
        if (instance == null) {
            synchronized (BaiduLocFenceManager.class) {
                if (instance == null) {
                    instance = new BaiduLocFenceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until initFence and again after unInitFence; every setter and add/remove method checks
     * it and silently does nothing while it is null.
     */
    private GeoFenceClient mGeoFenceClient = null;

    /**
     * Invoked with invokeAndKeepAlive, so one JS callback receives every create and status event
     * until it is replaced; while null, events are built and dropped.
     */
    private UniJSCallback mGeoFenceCallback = null;

    /**
     * 自定义action，后面作为参数工程添加围栏的返回参数，所以必须保证唯一性
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    /**
     * Only the first call per client lifetime does anything: a second call while the client exists
     * ignores param, so later activateAction or stayTime changes must go through the setters. The
     * context builds the client and registers the receiver, and unInitFence later needs one that
     * can unregister that receiver.
     */
    public void initFence(Context applicationContext, JSONObject param) {
        if (mGeoFenceClient == null) {
            mGeoFenceClient = new GeoFenceClient(applicationContext.getApplicationContext());
            mGeoFenceClient.setGeoFenceListener(this);
            // 默认触发行为
            mGeoFenceClient.setActivateAction(7);
            if (param != null) {
                if (param.containsKey("activateAction")) {
                    mGeoFenceClient.setActivateAction(param.getIntValue("activateAction"));
                }
                if (param.containsKey("stayTime")) {
                    mGeoFenceClient.setStayTime(param.getIntValue("stayTime"));
                }
            }
            // 注册围栏广播接收器，在本Receiver中的onReceive方法中可以获取围栏回调信息
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(GEOFENCE_BROADCAST_ACTION);
            // On API 33 and above the receiver must be registered with an export flag;
            // RECEIVER_NOT_EXPORTED keeps other apps from sending to it, and older versions use
            // the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                applicationContext.registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                applicationContext.registerReceiver(mGeoFenceReceiver, filter);
            }
            // 创建pendingIntent
            mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
        }

    }

    /**
     * Removes every fence, drops the client so the next initFence builds a fresh one with new
     * settings, then unregisters the receiver. When not initialized it does nothing, so a repeated
     * call will not unregister twice.
     */
    public void unInitFence(Context applicationContext) {
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
            mGeoFenceClient = null;
            applicationContext.unregisterReceiver(mGeoFenceReceiver);
        }
    }

    public void setActivateAction(int activateAction) {
        if (mGeoFenceClient != null) {
            mGeoFenceClient.setActivateAction(activateAction);
        }
    }

    /**
     * The counts are forwarded unchanged; no range check is made here.
     */
    public void setTriggerCount(int inTriggerCount, int outTriggerCount, int stayTriggerCount) {
        if (mGeoFenceClient != null) {
            mGeoFenceClient.setTriggerCount(inTriggerCount, outTriggerCount, stayTriggerCount);
        }
    }

    public void setStayTime(int stayTime) {
        if (mGeoFenceClient != null) {
            mGeoFenceClient.setStayTime(stayTime);
        }
    }

    public void setGeoFenceAble(String customId, boolean isAble) {
        if (mGeoFenceClient != null) {
            mGeoFenceClient.setGeoFenceAble(customId, isAble);
        }
    }

    /**
     * Picks an overload by which keys are present, in a fixed order. "points" wins over everything
     * (polygon). Otherwise "keyword" with "city" searches a city, "keyword" with "point" searches
     * around a point, and "keyword" alone uses the keyword-only overload. Without "keyword", a
     * circle needs both "point" and "radius". Any other shape adds nothing and reports nothing.
     * For example, {keyword, city, point} takes the city branch and ignores point.
     */
    public void addGeoFence(JSONObject param) {
        if (param == null || mGeoFenceClient == null) {
            return;
        }
        // 统一的回调id
        String customId = param.getString("customId");
        if (param.containsKey("points")) {
            JSONArray jsonArray = param.getJSONArray("points");
            ArrayList<DPoint> points = convertToDPoints(jsonArray);
            String coordType = param.getString("coorType");
            mGeoFenceClient.addGeoFence(points, coordType, customId);
        } else {
            if (param.containsKey("keyword")) {
                String keyword = param.getString("keyword");
                if (param.containsKey("city")) {
                    String poiType = param.getString("poiType");
                    String city = param.getString("city");
                    // getIntValue yields 0 when "size" is absent, and that 0 is passed to the SDK
                    // as is.
                    int size = param.getIntValue("size");
                    mGeoFenceClient.addGeoFence(keyword, poiType, city, size,customId);
                } else if (param.containsKey("point")) {
                    String poiType = param.getString("poiType");
                    int size = param.getIntValue("size");
                    JSONObject dPoint = param.getJSONObject("point");
                    DPoint center = convertToDPoint(dPoint);
                    // 传入的坐标系
                    String coordType = param.getString("coorType");
                    // 围栏半径
                    float radius = param.getFloatValue("aroundRadius");
                    mGeoFenceClient.addGeoFence(keyword, poiType, center, coordType, radius, size, customId);
                } else {
                    mGeoFenceClient.addGeoFence(keyword, customId);
                }
            } else {
                // 圆形围栏
                // 先判断是否包含中心点
                if (param.containsKey("point")) {
                    // A point without a radius is skipped silently, so no create callback follows.
                    if (param.containsKey("radius")) {
                        JSONObject dPoint = param.getJSONObject("point");
                        DPoint center = convertToDPoint(dPoint);
                        String coordType = param.getString("coorType");
                        float radius = param.getFloatValue("radius");
                        mGeoFenceClient.addGeoFence(center,coordType, radius, customId);
                    }
                }
            }

        }
    }

    /**
     * A null param removes every fence. Otherwise "customId" is checked before "fenceId", so when
     * both are present only the custom id match runs. A param with neither key also removes
     * everything. Each loop removes every fence whose id matches, not just the first.
     */
    public void removeGeoFence(JSONObject param) {
        if (mGeoFenceClient == null) {
            return;
        }
        if (param == null) {
            mGeoFenceClient.removeGeoFence();
            return;
        }
        if (param.containsKey("customId")) {
            String customId = param.getString("customId");
            List<GeoFence> allFences = mGeoFenceClient.getAllGeoFence();
            if (allFences != null && allFences.size() > 0) {
                for (GeoFence fence : allFences) {
                    // The parameter is on the left of equals, so fences whose own custom id is
                    // null are skipped rather than matched.
                    if (customId.equals(fence.getCustomId())) {
                        mGeoFenceClient.removeGeoFence(fence);
                    }
                }
            }
            // Returns even when nothing matched, so an unknown customId removes nothing instead of
            // falling through to remove-all.
            return;
        }
        if (param.containsKey("fenceId")) {
            String fenceId = param.getString("fenceId");
            List<GeoFence> allFences = mGeoFenceClient.getAllGeoFence();
            if (allFences != null && allFences.size() > 0) {
                for (GeoFence fence : allFences) {
                    if (fenceId.equals(fence.getFenceId())) {
                        mGeoFenceClient.removeGeoFence(fence);
                    }
                }
            }
            return;
        }
        mGeoFenceClient.removeGeoFence();
    }

    /**
     * A null or empty array gives an empty list, never null. Each element goes through
     * convertToDPoint, so a null element becomes a (0, 0) point rather than being skipped.
     */
    public static ArrayList<DPoint> convertToDPoints(JSONArray jsonArray) {
        ArrayList<DPoint> points = new ArrayList<>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DPoint point = convertToDPoint(jsonObject);
                points.add(point);
            }
        }
        return points;
    }

    /**
     * A null object or a missing key leaves that coordinate at 0; for example, {latitude: 39.9}
     * yields DPoint(39.9, 0).
     */
    public static DPoint convertToDPoint(JSONObject jsonObject) {
        double latitude = 0;
        double longitude = 0;
        if (jsonObject != null) {
            latitude = jsonObject.getDoubleValue("latitude");
            longitude = jsonObject.getDoubleValue("longitude");
        }
        return new DPoint(latitude, longitude);
    }

    /**
     * A null or empty list gives an empty JSONArray; both the create callback and getAllGeoFence
     * pass it on as is.
     */
    public static JSONArray convertGeoFences(List<GeoFence> fences) {
        JSONArray jsonArray = new JSONArray();
        if (fences != null && fences.size() > 0) {
            for (GeoFence fence : fences) {
                JSONObject jsonObject = convertGeoFence(fence);
                jsonArray.add(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * A null fence gives an empty object, as when a broadcast bundle carries no fence parcel. SDK
     * objects (center, location, POI item, points) go through JSON.toJSON so nested values become
     * JSON types.
     */
    public static JSONObject convertGeoFence(GeoFence fence) {
        JSONObject jsonObject = new JSONObject();
        if (fence != null) {
            //在什么状态下触发围栏
            jsonObject.put("activatesAction", fence.getActivatesAction());
            //围栏中心点
            jsonObject.put("center", JSON.toJSON(fence.getCenter()));
            //收到系统位置变化广播时的位置对象
            jsonObject.put("currentLocation", JSON.toJSON(fence.getCurrentLocation()));
            //客户自定义ID
            jsonObject.put("customId", fence.getCustomId());
            jsonObject.put("endTimeMillis", fence.getEndTimeMillis());
            //围栏ID
            jsonObject.put("fenceId", fence.getFenceId());
            //在fence内的次数
            jsonObject.put("inTriggerCount", fence.getInTriggerCount());
            //关键字
            jsonObject.put("keyWord", fence.getKeyWord());
            //在fence外的次数
            jsonObject.put("outTriggerCount", fence.getOutTriggerCount());
            //产生此关键字围栏的poi对象
            jsonObject.put("poiItem", JSON.toJSON(fence.getPoiItem()));
            //多边形围栏的顶点坐标
            jsonObject.put("points", JSON.toJSON(fence.getPoints()));
            //半径
            jsonObject.put("radius", fence.getRadius());
            //围栏行政区域
            jsonObject.put("region", fence.getRegion());
            //创建的起始时间
            jsonObject.put("startTimeMillis", fence.getStartTimeMillis());
            //围栏的状态
            jsonObject.put("status", fence.getStatus());
            //停留的等待时间
            jsonObject.put("stayTime", fence.getStayTime());
            //停留的触发次数
            jsonObject.put("stayTriggerCount", fence.getStayTriggerCount());
            //围栏类型
            jsonObject.put("type", fence.getType());
            //是否可用
            jsonObject.put("isAble", fence.isAble());
            //是否在围栏内
            jsonObject.put("isIn", fence.isIn());
            jsonObject.put("isOneSecond", fence.isOneSecond());
            //是否在围栏外
            jsonObject.put("isOut", fence.isOut());
            // 是否发送了触发行为
            jsonObject.put("isSend", fence.isSend());
        }
        return jsonObject;
    }

    /**
     * Built once as a field, so the same receiver instance is registered in initFence and
     * unregistered in unInitFence; unregistering needs that identity.
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (GEOFENCE_BROADCAST_ACTION.equals(action)) {
                JSONObject result = new JSONObject();
                //解析broadcast返回参数
                Bundle bundle = intent.getExtras();
                // The bundle keys "1" to "5" are mapped into named fields; a broadcast without
                // extras still produces a callback with an empty data object. The key here is
                // lower-case "fenceid", unlike the "fenceId" used by convertGeoFence and
                // removeGeoFence.
                if (bundle != null) {
                    result.put("status", bundle.getInt("3"));
                    result.put("customId", bundle.getString("2"));
                    result.put("fenceid", bundle.getString("1"));
                    result.put("location_errorcode", bundle.getInt("4"));
                    GeoFence fence = bundle.getParcelable("5");
                    result.put("fence", convertGeoFence(fence));
                }
                onFenceCallback("onGeoFenceStatus", result);
            }
        }
    };

    /**
     * Wraps every event as {type, data} so one JS callback can tell create results from status
     * changes by type.
     */
    private void onFenceCallback(String type, Object data) {
        Map map = new HashMap();
        map.put("type", type);
        map.put("data", data);
        if (mGeoFenceCallback != null) {
            mGeoFenceCallback.invokeAndKeepAlive(map);
        }
    }

    /**
     * Called by the SDK after an add.
     */
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
        // errorCode and customId are passed through unchanged; the fence list becomes an array,
        // which is empty when the SDK gives null or no fences.
        JSONObject result = new JSONObject();
        JSONArray jsonArray = convertGeoFences(geoFenceList);
        result.put("geoFenceList", jsonArray);
        result.put("errorCode", errorCode);
        result.put("customId", customId);
        onFenceCallback("onGeoFenceCreateFinished", result);
    }

    /**
     * Lets the module call SDK methods directly; returns null before initFence or after
     * unInitFence, so callers must check.
     */
    public GeoFenceClient getGeoFenceClient() {
        return mGeoFenceClient;
    }

    /**
     * Replaces any earlier callback, and null stops events reaching script. It can be called
     * before initFence, since it does not touch the client.
     */
    public void setGeoFenceListener(UniJSCallback geoFenceCallback) {
        this.mGeoFenceCallback = geoFenceCallback;
    }

}
