// Stand-in for the Baidu search SDK's recommended-stop searcher: finds the nearest entry of the bundled POI list and posts it to the listener.
package com.baidu.mapapi.search.recommendstop;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RecommendStopSearch {
    private static List<JSONObject> pois;

    private OnGetRecommendStopResultListener listener;
    private boolean destroyed;

    private RecommendStopSearch() {
    }

    public static RecommendStopSearch newInstance() {
        return new RecommendStopSearch();
    }

    public void setOnGetRecommendStopResultListener(OnGetRecommendStopResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public boolean requestRecommendStop(RecommendStopSearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        RecommendStopInfo nearest = null;
        for (JSONObject poi : pois()) {
            LatLng location = new LatLng(poi.getDoubleValue("latitude"), poi.getDoubleValue("longitude"));
            double distance = distance(option.location, location);
            if (nearest == null || distance < nearest.distance) {
                nearest = new RecommendStopInfo();
                nearest.name = poi.getString("name");
                nearest.location = location;
                nearest.distance = distance;
            }
        }
        List<RecommendStopInfo> stops = new ArrayList<>();
        if (nearest != null) {
            stops.add(nearest);
        }
        RecommendStopResult result = new RecommendStopResult(stops);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetRecommendStopResult(result);
            }
        });
        return true;
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static synchronized List<JSONObject> pois() {
        if (pois == null) {
            pois = new ArrayList<>();
            try (InputStream in = RecommendStopSearch.class.getClassLoader().getResourceAsStream("com/baidu/mapapi/search/pois.json")) {
                if (in != null) {
                    pois = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), JSONObject.class);
                }
            } catch (Exception e) {
                // An unreadable list searches as an empty one.
            }
        }
        return pois;
    }
}
