/*
 * Sends POI, suggestion and recommended-stop searches to the SDK and returns each result to a JS
 * callback as a JSON tree. Each public request converts its JSON with BaiduMapSearchConverter, or
 * reads it inline, and stores the callback. It then sends through a searcher that is created on
 * first use and registered with this object as its listener. The matching on-get method converts
 * the result with JSON.toJSON and invokes the stored callback. destroy releases all searchers, and
 * the next request creates new ones through the lazy getters.
 */
package com.velrotor.baidumap.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.recommendstop.OnGetRecommendStopResultListener;
import com.baidu.mapapi.search.recommendstop.RecommendStopResult;
import com.baidu.mapapi.search.recommendstop.RecommendStopSearch;
import com.baidu.mapapi.search.recommendstop.RecommendStopSearchOption;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.velrotor.baidumap.BaiduMapConverter;

import java.util.LinkedList;
import java.util.Queue;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * A process-wide singleton that owns the SDK search objects and holds one pending JS callback per
 * request kind. A new request of the same kind replaces the stored callback, so the earlier one is
 * never invoked. In-city, nearby and in-bound searches are the exception: they share one result
 * listener, so each sent request keeps its own callback until its result arrives, in request order.
 */
public class BaiduMapSearchManager implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, OnGetRecommendStopResultListener {

    private static BaiduMapSearchManager instance = null;
    private PoiSearch mPoiSearch = null;
    private final Queue<UniJSCallback> mPoiResultCallbacks = new LinkedList<>();
    private UniJSCallback mPoiDetailCallback = null;
    private UniJSCallback mPoiIndoorCallback = null;

    private SuggestionSearch mSuggestionSearch = null;
    private UniJSCallback mSuggestionCallback = null;

    private RecommendStopSearch mRecommendStopSearch = null;
    private UniJSCallback mRecommendStopCallback = null;

    private BaiduMapSearchManager() {
    }

    /**
     * Creates the instance on the first call. The check is repeated inside the lock so that two
     * threads cannot each create one.
     */
    public static BaiduMapSearchManager getInstance() {
        if (instance == null) {
            synchronized (BaiduMapSearchManager.class) {
                if (instance == null) {
                    instance = new BaiduMapSearchManager();
                }
            }
        }

        return instance;
    }

