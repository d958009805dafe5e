/*
 * Drives the location SDK for script through two separate clients. The long-lived client is
 * configured by setLocOption and started by startLocation, then streams every fix to a kept-alive
 * JS callback until stopLocation. The one-shot client stops itself after its first fix and answers
 * its callback once. Both use convertToLocationClientOption to turn JSON into SDK options, copying
 * only keys that are present.
 */
package com.velrotor.baidumap.loc;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * 定位功能
 */
public class BaiduLocManager {

    private static BaiduLocManager instance;

    private BaiduLocManager(){}

    public static BaiduLocManager getInstance() {
        if (instance == null) {
            synchronized (BaiduLocManager.class) {
                if (instance == null) {
                    instance = new BaiduLocManager();
                }
            }
        }
        return instance;
    }

    /**
     * 定位服务的客户端
     */
    private LocationClient mLocationClient = null;

    /**
     * 一次性定位服务的客户端
     */
    private LocationClient mOnceLocationClient = null;

    /**
     * 持续定位的监听，有新位置时回调给js
     */
    private BDAbstractLocationListener mLocationListener = null;

    /**
     * Shares the lazily built client with startLocation, so options set here apply to the next
     * start; a null param leaves the current options untouched.
     */
    public void setLocOption(Context applicationContext, JSONObject param) {
        // 声明LocationClient类实例并配置定位参数
        LocationClient locationClient = getLocationClient(applicationContext);
        LocationClientOption locationOption = convertToLocationClientOption(param);
        if (locationClient != null && locationOption != null) {
            locationClient.setLocOption(locationOption);
        }

    }

    /**
     * The new listener is stored so stopLocation can unregister it; each call stores the one it
     * just created. If the client cannot be built, nothing starts and the callback never fires.
     */
    public void startLocation(Context applicationContext, UniJSCallback jsCallback) {
        LocationClient client = getLocationClient(applicationContext);
        if (client != null) {
            mLocationListener = new BDAbstractLocationListener(){
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if(jsCallback != null) {
                        // invokeAndKeepAlive lets the same JS callback fire for every fix; the
                        // location is converted with JSON.toJSON first.
                        jsCallback.invokeAndKeepAlive(JSON.toJSON(bdLocation));
                    }
                }
            };
            client.registerLocationListener(mLocationListener);
            client.start();
        }
    }

    /**
     * Unregisters the listener before stopping but keeps the client, so a later startLocation
     * reuses it with its options. Does nothing if no client was ever made.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            if (mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
                mLocationListener = null;
            }
            mLocationClient.stop();
        }
    }

    /**
     * The one-shot client is built once and reused. Options are replaced only when params converts
     * to non-null, so a null params keeps whatever was set on an earlier call.
     */
    public void startOnceLocation(Context applicationContext, UniJSCallback jsCallback, JSONObject params) {
        if (mOnceLocationClient == null) {
            try {
                mOnceLocationClient = new LocationClient(applicationContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mOnceLocationClient != null) {
            LocationClientOption locationOption = convertToLocationClientOption(params);
            if (locationOption != null) {
                mOnceLocationClient.setLocOption(locationOption);
            }
            mOnceLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Stops and unregisters itself inside the first callback so one start yields
                    // one answer; invoke, not invokeAndKeepAlive, fits that single use.
                    mOnceLocationClient.stop();
                    mOnceLocationClient.unRegisterLocationListener(this);
                    if (jsCallback != null) {
                        jsCallback.invoke(JSON.toJSON(bdLocation));
                    }
                }
            });
            mOnceLocationClient.start();
        }

    }

    /**
     * Acts only on the continuous client, so before any setLocOption or startLocation it does
     * nothing.
     */
    public void requestHotSpotState() {
        if(mLocationClient != null) {
            mLocationClient.requestHotSpotState();
        }
    }

    /**
     * A failed construction is logged and leaves the field null; callers then get null and skip
     * their work, and the next call tries again.
     */
    private LocationClient getLocationClient(Context application) {
        if (mLocationClient == null) {
            try {
                mLocationClient = new LocationClient(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mLocationClient;
    }

    /**
     * Returns null for a null param so callers keep existing options. Otherwise it starts from a
     * fresh option object, so any key not given falls back to the SDK default, not a value set
     * earlier. For example, {scanSpan: 1000} sets only the interval.
     */
    private LocationClientOption convertToLocationClientOption(JSONObject param) {
        if (param != null) {
            LocationClientOption option = new LocationClientOption();
            if (param.containsKey("locationMode")) {
                int locationMode = param.getIntValue("locationMode");
                // Values other than 0, 1 and 2 leave the mode at its default.
                if (locationMode == 0) {//省电模式
                    option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
                } else if (locationMode == 1) {//仅设备模式
                    option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
                } else if (locationMode == 2) {//高精度模式
                    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                }
            }
            //可选，设置返回经纬度坐标类型
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；
            if (param.containsKey("coorType")) {
                option.setCoorType(param.getString("coorType"));
            }
            //可选，设置发起定位请求的间隔，int类型，单位ms
            if (param.containsKey("scanSpan")) {
                option.setScanSpan(param.getIntValue("scanSpan"));
            }
            //可选，设置是否使用gps
            if (param.containsKey("openGps")) {
                option.setOpenGps(param.getBooleanValue("openGps"));
            }
            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
            if (param.containsKey("locationNotify")) {
                option.setLocationNotify(param.getBooleanValue("locationNotify"));
            }
            //可选，设置是否在stop的时候杀死定位SDK的服务进程
            if (param.containsKey("ignoreKillProcess")) {
                option.setIgnoreKillProcess(param.getBooleanValue("ignoreKillProcess"));
            }
            //可选，设置是否收集Crash信息
            if (param.containsKey("ignoreCacheException")) {
                option.SetIgnoreCacheException(param.getBooleanValue("ignoreCacheException"));
            }
            //可选，设置WiFi缓存的有效期
            //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
            if (param.containsKey("wifiCacheTimeOut")) {
                option.setWifiCacheTimeOut(param.getIntValue("wifiCacheTimeOut"));
            }
            //可选，设置是否需要过滤GPS仿真结果
            if (param.containsKey("enableSimulateGps")) {
                option.setEnableSimulateGps(param.getBooleanValue("enableSimulateGps"));
            }
            //可选，如果设置了该接口，声明要获取当前的rgc能力
            if (param.containsKey("needNewVersionRgc")) {
                option.setNeedNewVersionRgc(param.getBooleanValue("needNewVersionRgc"));
            }
            //可选，设置是否需要地址信息
            if (param.containsKey("isNeedAddress")) {
                option.setIsNeedAddress(param.getBooleanValue("isNeedAddress"));
            }
            //可选，如果设置了该接口，声明要获取当前的海拔高度数据
            if (param.containsKey("isNeedAltitude")) {
                option.setIsNeedAltitude(param.getBooleanValue("isNeedAltitude"));
            }
            //可选，如果设置了该接口，表示要获取当前位置之外的地址描述信息
            if (param.containsKey("isNeedLocationDescribe")) {
                option.setIsNeedLocationDescribe(param.getBooleanValue("isNeedLocationDescribe"));
            }
            //可选，如果设置了该接口，表示要获取当前位置点所在的poi数据
            if (param.containsKey("isNeedLocationPoiList")) {
                option.setIsNeedLocationPoiList(param.getBooleanValue("isNeedLocationPoiList"));
            }
            return option;
        }
        return null;
    }

}
