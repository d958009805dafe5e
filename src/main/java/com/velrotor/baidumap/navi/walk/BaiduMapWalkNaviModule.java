/*
 * uni-app module that gives JS the walking-navigation API. Most methods pass straight through to
 * the BaiduMapWalkNaviManager singleton, while the mode, switching, display and camera settings go
 * directly to WalkNavigateHelper. Methods that need an Activity check the instance's context and
 * do nothing when it is not one. By default the engine is released when the page activity is
 * destroyed; setAutoDestroy(false) keeps it running.
 */
package com.velrotor.baidumap.navi.walk;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.model.WalkExtraNaviMode;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class BaiduMapWalkNaviModule extends UniModule {

    /**
     * Read in onActivityDestroy; it stays true until JS calls setAutoDestroy(false).
     */
    private boolean mAutoDestroy = true;

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // The release goes through the manager, which first checks that the engine is initialized.
        if (mAutoDestroy) {
            unInitNaviEngine();
        }
    }

    // 初始化导航引擎
    @UniJSMethod
    public void initNaviEngine(UniJSCallback callback) {
        // Without an Activity context, initialization is skipped and the callback is never
        // invoked.
        if (mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            BaiduMapWalkNaviManager.getInstance().initNaviEngine(activity, callback);
        }
    }

    // 释放导航引擎
    @UniJSMethod
    public void unInitNaviEngine() {
        BaiduMapWalkNaviManager.getInstance().unInitNaviEngine();
    }

    // 初始化TTS
    @UniJSMethod
    public void initTTS(JSONObject args) {
        BaiduMapWalkNaviManager.getInstance().initTTS(mUniSDKInstance.getContext(), args);
    }

    // 设置导航监听
    @UniJSMethod
    public void setWalkNaviCallback(UniJSCallback callback) {
        // Registers the JS listener that receives every navigation event as {type, data}.
        BaiduMapWalkNaviManager.getInstance().setWalkNaviCallback(callback);
    }

    // 计算导航路线
    @UniJSMethod
    public void routePlan(JSONObject args, UniJSCallback callback) {
        // Results arrive through the callback as onRoutePlanSuccess or onRoutePlanFail. Null args
        // plan nothing.
        BaiduMapWalkNaviManager.getInstance().routePlanWithRouteNode(args, callback);
    }

    // 开启完整导航
    @UniJSMethod
    public void openWalkNavi(JSONObject args) {
        // Opens the navigation page through the manager, using the instance's context.
        BaiduMapWalkNaviManager.getInstance().openWalkNavi(mUniSDKInstance.getContext());
    }

    // 退出导航
    @UniJSMethod
    public void exitWalkNavi() {
        BaiduMapWalkNaviManager.getInstance().exitWalkNavi();
    }

    // 设置导航类型
    @UniJSMethod
    public void setExtraNaviMode(int extraNaviMode) {
        // Only the value 3 selects LIGHT_NAV; any other value, such as 0 or 1, selects NORMAL.
        WalkNavigateHelper.getInstance().setExtraNaviMode(extraNaviMode == 3 ? WalkExtraNaviMode.LIGHT_NAV : WalkExtraNaviMode.NORMAL);
    }

    // 设置是否支持导航切换
    @UniJSMethod
    public void setIsSwitchNavi(boolean isSwitchNavi) {
        WalkNavigateHelper.getInstance().setIsSwitchNavi(isSwitchNavi);
    }

    // 设置导航UI显示配置
    @UniJSMethod
    public void setWalkNaviDisplayOption(JSONObject args) {
        // A fresh option object is built on every call, so settings from an earlier call are not
        // carried over. Only keys present in args change it, and null args apply the defaults. A
        // successful engine init also applies its own option.
        WalkNaviDisplayOption walkNaviDisplayOption = new WalkNaviDisplayOption();
        if (args != null) {
            if (args.containsKey("customBottomViewHeight")) {
                walkNaviDisplayOption.setCustomBottomViewHeight_2(args.getIntValue("customBottomViewHeight"));
            }
            if (args.containsKey("showDialogEnable")) {
                walkNaviDisplayOption.showDialogEnable_2(args.getBooleanValue("showDialogEnable"));
            }
            if (args.containsKey("showLocationImage")) {
                walkNaviDisplayOption.showLocationImage_2(args.getBooleanValue("showLocationImage"));
            }
            if (args.containsKey("showCalorieLayoutEnable")) {
                walkNaviDisplayOption.showCalorieLayoutEnable_2(args.getBooleanValue("showCalorieLayoutEnable"));
            }
            if (args.containsKey("showImageToAr")) {
                walkNaviDisplayOption.showImageToAr_2(args.getBooleanValue("showImageToAr"));
            }
            if (args.containsKey("showDialogWithExitNavi")) {
                walkNaviDisplayOption.showDialogWithExitNavi_2(args.getBooleanValue("showDialogWithExitNavi"));
            }
            if (args.containsKey("runInFragment")) {
                walkNaviDisplayOption.runInFragment_2(args.getBooleanValue("runInFragment"));
            }
            if (args.containsKey("showTopGuideLayout")) {
                walkNaviDisplayOption.showTopGuideLayout_2(args.getBooleanValue("showTopGuideLayout"));
            }
            if (args.containsKey("showBottomGuideLayout")) {
                walkNaviDisplayOption.showBottomGuideLayout_2(args.getBooleanValue("showBottomGuideLayout"));
            }
            if (args.containsKey("showBottomSmallMapUI")) {
                walkNaviDisplayOption.showBottomSmallMapUI(args.getBooleanValue("showBottomSmallMapUI"));
            }
            if (args.containsKey("autoChangeNaviMode")) {
                walkNaviDisplayOption.setAutoChangeNaviMode(args.getBooleanValue("autoChangeNaviMode"));
            }
        }
        WalkNavigateHelper.getInstance().setWalkNaviDisplayOption(walkNaviDisplayOption);
    }

    // 开启导航
    @UniJSMethod
    public void startWalkNavi(UniJSCallback callback) {
        Boolean result = false;
        // The page is opened only from an Activity context, and the callback is invoked either
        // way: true once the page is started.
        if (mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            Intent intent = new Intent(activity, BaiduMapWalkNaviActivity.class);
            activity.startActivity(intent);
            result = true;
        }

        // With a null callback, the page is started without any report.
        if (callback != null) {
            callback.invoke(result);
        }
    }

    // 启动相机并设置地图视图
    @UniJSMethod
    public void startCameraAndSetMapView() {
        // Skipped without any report when the context is not an Activity.
        if (mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            WalkNavigateHelper.getInstance().startCameraAndSetMapView(activity);
        }
    }

    // 是否在Activity销毁时释放导航引擎，默认为true
    @UniJSMethod
    public void setAutoDestroy(boolean autoDestroy) {
        this.mAutoDestroy = autoDestroy;
    }
}
