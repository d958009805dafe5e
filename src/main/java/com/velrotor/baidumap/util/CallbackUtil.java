package com.velrotor.baidumap.util;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * Sends an event to JS as {type, data}. A null callback drops the event.
 */
public class CallbackUtil {

    public static void onCallback(String type, Object data, UniJSCallback callback) {
        if (callback != null) {
            callback.invoke(toEvent(type, data));
        }
    }

    /**
     * The callback stays usable, so the same JS function receives every later event.
     */
    public static void onKeepAliveCallback(String type, Object data, UniJSCallback callback) {
        if (callback != null) {
            callback.invokeAndKeepAlive(toEvent(type, data));
        }
    }

    private static JSONObject toEvent(String type, Object data) {
        JSONObject event = new JSONObject();
        event.put("type", type);
        event.put("data", data);
        return event;
    }
}
