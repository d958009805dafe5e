/*
 * Exposes each search as an asynchronous uni-app JS method. Every method delegates to the shared
 * BaiduMapSearchManager and returns whether the SDK accepted the request. The result arrives later
 * through the callback. uiThread = false runs these calls off the UI thread.
 */
package com.velrotor.baidumap.search;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class BaiduMapSearchModule extends UniModule {

    /**
     * Because the manager is a single shared instance, this destroys the searchers for every
     * caller, not just this module. Requests made later create new searchers.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        BaiduMapSearchManager.getInstance().destroy();
    }

    /**
     * Returns false when the request was not sent. No callback is kept in that case.
     */
    @UniJSMethod(uiThread = false)
    public boolean searchInCity(JSONObject json, UniJSCallback callback) {
        return BaiduMapSearchManager.getInstance().searchInCity(json, callback);
    }

    @UniJSMethod(uiThread = false)
    public boolean searchPoiDetail(JSONObject json, UniJSCallback callback) {
        return BaiduMapSearchManager.getInstance().searchPoiDetail(json, callback);
    }

    @UniJSMethod(uiThread = false)
    public boolean searchNearby(JSONObject json, UniJSCallback callback) {
        return BaiduMapSearchManager.getInstance().searchNearby(json, callback);
    }

    @UniJSMethod(uiThread = false)
    public boolean searchInBound(JSONObject json, UniJSCallback callback) {
        return BaiduMapSearchManager.getInstance().searchInBound(json, callback);
    }

    @UniJSMethod(uiThread = false)
    public boolean searchPoiIndoor(JSONObject json, UniJSCallback callback) {
        return BaiduMapSearchManager.getInstance().searchPoiIndoor(json, callback);
    }

    @UniJSMethod(uiThread = false)
    public boolean requestSuggestion(JSONObject json, UniJSCallback callback) {
        return BaiduMapSearchManager.getInstance().requestSuggestion(json, callback);
    }

    @UniJSMethod(uiThread = false)
    public boolean requestRecommendStop(JSONObject json, UniJSCallback callback) {
        return BaiduMapSearchManager.getInstance().requestRecommendStop(json, callback);
    }

}
