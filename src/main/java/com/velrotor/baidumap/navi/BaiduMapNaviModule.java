/*
 * Exposes Baidu navigation SDK features to uni-app JavaScript as @UniJSMethod calls.
 * Initialisation, TTS, listeners, opening and exiting navigation and route planning are delegated
 * to the BaiduMapNaviManager singleton together with the host context. Most settings, guidance and
 * cruise calls go directly to managers from BaiduNaviManagerFactory, and JSON arguments are first
 * converted by BaiduMapNaviConverter. Methods marked uiThread = false hand their return value
 * straight back to JavaScript. Listener-based methods report through CallbackUtil.onCallback,
 * keyed by an event name with null data.
 */
package com.velrotor.baidumap.navi;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNCruiserManager;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.velrotor.baidumap.util.CallbackUtil;
import com.velrotor.baidumap.util.ConvertUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class BaiduMapNaviModule extends UniModule {
    /**
     * 初始化sdk
     */
    @UniJSMethod
    public void initNavi(JSONObject options, UniJSCallback callback) {
        // The context of the hosting uni-app instance is handed to the manager, and the JS
        // callback is passed along unchanged.
        BaiduMapNaviManager.getInstance().initNavi(mUniSDKInstance.getContext(), options, callback);
    }

    /**
     * 初始化tts
     */
    @UniJSMethod
    public void initTTS(JSONObject options) {
        // TTS setup also needs the instance context, and it has no callback, so JS gets no result.
        BaiduMapNaviManager.getInstance().initTTS(mUniSDKInstance.getContext(), options);
    }

    /**
     * 设置监听器
     */
    @UniJSMethod
    public void setNaviCallback(UniJSCallback callback) {
        // The callback is kept by the manager, so later calls replace what it receives.
        BaiduMapNaviManager.getInstance().setNaviCallback(callback);
    }

    /**
     * 开始导航
     */
    @UniJSMethod
    public void openNavi(JSONObject options) {
        BaiduMapNaviManager.getInstance().openNavi(mUniSDKInstance.getContext(), options);
    }

    /**
     * 退出导航
     */
    @UniJSMethod
    public void exitNavi() {
        BaiduMapNaviManager.getInstance().exitNavi();
    }

    /**
     * 设置导航播报模式
     */
    @UniJSMethod
    public void setVoiceMode(int mode) {
        // The mode integer goes to the SDK unchecked, and the SDK defines what each value means.
        BNCommSettingManager.getInstance().setVoiceMode(mode);
    }

    /**
     * 设置导航界面是否为省电模式
     */
    @UniJSMethod
    public void setPowerSaveMode(int mode) {
        BNCommSettingManager.getInstance().setPowerSaveMode(mode);
    }

    /**
     * 设置是否开启多路线
     */
    @UniJSMethod
    public void setMultiRouteEnable(boolean enable) {
        // This is a process-wide SDK setting, not a per-route one, so it affects route plans made
        // after the call.
        BaiduNaviManagerFactory.getCommonSettingManager().setMultiRouteEnable(enable);
    }

    /**
     * 设置途经点数量
     */
    @UniJSMethod
    public void setViaPointCount(int count) {
        BaiduNaviManagerFactory.getCommonSettingManager().setViaPointCount(count);
    }

    /**
     * 设置车牌号
     */
    @UniJSMethod
    public void setCarNum(String num, int weightWithGoods) {
        // The plate string and weight are passed through unchecked; an empty or null plate is left
        // to the SDK to handle.
        BaiduNaviManagerFactory.getCommonSettingManager().setCarNum(num, weightWithGoods);
    }

    /**
     * 设置油电板默认车牌
     */
    @UniJSMethod
    public void setEnergyDefaultPlate(String plate) {
        BaiduNaviManagerFactory.getCommonSettingManager().setEnergyDefaultPlate(plate);
    }

    /**
     * 设置充电偏好
     */
    @UniJSMethod
    public void setChargingPreferInfo(JSONObject info) {
        // The JS object is turned into the SDK charging-preference struct before the call, so its
        // key names must match what the converter reads.
        BaiduNaviManagerFactory.getCommonSettingManager()
                .setChargingPreferInfo(BaiduMapNaviConverter.convertToBNChargingPreferInfo(info));
    }

    /**
     * 设置新能源汽车电机类型
     */
    @UniJSMethod
    public void setMotorInfo(JSONObject info) {
        BaiduNaviManagerFactory.getCommonSettingManager()
                .setMotorInfo(BaiduMapNaviConverter.convertToBNMotorInfo(info));
    }

    /**
     * 发起路线规划
     */
    @UniJSMethod
    public void routePlan(JSONArray nodes, int vehicle, JSONObject options, UniJSCallback callback) {
        // Nodes, vehicle type and options go to the manager unconverted, and the result reaches JS
        // through the callback.
        BaiduMapNaviManager.getInstance().routePlan(nodes, vehicle, options, callback);
    }

    /**
     * 获取路线规划信息
     */
    @UniJSMethod
    public void getRoutePlanInfo(final JSONObject options, final UniJSCallback jsCallback) {
        // Without a callback the result would have nowhere to go, so nothing is computed. The same
        // silent no-op happens when the context is not an Activity, because runOnUiThread needs
        // one.
        if (jsCallback != null) {
            if (mUniSDKInstance.getContext() instanceof Activity) {
                final Activity activity = (Activity) mUniSDKInstance.getContext();
                // The lookup runs on a new worker thread so the UI thread is not blocked. The
                // result is then posted back with runOnUiThread, so JS is invoked on the UI
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final JSONArray result = BaiduMapNaviManager.getInstance().getRoutePlanInfo(options);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jsCallback.invoke(result);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * 选择路线
     */
    @UniJSMethod
    public void selectRoute(int position, final UniJSCallback jsCallback) {
        // Only completion is reported, as the event "onSelectComplete"; there is no failure event
        // to listen for.
        IBNRoutePlanManager.SelectRouteListener listener = new IBNRoutePlanManager.SelectRouteListener() {
            @Override
            public void onSelectComplete() {
                CallbackUtil.onCallback("onSelectComplete",null, jsCallback);
            }
        };
        BaiduNaviManagerFactory.getRoutePlanManager().selectRoute(position, listener);
    }

    /**
     * 开始手机GPS定位
     */
    @UniJSMethod
    public void startLocationMonitor() {
        BaiduNaviManagerFactory.getBaiduNaviManager().startLocationMonitor();
    }

    /**
     * 关闭手机GPS定位
     */
    @UniJSMethod
    public void stopLocationMonitor() {
        BaiduNaviManagerFactory.getBaiduNaviManager().stopLocationMonitor();
    }

    /**
     * 设置GPS是否永常开
     */
    @UniJSMethod
    public void setGpsNeverClose(boolean isNeverClose) {
        BaiduNaviManagerFactory.getBaiduNaviManager().setGpsNeverClose(isNeverClose);
    }

    /**
     * 停止导航
     */
    @UniJSMethod
    public void stopNavi() {
        // Each guidance call fetches the route-guide manager again instead of caching it in a
        // field.
        IBNRouteGuideManager guideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        guideManager.stopNavi();
    }

    /**
     * 继续导航
     */
    @UniJSMethod
    public void continueNavi() {
        IBNRouteGuideManager guideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        guideManager.continueNavi();
    }

    /**
     * 获取主辅路类型
     */
    @UniJSMethod(uiThread = false)
    public int getMainSideBridgeType() {
        // Because uiThread = false, the call runs synchronously on the caller's thread and the int
        // is returned directly to JS.
        IBNRouteGuideManager guideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        return guideManager.getMainSideBridgeType();
    }

    /**
     * 切换主辅路线
     */
    @UniJSMethod
    public void changeRouteByMainSideBridge(int type, final UniJSCallback jsCallback) {
        // Both outcomes use the same JS callback, so the JS side must tell success from failure by
        // the event name, "onSuccess" or "onFail".
        IBNRouteGuideManager.ChangeRouteListener listener = new IBNRouteGuideManager.ChangeRouteListener() {
            @Override
            public void onSuccess() {
                CallbackUtil.onCallback("onSuccess",null, jsCallback);
            }
            @Override
            public void onFail() {
                CallbackUtil.onCallback("onFail",null, jsCallback);
            }
        };
        IBNRouteGuideManager guideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        guideManager.changeRouteByMainSideBridge(type, listener);
    }

    /**
     * 在导航中修改终点
     */
    @UniJSMethod(uiThread = false)
    public boolean resetEndNodeInNavi(JSONObject node) {
        IBNRouteGuideManager guideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        // The JS node is converted to an SDK route node, and the SDK's boolean is returned as-is.
        return guideManager.resetEndNodeInNavi(BaiduMapNaviConverter.convertToBNRoutePlanNode(node));
    }

    /**
     * 添加途经点
     */
    @UniJSMethod
    public void addViaNodes(JSONArray nodes) {
        IBNRouteGuideManager guideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        // The whole JSON array is converted in one pass into a list of route nodes.
        guideManager.addViaNodes(BaiduMapNaviConverter.convertToBNRoutePlanNodes(nodes));
    }

    /**
     * 开始巡航
     */
    @UniJSMethod
    public void startCruiser(final UniJSCallback jsCallback) {
        IBNCruiserManager cruiserManager = BaiduNaviManagerFactory.getCruiserManager();
        // Only the start of cruising is forwarded, as "onCruiserStart".
        IBNCruiserManager.ICruiserListener cruiserListener = new IBNCruiserManager.ICruiserListener() {
            @Override
            public void onCruiserStart() {
                CallbackUtil.onCallback("onCruiserStart",null, jsCallback);
            }
        };
        cruiserManager.startCruiser(mUniSDKInstance.getContext(), cruiserListener);
    }

    /**
     * 停止巡航
     */
    @UniJSMethod
    public void stopCruise() {
        IBNCruiserManager cruiserManager = BaiduNaviManagerFactory.getCruiserManager();
        cruiserManager.stopCruise();
    }

    /**
     * 是否正在巡航
     */
    @UniJSMethod(uiThread = false)
    public boolean isCruiserStarted() {
        IBNCruiserManager cruiserManager = BaiduNaviManagerFactory.getCruiserManager();
        // This returns the SDK's live state, so it can be checked before calling startCruiser or
        // stopCruise.
        return cruiserManager.isCruiserStarted();
    }

    /**
     * 设置是否启用外部定位
     */
    @UniJSMethod
    public void externalLocation(boolean isIgnoreLocation) {
        BaiduNaviManagerFactory.getBaiduNaviManager().externalLocation(isIgnoreLocation);
    }

    /**
     * 设置自己的定位点数据
     */
    @UniJSMethod
    public void setMyLocationData(JSONObject data) {
        // The converter can return null for unusable input; then the location is not set at all
        // and no error reaches JS.
        BNLocationData bnLocationData = BaiduMapNaviConverter.convertToBNLocationData(data);
        if (bnLocationData != null) {
            BaiduNaviManagerFactory.getMapManager().setMyLocationData(bnLocationData);
        }
    }

    /**
     * 设置全览状态下的时间与车标边距
     */
    @UniJSMethod
    public void setFullViewMode(int timeToRight, int carToLeft) {
        // Both margins are passed through unchanged in whatever unit the SDK expects.
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setFullViewMode(timeToRight, carToLeft);
    }

    /**
     * 设置引导状态下的时间与车标边距
     */
    @UniJSMethod
    public void setGuideViewMode(int timeToRight, int carToLeft) {
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setGuideViewMode(timeToRight, carToLeft);
    }

    /**
     * 设置自定义图片到地图
     */
    @UniJSMethod(uiThread = false)
    public boolean setDIYImageToMap(String bitmap, int position) {
        // The bitmap arrives as a string and ConvertUtil rebuilds a Bitmap from it; the SDK's
        // boolean is returned to JS.
        return BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageToMap(ConvertUtil.convertToBitmap(bitmap), position);
    }

    /**
     * 清除自定义图片
     */
    @UniJSMethod(uiThread = false)
    public boolean clearDIYImage(int position) {
        return BaiduNaviManagerFactory.getCommonSettingManager().clearDIYImage(position);
    }

    /**
     * 设置刷新按钮是否显示
     */
    @UniJSMethod
    public void setRefreshButtonVisible(boolean isVisible) {
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRefreshButtonVisible(isVisible);
    }

    /**
     * 设置导航播报按钮是否显示
     */
    @UniJSMethod
    public void setVoiceButtonVisible(boolean isVisible) {
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setVoiceButtonVisible(isVisible);
    }

    /**
     * 设置导航实时路况按钮是否显示
     */
    @UniJSMethod
    public void setRoadConditionButtonVisible(boolean isVisible) {
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setRoadConditionButtonVisible(isVisible);
    }

    /**
     * 设置日夜模式
     */
    @UniJSMethod
    public void setDayNightMode(int type, int modeToDay) {
        // Both integers go to the SDK unchecked.
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setDayNightMode(type, modeToDay);
    }

    /**
     * 设置导航中地图视角按照比例自动缩放
     */
    @UniJSMethod
    public void setAutoScale(boolean enable, int percent) {
        BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setAutoScale(enable, percent);
    }

    /**
     * 启用VDR
     */
    @UniJSMethod
    public void setVdrEnable(boolean enable) {
        BaiduNaviManagerFactory.getBaiduNaviManager().setVdrEnable(enable);
    }

}
