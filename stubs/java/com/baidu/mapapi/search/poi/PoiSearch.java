// Stand-in for the Baidu search SDK's POI searcher: searches the bundled POI list and posts the answer to the listener.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.StandInGeo;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiIndoorInfo;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * The real SDK sends this query to Baidu's online search service, while this stub only filters
     * the bundled POI list by name or tag substring.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || isEmpty(option.keyword) || isEmpty(option.city)) {
            return false;
        }
        List<JSONObject> inCity = new ArrayList<>();
        List<JSONObject> elsewhere = new ArrayList<>();
        for (JSONObject poi : StandInGeo.pois()) {
            if (matches(poi, option.keyword, option.tag)) {
                String city = poi.getString("city");
                boolean sameCity = city != null && (city.contains(option.city) || option.city.contains(city));
                (sameCity ? inCity : elsewhere).add(poi);
            }
        }
        if (inCity.isEmpty() && !option.cityLimit) {
            inCity = elsewhere;
        }
        PoiResult result = page(inCity, option.pageNum, option.pageCapacity);
        post(() -> listener.onGetPoiResult(result));
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || isEmpty(option.keyword) || option.location == null) {
            return false;
        }
        List<JSONObject> matching = new ArrayList<>();
        List<JSONObject> inRadius = new ArrayList<>();
        for (JSONObject poi : StandInGeo.pois()) {
            if (matches(poi, option.keyword, option.tag)) {
                matching.add(poi);
                if (StandInGeo.distance(option.location, location(poi)) <= option.radius) {
                    inRadius.add(poi);
                }
            }
        }
        if (inRadius.isEmpty() && !option.radiusLimit) {
            inRadius = matching;
        }
        inRadius.sort(Comparator.comparingDouble(poi -> StandInGeo.distance(option.location, location(poi))));
        PoiResult result = page(inRadius, option.pageNum, option.pageCapacity);
        post(() -> listener.onGetPoiResult(result));
        return true;
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        if (option == null || isEmpty(option.keyword) || option.bound == null) {
            return false;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : StandInGeo.pois()) {
            if (matches(poi, option.keyword, option.tag) && option.bound.contains(location(poi))) {
                found.add(poi);
            }
        }
        PoiResult result = page(found, option.pageNum, option.pageCapacity);
        post(() -> listener.onGetPoiResult(result));
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        if (option == null) {
            return false;
        }
        String uids = isEmpty(option.poiUids) ? option.poiUid : option.poiUids;
        if (isEmpty(uids)) {
            return false;
        }
        List<PoiDetailInfo> found = new ArrayList<>();
        for (String uid : uids.split(",")) {
            for (JSONObject poi : StandInGeo.pois()) {
                if (uid.trim().equals(poi.getString("uid"))) {
                    found.add(fill(new PoiDetailInfo(), poi));
                }
            }
        }
        PoiDetailSearchResult result = new PoiDetailSearchResult(found);
        post(() -> listener.onGetPoiDetailResult(result));
        return true;
    }

    public boolean searchPoiIndoor(PoiIndoorOption option) {
        if (option == null || isEmpty(option.bid) || isEmpty(option.wd)) {
            return false;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : StandInGeo.pois()) {
            if (option.bid.equals(poi.getString("indoorBid")) && matches(poi, option.wd, null)
                    && (isEmpty(option.floor) || option.floor.equalsIgnoreCase(poi.getString("indoorFloor")))) {
                found.add(poi);
            }
        }
        int pageNum = Math.max(option.currentPage, 0);
        int capacity = option.pageSize > 0 ? option.pageSize : 10;
        List<PoiIndoorInfo> infos = new ArrayList<>();
        for (JSONObject poi : pageOf(found, pageNum, capacity)) {
            PoiIndoorInfo info = fill(new PoiIndoorInfo(), poi);
            info.bid = poi.getString("indoorBid");
            info.floor = poi.getString("indoorFloor");
            infos.add(info);
        }
        PoiIndoorResult result = new PoiIndoorResult(infos, found.size(), pageNum, capacity);
        post(() -> listener.onGetPoiIndoorResult(result));
        return true;
    }

    private void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                answer.run();
            }
        });
    }

    private static PoiResult page(List<JSONObject> found, int pageNum, int capacity) {
        pageNum = Math.max(pageNum, 0);
        capacity = capacity > 0 ? capacity : 10;
        List<PoiInfo> infos = new ArrayList<>();
        for (JSONObject poi : pageOf(found, pageNum, capacity)) {
            infos.add(fill(new PoiInfo(), poi));
        }
        return new PoiResult(infos, found.size(), pageNum, capacity);
    }

    private static List<JSONObject> pageOf(List<JSONObject> found, int pageNum, int capacity) {
        int from = (int) Math.min((long) pageNum * capacity, found.size());
        return found.subList(from, Math.min(from + capacity, found.size()));
    }

    private static boolean matches(JSONObject poi, String keyword, String tag) {
        String name = poi.getString("name");
        String poiTag = poi.getString("tag");
        boolean keywordFound = (name != null && name.contains(keyword)) || (poiTag != null && poiTag.contains(keyword));
        return keywordFound && (isEmpty(tag) || (poiTag != null && poiTag.contains(tag)));
    }

    private static <T extends PoiInfo> T fill(T info, JSONObject poi) {
        info.uid = poi.getString("uid");
        info.name = poi.getString("name");
        info.address = poi.getString("address");
        info.province = poi.getString("province");
        info.city = poi.getString("city");
        info.area = poi.getString("area");
        info.tag = poi.getString("tag");
        info.phoneNum = poi.getString("phoneNum");
        info.location = location(poi);
        return info;
    }

    private static LatLng location(JSONObject poi) {
        return new LatLng(poi.getDoubleValue("latitude"), poi.getDoubleValue("longitude"));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
