/*
 * Exposes location features to uni-app JavaScript by handing each call to one of three places: the
 * key and privacy consent go to static LocationClient setters, permission queries and requests go
 * to the PermissionUtil singleton, and location options, start and stop go to the BaiduLocManager
 * singleton along with the page's context. The platform's permission results are passed back into
 * PermissionUtil, which is the same instance that the permission checks here use. Methods marked
 * uiThread = false return their boolean straight to JavaScript. The other methods either return
 * nothing or answer through a callback.
 */
package com.velrotor.baidumap.loc;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.velrotor.baidumap.util.PermissionUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class BaiduLocModule extends UniModule {

    /**
     * The superclass runs first so the framework's own handling still happens. Each result is then
     * passed to the shared PermissionUtil instance that the check methods below use.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * This is a static LocationClient setter, so it affects every location client in the process,
     * not only those started from this module.
     */
    @UniJSMethod
    public void setAppKey(String key) {
        LocationClient.setKey(key);
    }

    @UniJSMethod
    public void setAgreePrivacy(boolean agreePrivacy) {
        LocationClient.setAgreePrivacy(agreePrivacy);
    }

    /**
     * With uiThread = false, uni-app can call this as a synchronous method, and the boolean goes
     * back to JavaScript as a return value rather than through a callback.
     */
    @UniJSMethod(uiThread = false)
    public boolean locationServicesEnabled() {
        return PermissionUtil.getInstance().locationServicesEnabled(mUniSDKInstance.getContext());
    }

    @UniJSMethod
    public void openLocationSetting() {
        PermissionUtil.getInstance().openLocationSetting(mUniSDKInstance.getContext());
    }

    /**
     * The permission check needs an Activity. If the instance's context is any other kind of
     * Context, this reports false without asking PermissionUtil.
     */
    @UniJSMethod(uiThread = false)
    public boolean grantedLocation() {
        if (mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            return PermissionUtil.getInstance().grantedLocation(activity);
        }
        return false;
    }

    /**
     * The callback receives an object such as {"result": true, "msg": "..."}. A null callback is
     * allowed, and the result is then dropped. If the context is not an Activity, nothing is
     * requested and the callback is never called.
     */
    @UniJSMethod
    public void checkLocationPermission(final UniJSCallback jsCallback) {
        if (mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            PermissionUtil.getInstance().checkLocationPermission(activity, new PermissionUtil.OnPermissionListener() {
                @Override
                public void onCompleted(boolean granted, String message) {
                    if (jsCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", granted);
                        jsonObject.put("msg", message);
                        jsCallback.invoke(jsonObject);
                    }
                }
            });
        }
    }

    @UniJSMethod(uiThread = false)
    public boolean grantedAlwaysLocation() {
        if (mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            return PermissionUtil.getInstance().grantedAlwaysLocation(activity);
        }
        return false;
    }

    /**
     * Same flow and result shape as checkLocationPermission, but for the always-location
     * permission.
     */
    @UniJSMethod
    public void checkAlwaysLocationPermission(final UniJSCallback jsCallback) {
        if (mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            PermissionUtil.getInstance().checkAlwaysLocationPermission(activity, new PermissionUtil.OnPermissionListener() {
                @Override
                public void onCompleted(boolean granted, String message) {
                    if (jsCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", granted);
                        jsonObject.put("msg", message);
                        jsCallback.invoke(jsonObject);
                    }
                }
            });
        }
    }

    /**
     * setLocOption, startLocation, startOnceLocation, stopLocation and requestHotSpotState all go
     * through the one BaiduLocManager instance, so they act on shared state rather than per-module
     * state.
     */
    @UniJSMethod
    public void setLocOption(JSONObject opt) {
        BaiduLocManager.getInstance().setLocOption(mUniSDKInstance.getContext(), opt);
    }

    @UniJSMethod
    public void startLocation(UniJSCallback jsCallback) {
        BaiduLocManager.getInstance().startLocation(mUniSDKInstance.getContext(), jsCallback);
    }

    @UniJSMethod
    public void stopLocation() {
        BaiduLocManager.getInstance().stopLocation();
    }

    /**
     * The callback comes before the options in this signature, which is the reverse of
     * setLocOption's argument order.
     */
    @UniJSMethod
    public void startOnceLocation(final UniJSCallback jsCallback, JSONObject opt) {
        BaiduLocManager.getInstance().startOnceLocation(mUniSDKInstance.getContext(), jsCallback, opt);
    }

    @UniJSMethod
    public void requestHotSpotState() {
        BaiduLocManager.getInstance().requestHotSpotState();
    }
}
