/*
 * Process-wide singleton that connects the walking-navigation SDK to JS. It initializes and
 * releases the engine, builds the TTS config, plans a route from JSON start and end points, and
 * opens BaiduMapWalkNaviActivity. While navigation runs, it is the SDK's status listener, TTS
 * player and route-guidance listener, and turns each event into a {type, data} object for the
 * single kept-alive JS callback set by setWalkNaviCallback. Its shared state is the current
 * navigation activity, which that activity sets, and that callback. The expected order is engine
 * init, then route plan, then opening the page.
 */
package com.velrotor.baidumap.navi.walk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.tts.WNTTSManager;
import com.baidu.mapapi.tts.WNTTsInitConfig;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.IWRouteIconInfo;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;
import com.velrotor.baidumap.util.CallbackUtil;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class BaiduMapWalkNaviManager implements IWNaviStatusListener, IWTTSPlayer, IWRouteGuidanceListener {

    private static BaiduMapWalkNaviManager instance;

    private BaiduMapWalkNaviManager() {

    }

    /**
     * Double-checked locking creates the instance once, on first use.
     */
    public static BaiduMapWalkNaviManager getInstance() {
        if (instance == null) {
            synchronized (BaiduMapWalkNaviManager.class) {
                if (instance == null) {
                    instance = new BaiduMapWalkNaviManager();
                }
            }
        }
        return instance;
    }

    // 初始化
    public void initNaviEngine(Activity activity, UniJSCallback callback) {
        // An engine that is already initialized is reported as success right away, with no second
        // initialization.
        if (WalkNavigateHelper.getInstance().isInitEngine()) {
            CallbackUtil.onCallback("engineInitSuccess", null, callback);
            return;
        }

        WalkNavigateHelper.getInstance().initNaviEngine(activity, new IWEngineInitListener() {

            @Override
            public void engineInitSuccess() {
                // On success, a new display option with only the AR image switch turned off is
                // applied before JS hears engineInitSuccess.
                WalkNaviDisplayOption walkNaviDisplayOption = new WalkNaviDisplayOption()
                        .showImageToAr_2(false);
                WalkNavigateHelper.getInstance().setWalkNaviDisplayOption(walkNaviDisplayOption);
                CallbackUtil.onCallback("engineInitSuccess", null, callback);
            }

            @Override
            public void engineInitFail() {
                // JS hears of the failure first, and then the engine is released.
                CallbackUtil.onCallback("engineInitFail", null, callback);
                WalkNavigateHelper.getInstance().unInitNaviEngine();
            }
        });
    }

    // 释放资源
    public void unInitNaviEngine() {
        // Does nothing when the engine does not report itself as initialized.
        if (WalkNavigateHelper.getInstance().isInitEngine()) {
            WalkNavigateHelper.getInstance().unInitNaviEngine();
        }
    }

    // 初始化TTS
    public void initTTS(Context context, JSONObject args) {
        WNTTsInitConfig.Builder builder = new WNTTsInitConfig.Builder();
        // The application context is used, so the config does not hold on to an activity.
        builder.context(context.getApplicationContext());
        // Each key is set only when present. Null args build a config that has only the context.
        if (args != null) {
            if (args.containsKey("appKey")) {
                builder.appKey(args.getString("appKey"));
            }
            if (args.containsKey("secretKey")) {
                builder.secretKey(args.getString("secretKey"));
            }
            if (args.containsKey("authSn")) {
                builder.authSn(args.getString("authSn"));
            }
        }
        WNTTsInitConfig config = builder.build();
        WNTTSManager.getInstance().initTTS(config);
    }

    // 路径规划
    public void routePlanWithRouteNode(JSONObject args, UniJSCallback callback) {
        // With null args nothing is planned and the callback is never invoked.
        if (args != null) {
            WalkNaviLaunchParam params = new WalkNaviLaunchParam();
            // A missing startNodeInfo or endNodeInfo leaves that node unset on the launch params.
            if (args.containsKey("startNodeInfo")) {
                params.startNodeInfo(convertToWalkRouteNodeInfo(args.getJSONObject("startNodeInfo")));
            }

            if (args.containsKey("endNodeInfo")) {
                params.endNodeInfo(convertToWalkRouteNodeInfo(args.getJSONObject("endNodeInfo")));
            }

            if (args.containsKey("extraNaviMode")) {
                params.extraNaviMode(args.getIntValue("extraNaviMode"));
            }

            WalkNavigateHelper.getInstance().routePlanWithRouteNode(params, new IWRoutePlanListener() {
                // The start of planning is not reported to JS. Only success, with null data, and
                // failure, with the SDK error object, are reported.
                @Override
                public void onRoutePlanStart() {

                }

                @Override
                public void onRoutePlanSuccess() {
                    CallbackUtil.onCallback("onRoutePlanSuccess", null, callback);
                }

                @Override
                public void onRoutePlanFail(WalkRoutePlanError walkRoutePlanError) {
                    CallbackUtil.onCallback("onRoutePlanFail", walkRoutePlanError, callback);
                }
            });
        }
    }

    // 开启导航
    public void openWalkNavi(Context context) {
        // The activity registers itself with this manager when it is created, and that
        // registration hooks up the event listeners.
        Intent intent = new Intent(context, BaiduMapWalkNaviActivity.class);
        context.startActivity(intent);
    }

    /**
     * The running navigation page. BaiduMapWalkNaviActivity sets it on create and clears it on
     * destroy; it is used to finish the page and to switch navigation modes.
     */
    private Activity mWalkNaviActivity = null;

    // 设置导航页面
    public void setWalkNaviActivity(Activity activity) {
        mWalkNaviActivity = activity;

        if (mWalkNaviActivity != null) {
            // Only a non-null activity registers the listeners. Passing null clears the reference
            // and leaves the registrations alone.
            WalkNavigateHelper.getInstance().setWalkNaviStatusListener(this);
            WalkNavigateHelper.getInstance().setTTsPlayer(this);
            WalkNavigateHelper.getInstance().setRouteGuidanceListener(mWalkNaviActivity, this);
        }
    }

    // 退出导航
    public void exitWalkNavi() {
        // Does nothing when no page is running. Finishing the page also leads to its onDestroy,
        // which clears this field again.
        if (mWalkNaviActivity != null) {
            mWalkNaviActivity.finish();
            mWalkNaviActivity = null;
        }
    }

    private WalkRouteNodeInfo convertToWalkRouteNodeInfo(JSONObject args) {
        WalkRouteNodeInfo nodeInfo = new WalkRouteNodeInfo();
        if (args != null) {
            // A location is set only when both coordinates are present. For example, {latitude:
            // 39.9, longitude: 116.4} gives LatLng(39.9, 116.4), while latitude alone gives a node
            // with no location. Null args also give an empty node.
            if (args.containsKey("latitude") && args.containsKey("longitude")) {
                LatLng location = new LatLng(args.getDoubleValue("latitude"), args.getDoubleValue("longitude"));
                nodeInfo.setLocation(location);
            }
        }
        return nodeInfo;
    }

    /**
     * The single JS listener for all navigation events; each new call replaces the previous one.
     */
    private UniJSCallback mWalkNaviCallback = null;

    // 设置导航监听
    public void setWalkNaviCallback(UniJSCallback callback) {
        mWalkNaviCallback = callback;
    }

    public void onWalkNaviCallback(String type, Object data) {
        if (mWalkNaviCallback != null) {
            // Each event reaches JS as {type, data}, and invokeAndKeepAlive keeps the callback
            // usable for the next event. While no callback is set, events are dropped.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("data", data);
            mWalkNaviCallback.invokeAndKeepAlive(jsonObject);
        }
    }

    // ======================== IWNaviStatusListener ========================

    @Override
    public void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener walkNaviModeSwitchListener) {
        // JS is told of the mode first. The switch itself runs only while a navigation page
        // exists, using that page and the SDK's switch listener.
        JSONObject result = new JSONObject();
        result.put("mode", mode);
        onWalkNaviCallback("onWalkNaviModeChange", result);

        if (mWalkNaviActivity != null) {
            WalkNavigateHelper.getInstance().switchWalkNaviMode(mWalkNaviActivity, mode, walkNaviModeSwitchListener);
        }
    }

    @Override
    public void onNaviExit() {
        onWalkNaviCallback("onNaviExit", null);
    }

    // ======================== IWTTSPlayer ========================

    @Override
    public int playTTSText(String speech, boolean bPreempt) {
        // The speech is handed to JS as text rather than played here, and every request returns 0.
        JSONObject result = new JSONObject();
        result.put("speech", speech);
        result.put("bPreempt", bPreempt);
        onWalkNaviCallback("playTTSText", result);
        return 0;
    }

    // ======================== IWRouteGuidanceListener ========================

    @Override
    public void onRouteGuideIconInfoUpdate(IWRouteIconInfo info) {
        JSONObject result = new JSONObject();
        // Only the icon name is sent. Drawables never reach JS, in this callback or in the icon,
        // GPS, far-away and yawing callbacks below.
        result.put("iconName", info.getIconName());
        onWalkNaviCallback("onRouteGuideIconInfoUpdate", result);
    }

    @Override
    public void onRouteGuideIconUpdate(Drawable rgIcon) {
        onWalkNaviCallback("onRouteGuideIconUpdate", null);
    }

    @Override
    public void onRouteGuideKind(RouteGuideKind rgKind) {
        // The RouteGuideKind value is passed as the data without conversion.
        onWalkNaviCallback("onRouteGuideKind", rgKind);
    }

    @Override
    public void onRoadGuideTextUpdate(CharSequence guideOne, CharSequence guideTwo) {
        JSONObject result = new JSONObject();
        result.put("guideOne", guideOne.toString());
        result.put("guideTwo", guideTwo.toString());
        onWalkNaviCallback("onRoadGuideTextUpdate", result);
    }

    @Override
    public void onRemainDistanceUpdate(CharSequence distance) {
        // Distance and time arrive already formatted as text and are sent as strings.
        onWalkNaviCallback("onRemainDistanceUpdate", distance.toString());
    }

    @Override
    public void onRemainTimeUpdate(CharSequence time) {
        onWalkNaviCallback("onRemainTimeUpdate", time.toString());
    }

    @Override
    public void onGpsStatusChange(CharSequence text, Drawable icon) {
        JSONObject result = new JSONObject();
        result.put("gpsText", text.toString());
        onWalkNaviCallback("onGpsStatusChange", result);
    }

    @Override
    public void onRouteFarAway(CharSequence text, Drawable icon) {
        JSONObject result = new JSONObject();
        result.put("guideText", text.toString());
        onWalkNaviCallback("onRouteFarAway", result);
    }

    @Override
    public void onRoutePlanYawing(CharSequence text, Drawable icon) {
        JSONObject result = new JSONObject();
        result.put("guideText", text.toString());
        onWalkNaviCallback("onRoutePlanYawing", result);
    }

    @Override
    public void onReRouteComplete() {
        onWalkNaviCallback("onReRouteComplete", null);
    }

    @Override
    public void onArriveDest() {
        onWalkNaviCallback("onArriveDest", null);
    }

    @Override
    public void onIndoorEnd(Message message) {
        // Indoor end, final end, arrival, re-route and vibrate carry no data, and their Message
        // arguments are not forwarded.
        onWalkNaviCallback("onIndoorEnd", null);
    }

    @Override
    public void onFinalEnd(Message message) {
        onWalkNaviCallback("onFinalEnd", null);
    }

    @Override
    public void onVibrate() {
        onWalkNaviCallback("onVibrate", null);
    }
}
