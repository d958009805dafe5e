// Stand-in for the Baidu geofence SDK's client: keeps fences built from the input and the POI list, and broadcasts status changes against the device's last known fix.
package com.baidu.geofence;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.geofence.model.DPoint;
import com.baidu.mapapi.model.StandInGeo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GeoFenceClient {

    // Activate-action bits, as the page passes them (7 = all three).
    private static final int ACTION_IN = 1;
    private static final int ACTION_OUT = 2;
    private static final int ACTION_STAYED = 4;

    private static final int ADD_SUCCESS = 0;
    private static final int ADD_ERROR_PARAMETER = 1;
    private static final int ADD_ERROR_NO_MATCH = 2;

    /** The device may move: while there are fences and the client is not paused, they are checked this often. */
    private static final long CHECK_PERIOD_MS = 5000;

    private static final float POI_FENCE_RADIUS = 1000f;
    private static final float DISTRICT_FENCE_RADIUS = 5000f;

    private static final AtomicInteger sNextFenceId = new AtomicInteger();

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<GeoFence> mFences = new CopyOnWriteArrayList<>();
    private GeoFenceListener mListener;
    private String mAction;
    private int mActivateAction = ACTION_IN | ACTION_OUT;
    private int mInTriggerLimit;
    private int mOutTriggerLimit;
    private int mStayTriggerLimit;
    /** Seconds inside a fence before it counts as stayed. */
    private int mStayTime = 600;
    private boolean mPaused;

    private final Runnable mCheck = this::checkFences;

    public GeoFenceClient(Context context) {
        mContext = context;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        mListener = listener;
    }

    public void setActivateAction(int activateAction) {
        mActivateAction = activateAction;
    }

    public void setStayTime(int stayTime) {
        mStayTime = stayTime;
    }

    /** Limits on broadcasts per fence for each status; 0 or less means no limit. */
    public void setTriggerCount(int inTriggerCount, int outTriggerCount, int stayTriggerCount) {
        mInTriggerLimit = inTriggerCount;
        mOutTriggerLimit = outTriggerCount;
        mStayTriggerLimit = stayTriggerCount;
    }

    public void createPendingIntent(String action) {
        mAction = action;
    }

    public void setGeoFenceAble(String customId, boolean able) {
        for (GeoFence fence : mFences) {
            if (TextUtils.equals(customId, fence.customId)) {
                fence.able = able;
            }
        }
    }

    public void pauseGeoFence() {
        mPaused = true;
        mHandler.removeCallbacks(mCheck);
    }

    public void resumeGeoFence() {
        mPaused = false;
        mHandler.post(mCheck);
    }

    public boolean isPause() {
        return mPaused;
    }

    public List<GeoFence> getAllGeoFence() {
        return new ArrayList<>(mFences);
    }

    public boolean removeGeoFence(GeoFence fence) {
        boolean removed = false;
        for (GeoFence kept : mFences) {
            if (fence != null && TextUtils.equals(kept.fenceId, fence.fenceId)) {
                removed |= mFences.remove(kept);
            }
        }
        return removed;
    }

    public void removeGeoFence() {
        mFences.clear();
        mHandler.removeCallbacks(mCheck);
    }

    /** Circle fence. */
    public void addGeoFence(DPoint center, String coordType, float radius, String customId) {
        // Every add in this stub ignores coordType and takes coordinates as given, while the SDK
        // reads them in the named coordinate system.
        if (center == null || radius <= 0) {
            fail(ADD_ERROR_PARAMETER, customId);
            return;
        }
        GeoFence fence = newFence(GeoFence.TYPE_ROUND, customId);
        fence.center = center;
        fence.radius = radius;
        finish(single(fence), customId);
    }

    /** Polygon fence; its centre is the mean of the vertices. */
    public void addGeoFence(List<DPoint> points, String coordType, String customId) {
        if (points == null || points.size() < 3) {
            fail(ADD_ERROR_PARAMETER, customId);
            return;
        }
        double lat = 0;
        double lng = 0;
        for (DPoint point : points) {
            lat += point.getLatitude();
            lng += point.getLongitude();
        }
        GeoFence fence = newFence(GeoFence.TYPE_POLYGON, customId);
        fence.points = new ArrayList<>(points);
        fence.center = new DPoint(lat / points.size(), lng / points.size());
        finish(single(fence), customId);
    }

    /** Keyword fences: circles around POIs whose name or tag holds the keyword, within the city. */
    public void addGeoFence(String keyword, String poiType, String city, int size, String customId) {
        if (TextUtils.isEmpty(keyword)) {
            fail(ADD_ERROR_PARAMETER, customId);
            return;
        }
        // This stub matches keyword text against the name and tag of a fixed local POI list, where
        // the SDK runs a POI search online.
        List<GeoFence> created = new ArrayList<>();
        for (JSONObject poi : StandInGeo.pois()) {
            if (size > 0 && created.size() >= size) {
                break;
            }
            if (matchesKeyword(poi, keyword, poiType) && (TextUtils.isEmpty(city)
                    || has(poi.getString("city"), city) || has(poi.getString("area"), city))) {
                created.add(newPoiFence(poi, keyword, customId));
            }
        }
        finishOrNoMatch(created, customId);
    }

    /** Around fences: circles around the POIs of the keyword within radius of the centre, nearest first. */
    public void addGeoFence(String keyword, String poiType, DPoint center, String coordType, float radius, int size, String customId) {
        if (TextUtils.isEmpty(keyword) || center == null || radius <= 0) {
            fail(ADD_ERROR_PARAMETER, customId);
            return;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : StandInGeo.pois()) {
            if (matchesKeyword(poi, keyword, poiType) && StandInGeo.distance(center.getLatitude(), center.getLongitude(),
                    poi.getDoubleValue("latitude"), poi.getDoubleValue("longitude")) <= radius) {
                found.add(poi);
            }
        }
        found.sort(Comparator.comparingDouble(poi -> StandInGeo.distance(center.getLatitude(), center.getLongitude(),
                poi.getDoubleValue("latitude"), poi.getDoubleValue("longitude"))));
        List<GeoFence> created = new ArrayList<>();
        for (JSONObject poi : found) {
            if (size > 0 && created.size() >= size) {
                break;
            }
            created.add(newPoiFence(poi, keyword, customId));
        }
        finishOrNoMatch(created, customId);
    }

    /** District fences: one circle per matching city or area, centred on the mean of its POIs. */
    public void addGeoFence(String district, String customId) {
        if (TextUtils.isEmpty(district)) {
            fail(ADD_ERROR_PARAMETER, customId);
            return;
        }
        Map<String, List<JSONObject>> regions = new LinkedHashMap<>();
        for (JSONObject poi : StandInGeo.pois()) {
            String area = poi.getString("area");
            String city = poi.getString("city");
            String region = has(area, district) ? area : has(city, district) ? city : null;
            if (region != null) {
                regions.computeIfAbsent(region, key -> new ArrayList<>()).add(poi);
            }
        }
        List<GeoFence> created = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> entry : regions.entrySet()) {
            double lat = 0;
            double lng = 0;
            for (JSONObject poi : entry.getValue()) {
                lat += poi.getDoubleValue("latitude");
                lng += poi.getDoubleValue("longitude");
            }
            int count = entry.getValue().size();
            GeoFence fence = newFence(GeoFence.TYPE_DISTRICT, customId);
            fence.center = new DPoint(lat / count, lng / count);
            // This stub makes a district fence a 5000 m circle around the mean of the district's
            // POIs, while the SDK fences the district by its boundary.
            fence.radius = DISTRICT_FENCE_RADIUS;
            fence.keyWord = district;
            fence.region = entry.getKey();
            created.add(fence);
        }
        finishOrNoMatch(created, customId);
    }

    private GeoFence newFence(int type, String customId) {
        GeoFence fence = new GeoFence();
        fence.fenceId = String.valueOf(sNextFenceId.incrementAndGet());
        fence.customId = customId;
        fence.type = type;
        fence.activatesAction = mActivateAction;
        fence.stayTime = mStayTime;
        fence.startTimeMillis = System.currentTimeMillis();
        return fence;
    }

    private GeoFence newPoiFence(JSONObject poi, String keyword, String customId) {
        GeoFence fence = newFence(GeoFence.TYPE_POI, customId);
        fence.center = new DPoint(poi.getDoubleValue("latitude"), poi.getDoubleValue("longitude"));
        fence.radius = POI_FENCE_RADIUS;
        fence.keyWord = keyword;
        fence.region = poi.getString("city");
        fence.poiItem = (JSONObject) poi.clone();
        return fence;
    }

    private static List<GeoFence> single(GeoFence fence) {
        List<GeoFence> list = new ArrayList<>();
        list.add(fence);
        return list;
    }

    private void finishOrNoMatch(List<GeoFence> created, String customId) {
        if (created.isEmpty()) {
            fail(ADD_ERROR_NO_MATCH, customId);
        } else {
            finish(created, customId);
        }
    }

    private void finish(List<GeoFence> created, String customId) {
        mFences.addAll(created);
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGeoFenceCreateFinished(created, ADD_SUCCESS, customId);
            }
        });
        // One check after the adds' answers, so each answer shows its fences as created.
        mHandler.removeCallbacks(mCheck);
        mHandler.post(mCheck);
    }

    private void fail(int errorCode, String customId) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onGeoFenceCreateFinished(new ArrayList<>(), errorCode, customId);
            }
        });
    }

    /**
     * Compares the last known fix with every enabled fence and broadcasts status changes. The next
     * check comes after the check period, or sooner when some fence's stay time ends before that.
     */
    private void checkFences() {
        mHandler.removeCallbacks(mCheck);
        if (mPaused || mFences.isEmpty()) {
            return;
        }
        Location fix = StandInGeo.lastKnownFix(mContext);
        if (fix == null) {
            mHandler.postDelayed(mCheck, CHECK_PERIOD_MS);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long nextCheck = CHECK_PERIOD_MS;
        DPoint here = new DPoint(fix.getLatitude(), fix.getLongitude());
        for (GeoFence fence : mFences) {
            if (!fence.able) {
                continue;
            }
            int status;
            if (contains(fence, fix.getLatitude(), fix.getLongitude())) {
                if (fence.status == GeoFence.STATUS_IN) {
                    status = now - fence.enteredAt >= fence.stayTime * 1000L ? GeoFence.STATUS_STAYED : GeoFence.STATUS_IN;
                } else if (fence.status == GeoFence.STATUS_STAYED) {
                    status = GeoFence.STATUS_STAYED;
                } else {
                    status = GeoFence.STATUS_IN;
                    fence.enteredAt = now;
                }
            } else {
                status = GeoFence.STATUS_OUT;
            }
            fence.currentLocation = here;
            if (status != fence.status) {
                fence.status = status;
                fence.send = trigger(fence);
            }
            if (fence.status == GeoFence.STATUS_IN && (fence.activatesAction & ACTION_STAYED) != 0) {
                long wait = Math.max(0, fence.enteredAt + fence.stayTime * 1000L - now);
                nextCheck = Math.min(nextCheck, wait);
            }
        }
        mHandler.postDelayed(mCheck, nextCheck);
    }

    /** Sends the status broadcast when the fence's action and trigger limits allow it. */
    private boolean trigger(GeoFence fence) {
        if (mAction == null) {
            return false;
        }
        if (fence.status == GeoFence.STATUS_IN) {
            if ((fence.activatesAction & ACTION_IN) == 0 || reached(fence.inTriggerCount, mInTriggerLimit)) {
                return false;
            }
            fence.inTriggerCount++;
        } else if (fence.status == GeoFence.STATUS_OUT) {
            if ((fence.activatesAction & ACTION_OUT) == 0 || reached(fence.outTriggerCount, mOutTriggerLimit)) {
                return false;
            }
            fence.outTriggerCount++;
        } else if (fence.status == GeoFence.STATUS_STAYED) {
            if ((fence.activatesAction & ACTION_STAYED) == 0 || reached(fence.stayTriggerCount, mStayTriggerLimit)) {
                return false;
            }
            fence.stayTriggerCount++;
        } else {
            return false;
        }
        Intent intent = new Intent(mAction);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("1", fence.fenceId);
        intent.putExtra("2", fence.customId);
        intent.putExtra("3", fence.status);
        intent.putExtra("4", 0);
        intent.putExtra("5", fence);
        mContext.sendBroadcast(intent);
        return true;
    }

    private static boolean reached(int count, int limit) {
        return limit > 0 && count >= limit;
    }

    private static boolean contains(GeoFence fence, double lat, double lng) {
        if (fence.type == GeoFence.TYPE_POLYGON) {
            boolean inside = false;
            List<DPoint> points = fence.points;
            for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
                DPoint a = points.get(i);
                DPoint b = points.get(j);
                if ((a.getLatitude() > lat) != (b.getLatitude() > lat)
                        && lng < (b.getLongitude() - a.getLongitude()) * (lat - a.getLatitude())
                        / (b.getLatitude() - a.getLatitude()) + a.getLongitude()) {
                    inside = !inside;
                }
            }
            return inside;
        }
        return StandInGeo.distance(fence.center.getLatitude(), fence.center.getLongitude(), lat, lng) <= fence.radius;
    }

    private static boolean matchesKeyword(JSONObject poi, String keyword, String poiType) {
        String tag = poi.getString("tag");
        return (has(poi.getString("name"), keyword) || has(tag, keyword))
                && (TextUtils.isEmpty(poiType) || has(tag, poiType));
    }

    private static boolean has(String field, String text) {
        return field != null && field.contains(text);
    }
}
