/*
 * Script-facing module for global Baidu SDK setup: privacy consent, SDK initialization, the
 * coordinate system, and location permission and service checks, most of which delegate to the
 * shared PermissionUtil. Methods that need an Activity do nothing, or return false, when the
 * page's context is not one.
 */
package com.velrotor.baidumap;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.velrotor.baidumap.util.PermissionUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class BaiduMapModule extends UniModule {


    /**
     * Passes every permission result, after the base handling, to the same PermissionUtil instance
     * that the check methods below use.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Declared with uiThread false so the boolean can be returned straight to the script caller
     * instead of through a callback.
     */
    @UniJSMethod(uiThread = false)
    public boolean locationServicesEnabled(){
        return PermissionUtil.getInstance().locationServicesEnabled(mUniSDKInstance.getContext());
    }

    @UniJSMethod
    public void openLocationSetting(){
        PermissionUtil.getInstance().openLocationSetting(mUniSDKInstance.getContext());
    }

    @UniJSMethod(uiThread = false)
    public boolean grantedLocation(){
        // A non-Activity context gives false, the same answer as a denial, so the caller cannot
        // tell the two apart.
        if(mUniSDKInstance.getContext() instanceof Activity){
            Activity activity = (Activity) mUniSDKInstance.getContext();
            return PermissionUtil.getInstance().grantedLocation(activity);
        }
        return false;
    }

    @UniJSMethod
    public void checkLocationPermission(final UniJSCallback jsCallback){
        // If the context is not an Activity, the callback is never invoked. Otherwise it receives
        // an object holding result (granted or not) and msg (the text PermissionUtil supplies).
        if(mUniSDKInstance.getContext() instanceof Activity){
            Activity activity = (Activity) mUniSDKInstance.getContext();
            PermissionUtil.getInstance().checkLocationPermission(activity, new PermissionUtil.OnPermissionListener() {
                @Override
                public void onCompleted(boolean isGranted, String message) {
                    if(jsCallback != null){
                        JSONObject json = new JSONObject();
                        json.put("result", isGranted);
                        json.put("msg", message);
                        jsCallback.invoke(json);
                    }
                }
            });
        }
    }

    @UniJSMethod(uiThread = false)
    public boolean grantedAlwaysLocation(){
        if(mUniSDKInstance.getContext() instanceof Activity){
            Activity activity = (Activity) mUniSDKInstance.getContext();
            return PermissionUtil.getInstance().grantedAlwaysLocation(activity);
        }
        return false;
    }

    @UniJSMethod
    public void checkAlwaysLocationPermission(final UniJSCallback jsCallback){
        if(mUniSDKInstance.getContext() instanceof Activity){
            Activity activity = (Activity) mUniSDKInstance.getContext();
            PermissionUtil.getInstance().checkAlwaysLocationPermission(activity, new PermissionUtil.OnPermissionListener() {
                @Override
                public void onCompleted(boolean isGranted, String message) {
                    if(jsCallback != null){
                        JSONObject json = new JSONObject();
                        json.put("result", isGranted);
                        json.put("msg", message);
                        jsCallback.invoke(json);
                    }
                }
            });
        }
    }

    @UniJSMethod
    public void setAgreePrivacy(boolean isAgree){
        if(mUniSDKInstance.getContext() instanceof Activity){
            Activity activity = (Activity) mUniSDKInstance.getContext();
            // Consent is set for both the map SDK and the location client, and only when an
            // Activity is available.
            SDKInitializer.setAgreePrivacy(activity.getApplication(),isAgree);
            LocationClient.setAgreePrivacy(isAgree);
        }
    }

    /**
     * The params argument is not read. After initializing with the application context, the
     * coordinate type is forced to GCJ02, replacing any earlier setCoordType choice.
     */
    @UniJSMethod
    public void initialize(JSONObject params){
        if(mUniSDKInstance.getContext() instanceof Activity){
            Activity activity = (Activity) mUniSDKInstance.getContext();
            SDKInitializer.initialize(activity.getApplication());
            SDKInitializer.setCoordType(CoordType.GCJ02);
        }
    }

    @UniJSMethod
    public void setCoordType(int coorType){
        // Only 1 selects BD09LL; every other value, such as 0 or 2, selects GCJ02.
        SDKInitializer.setCoordType(coorType == 1 ? CoordType.BD09LL : CoordType.GCJ02);
    }

    @UniJSMethod(uiThread = false)
    public int getCoordType(){
        // Maps back to the same codes: BD09LL gives 1 and anything else gives 0. For example,
        // setCoordType(2) followed by this call returns 0.
        return SDKInitializer.getCoordType() == CoordType.BD09LL ? 1 : 0;
    }



}