    /**
     * Only searchers that were created are destroyed. The fields are set to null so the getters
     * build fresh searchers, with this object re-registered as listener, on the next request.
     */
    public void destroy() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
            // A destroyed searcher answers nothing more, so no pending callback gets a result.
            mPoiResultCallbacks.clear();
        }

        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }

        if (mRecommendStopSearch != null) {
            mRecommendStopSearch.destroy();
            mRecommendStopSearch = null;
        }
    }

    /**
     * Every POI request goes through here, so the listener is registered before the first search
     * is sent.
     */
    private PoiSearch getPoiSearch() {
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        }

        return mPoiSearch;
    }

    public boolean searchInCity(JSONObject json, UniJSCallback callback) {
        return waitForPoiResult(getPoiSearch().searchInCity(BaiduMapSearchConverter.convertToPoiCitySearchOption(json)), callback);
    }

    public boolean searchPoiDetail(JSONObject json, UniJSCallback callback) {
        // The callback is stored before sending. If sending returns false, it stays stored until
        // the next detail request replaces it.
        mPoiDetailCallback = callback;
        return getPoiSearch().searchPoiDetail(BaiduMapSearchConverter.convertToPoiDetailSearchOption(json));
    }

    public boolean searchNearby(JSONObject json, UniJSCallback callback) {
        return waitForPoiResult(getPoiSearch().searchNearby(BaiduMapSearchConverter.convertToPoiNearbySearchOption(json)), callback);
    }

    public boolean searchInBound(JSONObject json, UniJSCallback callback) {
        return waitForPoiResult(getPoiSearch().searchInBound(BaiduMapSearchConverter.convertToPoiBoundSearchOption(json)), callback);
    }

    public boolean searchPoiIndoor(JSONObject json, UniJSCallback callback) {
        mPoiIndoorCallback = callback;
        return getPoiSearch().searchPoiIndoor(BaiduMapSearchConverter.convertToPoiIndoorOption(json));
    }

    /**
     * Only a request that was sent gets a result, so only its callback waits for one.
     */
    private boolean waitForPoiResult(boolean sent, UniJSCallback callback) {
        if (sent) {
            mPoiResultCallbacks.add(callback);
        }
        return sent;
    }

    /**
     * In-city, nearby and in-bound searches all report here, in the order they were sent. The
     * oldest pending callback receives the result and is dropped, so each callback fires once.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        UniJSCallback callback = mPoiResultCallbacks.poll();
        if (callback != null) {
            // JSON.toJSON converts the SDK result object into a JSON tree the JS side can read.
            callback.invoke(JSON.toJSON(poiResult));
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        if (mPoiDetailCallback != null) {
            mPoiDetailCallback.invoke(JSON.toJSON(poiDetailSearchResult));
            // Cleared after the call so a second result cannot invoke the same callback again.
            mPoiDetailCallback = null;
        }
    }

    /**
     * This overload forwards nothing. Detail callbacks fire only from the PoiDetailSearchResult
     * overload.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        if (mPoiIndoorCallback != null) {
            mPoiIndoorCallback.invoke(JSON.toJSON(poiIndoorResult));
            // Cleared after the call so each indoor callback fires at most once.
            mPoiIndoorCallback = null;
        }
    }

    private SuggestionSearch getSuggestionSearch() {
        if (mSuggestionSearch == null) {
            mSuggestionSearch = SuggestionSearch.newInstance();
            mSuggestionSearch.setOnGetSuggestionResultListener(this);
        }

        return mSuggestionSearch;
    }

    /**
     * Like the other single-slot requests, a second call before the first result arrives replaces
     * the callback. The first result then goes to the newer caller, and the newer result finds the
     * slot empty.
     */
    public boolean requestSuggestion(JSONObject json, UniJSCallback callback) {
        mSuggestionCallback = callback;
        SuggestionSearchOption option = new SuggestionSearchOption();
        if (json != null) {
            if (json.containsKey("city")) {
                option.city(json.getString("city"));
            }
            if (json.containsKey("keyword")) {
                option.keyword(json.getString("keyword"));
            }
            if (json.containsKey("location")) {
                // The point is read by BaiduMapConverter, not by the search converter.
                option.location(BaiduMapConverter.convertToLatLng(json.getJSONObject("location")));
            }
            // This request reads the key "citylimit" in lower case, unlike the "cityLimit" key
            // that the city search reads.
            if (json.containsKey("citylimit")) {
                option.citylimit(json.getBooleanValue("citylimit"));
            }
            if (json.containsKey("extendAdcode")) {
                option.extendAdcode(json.getBooleanValue("extendAdcode"));
            }
        }

        return getSuggestionSearch().requestSuggestion(option);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (mSuggestionCallback != null) {
            mSuggestionCallback.invoke(JSON.toJSON(suggestionResult));
            mSuggestionCallback = null;
        }
    }

    private RecommendStopSearch getRecommendStopSearch() {
        if (mRecommendStopSearch == null) {
            mRecommendStopSearch = RecommendStopSearch.newInstance();
            mRecommendStopSearch.setOnGetRecommendStopResultListener(this);
        }

        return mRecommendStopSearch;
    }

    /**
     * A null object sends an option with no location set.
     */
    public boolean requestRecommendStop(JSONObject jsonObject, UniJSCallback callback) {
        mRecommendStopCallback = callback;
        RecommendStopSearchOption option = new RecommendStopSearchOption();
        if (jsonObject != null) {
            if (jsonObject.containsKey("location")) {
                option.location(BaiduMapConverter.convertToLatLng(jsonObject.getJSONObject("location")));
            }
            if (jsonObject.containsKey("needStationInfo")) {
                option.setNeedStationInfo(jsonObject.getBooleanValue("needStationInfo"));
            }
        }

        return getRecommendStopSearch().requestRecommendStop(option);
    }

    @Override
    public void onGetRecommendStopResult(RecommendStopResult recommendStopResult) {
        if (mRecommendStopCallback != null) {
            mRecommendStopCallback.invoke(JSON.toJSON(recommendStopResult));
            // Cleared after the call so each recommended-stop callback fires at most once.
            mRecommendStopCallback = null;
        }
    }

}
