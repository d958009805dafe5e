// Stand-in for the Baidu search SDK's recommended-stop searcher: finds the nearest entry of the bundled POI list and posts it to the listener.
package com.baidu.mapapi.search.recommendstop;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandInGeo;

import java.util.ArrayList;
import java.util.List;

public class RecommendStopSearch {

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

    /**
     * The real SDK asks Baidu's service for recommended stops, while this stub returns at most
     * one, the bundled POI nearest the location, and ignores needStationInfo.
     */
    public boolean requestRecommendStop(RecommendStopSearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        RecommendStopInfo nearest = null;
        for (JSONObject poi : StandInGeo.pois()) {
            LatLng location = new LatLng(poi.getDoubleValue("latitude"), poi.getDoubleValue("longitude"));
            double distance = StandInGeo.distance(option.location, location);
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
}
