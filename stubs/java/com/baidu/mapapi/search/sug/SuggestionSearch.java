// Stand-in for the Baidu search SDK's suggestion searcher: suggests names from the bundled POI list and posts them to the listener.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandInGeo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * The real SDK fetches suggestions from Baidu's online service, while this stub keeps bundled
     * POIs whose name contains the keyword, sorts them by distance when a location is given, and
     * ignores extendAdcode.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : StandInGeo.pois()) {
            String name = poi.getString("name");
            String city = poi.getString("city");
            boolean cityLimited = option.citylimit && option.city != null && !option.city.isEmpty();
            if (name != null && name.contains(option.keyword)
                    && (!cityLimited || (city != null && (city.contains(option.city) || option.city.contains(city))))) {
                found.add(poi);
            }
        }
        if (option.location != null) {
            found.sort(Comparator.comparingDouble(poi -> StandInGeo.distance(option.location, location(poi))));
        }
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        for (JSONObject poi : found) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = poi.getString("name");
            info.uid = poi.getString("uid");
            info.address = poi.getString("address");
            info.city = poi.getString("city");
            info.area = poi.getString("area");
            info.tag = poi.getString("tag");
            info.location = location(poi);
            infos.add(info);
        }
        SuggestionResult result = new SuggestionResult(infos);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    private static LatLng location(JSONObject poi) {
        return new LatLng(poi.getDoubleValue("latitude"), poi.getDoubleValue("longitude"));
    }
}
