/*
 * Connects a Baidu navigation SDK to uni-app JavaScript callbacks. It starts the navigation engine
 * and its speech, plans routes, returns plan details as JSON, launches the navigation activity,
 * and forwards guidance and view events. One shared instance holds the callbacks and the current
 * navigation activity. Route-plan outcomes arrive on a main-looper Handler and go to the
 * route-plan callback through CallbackUtil.onCallback. Guidance and UI events arrive through this
 * object and an inner view listener, and go to the navi callback through
 * CallbackUtil.onKeepAliveCallback. They only flow after setNaviActivity has registered the
 * listeners and setNaviCallback has chosen the target.
 */
package com.velrotor.baidumap.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNOuterSettingParams;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNRoutePlanInfos;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNavLineItem;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.tts.ITTSInitListener;
import com.velrotor.baidumap.util.CallbackUtil;
import com.velrotor.baidumap.util.ConvertUtil;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the SDK's navigation listener by extending IBNaviListener. Each override repackages the
 * SDK arguments into a JSON value or a primitive and forwards it under the event's own name.
 */
public class BaiduMapNaviManager extends IBNaviListener {
	private static BaiduMapNaviManager instance;
	private static final String APP_FOLDER_NAME = "BaiduMapNavi";
	/**
	 * Set by setNaviActivity and cleared by exitNavi, so it holds at most the one navigation
	 * screen that exitNavi can finish.
	 */
	private Activity mRouteActivity = null;
	/**
	 * Replaced on every routePlan call. mHandler reads it only when a result arrives, so a newer
	 * routePlan call redirects any result still pending from the older one.
	 */
	private UniJSCallback mRoutePlanCallback = null;
	/**
	 * Receives every guidance and view event. It stays null until setNaviCallback is called.
	 */
	private UniJSCallback mNaviCallback = null;
	
	private BaiduMapNaviManager() {
	}
	
	/**
	 * Lazily creates the single instance with a null check, a lock on the class, and a second null
	 * check, so concurrent first calls build only one manager.
	 */
	public static BaiduMapNaviManager getInstance() {
		if (instance == null) {
			synchronized (BaiduMapNaviManager.class) {
				if (instance == null) {
					instance = new BaiduMapNaviManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns true at once if the SDK is already initialised, and then skips both the init call
	 * and the TTS setup. Otherwise it starts an asynchronous init whose listener reports the
	 * outcome later. False is sent for a nonzero auth status and also from initFailed, and true is
	 * sent only from initSuccess.
	 */
	public void initNavi(final Context context, final JSONObject params, final UniJSCallback jsCallback) {
		if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
			if (jsCallback != null) {
				jsCallback.invoke(true);
			}
			return;
		}
		BNaviInitConfig.Builder builder = new BNaviInitConfig.Builder();
		builder.naviInitListener(new IBaiduNaviManager.INaviInitListener() {
			@Override
			public void onAuthResult(int status, String msg) {
				// A status of 0 sends nothing here, so a successful auth still waits for
				// initSuccess before JS hears anything.
				if (status != 0) {
					if (jsCallback != null) {
						jsCallback.invoke(false);
					}
				}
			}
			@Override
			public void initStart() {
			}
			@Override
			public void initSuccess() {
				// 初始化语音
				initTTS(context, params);
				// 广播通知
				context.sendBroadcast(new Intent("com.navi.ready"));
				//回调
				if (jsCallback != null) {
					jsCallback.invoke(true);
				}
				//隐藏一些设置
				Map<IBNOuterSettingParams.BNavSettingItem, Boolean> result = new HashMap<>();
				// Hides the shortcut function group on the settings page. This runs after the JS
				// callback has fired, so JS code may run before the setting is applied.
				result.put(IBNOuterSettingParams.BNavSettingItem.FUNC_GROUP_SHORTCUT, false);
				BaiduNaviManagerFactory.getProfessionalNaviSettingManager().setSettingPageItemVisible(result);
			}
			@Override public void initFailed(int errCode) {
				if (jsCallback != null) {
					jsCallback.invoke(false);
				}
			}
		});
		// The listener above must be attached to the builder before this call, because it is the
		// only path by which the init result reaches JS.
		BaiduNaviManagerFactory.getBaiduNaviManager().init(context, builder.build());
	}
	
	/**
	 * Copies only the credential keys present in object. A null object leaves the config with just
	 * the context. Init success and failure are ignored, and playback state changes are only
	 * logged.
	 */
	public void initTTS(Context context, JSONObject object) {
		BNTTsInitConfig.Builder builder = new BNTTsInitConfig.Builder();
        builder.context(context);
		if (object != null) {
			if (object.containsKey("appId")) {
				builder.appId(object.getString("appId"));
			}
			if (object.containsKey("appKey")) {
				builder.appKey(object.getString("appKey"));
			}
			if (object.containsKey("secretKey")) {
				builder.secretKey(object.getString("secretKey"));
			}
			if (object.containsKey("authSn")) {
				builder.authSn(object.getString("authSn"));
			}
		}
		builder.listener(new ITTSInitListener() {
			@Override
			public void onSuccess() {
			}
			@Override
			public void onFail(int errCode) {
			}
		});
		BaiduNaviManagerFactory.getTTSManager().initTTS(builder.build());
		// Registered right after initTTS. It only logs each playback event under a fixed tag and
		// sends nothing to JS.
		BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
			@Override
			public void onPlayStart() {
				Log.e("BNSDKDemo", "ttsCallback.onPlayStart");
			}
			
			@Override
			public void onPlayEnd(String text) {
				Log.e("BNSDKDemo", "ttsCallback.onPlayEnd");
			}
			
			@Override
			public void onPlayError(int code, String message) {
				Log.e("BNSDKDemo", "ttsCallback.onPlayError");
			}
		});
	}
	
	/**
	 * From Android Q on, it uses the app-specific external directory when that directory exists,
	 * otherwise the internal files directory. Below Q it uses the root of public external storage.
	 */
	private String getSdcardDir(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			//适配 android Q的存储
			File file = context.getExternalFilesDir(null);
			if (file != null && file.exists()) {
				return file.getPath();
			}
			return context.getFilesDir().getPath();
		} else {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}
	
	/**
	 * The callback is stored before planning starts so that mHandler can find it when the result
	 * message arrives. The array is converted to route nodes and the options object to a Bundle,
	 * and vehicle is passed through unchanged.
	 */
	public void routePlan(JSONArray array, int vehicle, JSONObject object, UniJSCallback callback) {
		mRoutePlanCallback = callback;
		List<BNRoutePlanNode> list = BaiduMapNaviConverter.convertToBNRoutePlanNodes(array);
		Bundle bundle = ConvertUtil.convertToBundle(object);
		BaiduNaviManagerFactory.getRoutePlanManager().routePlan(list, vehicle, bundle, mHandler);
	}
	
	/**
	 * Builds one JSON object per route tab, and returns an empty array when the SDK has no plan
	 * info. Flags in object opt into extra fields, which fastjson treats as false when a key is
	 * missing. Each extra list is read at the same index i with a size check. For example, with 3
	 * tabs, 2 city lists and cityLists true, routes 0 and 1 get cityLists and route 2 does not.
	 */
	public JSONArray getRoutePlanInfo(JSONObject object) {
		JSONArray result = new JSONArray();
		BNRoutePlanInfos infos = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo();
		if (infos != null) {
			for (int i = 0; i < infos.getRouteTabInfos().size(); i++) {
				JSONObject route = new JSONObject();
				BNRoutePlanItem item = infos.getRouteTabInfos().get(i);
				route.put("pusLabelName", item.getPusLabelName());// 路径的Tab标签
				route.put("length", item.getLength());// 路径的长度
				route.put("passTime", item.getPassTime());// 路径的通过时间
				route.put("lights", item.getLights());// 路径的红绿灯数
				route.put("toll", item.getToll());// 路径的过路费
				if (object != null) {
					if (object.getBooleanValue("cityLists") && i < infos.getCityLists().size()) {
						// 多城市
						route.put("cityLists", JSON.toJSON(infos.getCityLists().get(i)));
					}
					if (object.getBooleanValue("points") && i < infos.getRouteInfoLatLngLists().size()) {
						// 路径上的路线轨迹点
						List<LatLng> allPoints = new ArrayList<>();
						// Each route's points are stored as nested segments. They are concatenated
						// in order into one flat list, so JS receives a single polyline.
						ArrayList<ArrayList<LatLng>> middlePoints = infos.getRouteInfoLatLngLists().get(i);
						for (ArrayList<LatLng> points : middlePoints) {
							allPoints.addAll(points);
						}
						route.put("points", JSON.toJSON(allPoints));
					}
					if (object.getBooleanValue("routeDetailList") && i < infos.getRouteDetailLists().size()) {
						// 路径细节信息
						route.put("routeDetailList", JSON.toJSON(infos.getRouteDetailLists().get(i)));
					}
				}
				result.add(route);
			}
		}
		return result;
	}
	
	/**
	 * The is_realnavi extra is added only when the key is present. Without it, the activity's own
	 * default decides the mode.
	 */
	public void openNavi(Context context, JSONObject object) {
		Intent intent = new Intent(context, BaiduMapNaviActivity.class);
		if (object != null && object.containsKey("is_realnavi")) {
			intent.putExtra("is_realnavi",object.getBooleanValue("is_realnavi"));
		}
		context.startActivity(intent);
	}
	
	/**
	 * Storing the activity also registers both SDK listeners. Until this runs, guidance and view
	 * events are not delivered here.
	 */
	public void setNaviActivity(Activity activity) {
		mRouteActivity = activity;
		initListener();
	}
	
	/**
	 * The null check and the reset make repeated calls harmless. A second call finds no activity
	 * and does nothing.
	 */
	public void exitNavi() {
		if (mRouteActivity != null) {
			mRouteActivity.finish();
			mRouteActivity = null;
		}
	}
	
	// 算路结果监听
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		// The Handler is bound to the main looper, so route-plan callbacks run on the main thread.
		// A Bundle payload goes through ConvertUtil, and any other payload is serialised by
		// fastjson.
		@Override
		public void handleMessage(Message msg) {
			Object obj;
			if (msg.obj instanceof Bundle) {
				obj = ConvertUtil.convertBundle((Bundle) msg.obj);
			} else {
				obj = JSON.toJSON(msg.obj);
			}
			// Only these three codes reach JS. Any other what value is converted and then dropped
			// without a callback.
			switch (msg.what) {
				case 8000: {
					// 算路成功
					CallbackUtil.onCallback("onRoutePlanSuccess", obj, mRoutePlanCallback);
					break;
				}
				case 1003: {
					// 算路失败
					CallbackUtil.onCallback("onRoutePlanFailed", obj, mRoutePlanCallback);
					break;
				}
				case 1001: {
					// 算路取消
					CallbackUtil.onCallback("onRoutePlanCanceled", obj, mRoutePlanCallback);
					break;
				}
			}
		}
	};
	
	/**
	 * Registers this object for guidance events and mNaviViewListener for UI events. Both send to
	 * whatever mNaviCallback holds when the event fires.
	 */
	public void initListener() {
		BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(this);
		BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(mNaviViewListener);
	}
	
	/**
	 * Forwards taps and map gestures from the navigation UI. The full-view events pass the show
	 * flag, zoom changes pass the level, and the other events pass no payload.
	 */
	private IBNaviViewListener mNaviViewListener = new IBNaviViewListener() {
		@Override
		public void onMainInfoPanCLick() {
			CallbackUtil.onKeepAliveCallback("onMainInfoPanCLick", null, mNaviCallback);
		}
		
		@Override
		public void onNaviTurnClick() {
			CallbackUtil.onKeepAliveCallback("onNaviTurnClick", null, mNaviCallback);
		}
		
		@Override
		public void onFullViewButtonClick(boolean show) {
			CallbackUtil.onKeepAliveCallback("onFullViewButtonClick", show, mNaviCallback);
		}
		
		@Override
		public void onFullViewWindowClick(boolean show) {
			CallbackUtil.onKeepAliveCallback("onFullViewWindowClick", show, mNaviCallback);
		}
		
		@Override
		public void onNaviBackClick() {
			CallbackUtil.onKeepAliveCallback("onNaviBackClick", null, mNaviCallback);
		}
		
		@Override
		public void onBottomBarClick(Action action) {
			// The SDK Action enum is converted by BaiduMapNaviConverter before it is sent to JS.
			CallbackUtil.onKeepAliveCallback("onBottomBarClick", BaiduMapNaviConverter.convertAction(action), mNaviCallback);
		}
		
		@Override
		public void onNaviSettingClick() {
			
			CallbackUtil.onKeepAliveCallback("onNaviSettingClick", null, mNaviCallback);
		}
		
		@Override
		public void onRefreshBtnClick() {
			CallbackUtil.onKeepAliveCallback("onRefreshBtnClick", null, mNaviCallback);
		}
		
		@Override
		public void onZoomLevelChange(int level) {
			CallbackUtil.onKeepAliveCallback("onZoomLevelChange", level, mNaviCallback);
		}
		
		@Override
		public void onMapClicked(double x, double y) {
			// The two coordinates are wrapped in one object, so JS reads them as x and y rather
			// than as two arguments.
			JSONObject position = new JSONObject();
			position.put("x", x);
			position.put("y", y);
			CallbackUtil.onKeepAliveCallback("onMapClicked", position, mNaviCallback);
		}
		
		@Override
		public void onMapMoved() {
			CallbackUtil.onKeepAliveCallback("onMapMoved", null, mNaviCallback);
		}
		
		@Override
		public void onFloatViewClicked() {
			CallbackUtil.onKeepAliveCallback("onFloatViewClicked", null, mNaviCallback);
		}
	};
	
	@Override
	public void onRoadNameUpdate(String name) {
		CallbackUtil.onKeepAliveCallback("onRoadNameUpdate", name, mNaviCallback);
	}
	
	@Override
	public void onRemainInfoUpdate(int remainDistance, int remainTime) {
		// Distance and time are forwarded as the raw ints from the SDK, with no unit conversion.
		JSONObject object = new JSONObject();
		object.put("remainDistance", remainDistance);
		object.put("remainTime", remainTime);
		CallbackUtil.onKeepAliveCallback("onRemainInfoUpdate", object, mNaviCallback);
	}
	
	@Override
	public void onGuideInfoUpdate(BNaviInfo info) {
		JSONObject object = new JSONObject();
		// A null info still fires the event, carrying an empty object.
		if (info != null) {
			object.put("roadName", info.roadName);
			object.put("distance", info.distance);
			// The turn icon bitmap is converted by ConvertUtil so that it can travel inside the
			// JSON object.
			object.put("turnIcon", ConvertUtil.convertBitmap(info.turnIcon));
			object.put("turnIconName", info.turnIconName);
		}
		CallbackUtil.onKeepAliveCallback("onGuideInfoUpdate", object, mNaviCallback);
	}
	
	@Override
	public void onHighWayInfoUpdate(Action action, BNHighwayInfo info) {
		JSONObject object = new JSONObject();
		object.put("action", BaiduMapNaviConverter.convertAction(action));
		// The highway info struct is serialised whole by fastjson, so JS sees whatever bean
		// properties it exposes.
		object.put("info", JSON.toJSON(info));
		CallbackUtil.onKeepAliveCallback("onHighWayInfoUpdate", object, mNaviCallback);
	}
	
	@Override
	public void onFastExitWayInfoUpdate(Action action, String name, int dist, String id) {
		JSONObject object = new JSONObject();
		object.put("action", BaiduMapNaviConverter.convertAction(action));
		object.put("name", name);
		object.put("dist", dist);
		object.put("id", id);
		CallbackUtil.onKeepAliveCallback("onFastExitWayInfoUpdate", object, mNaviCallback);
	}
	
	@Override
	public void onEnlargeMapUpdate(Action action, View enlargeMap, String remainDistance, int progress, String roadName, Bitmap turnIcon) {
		JSONObject object = new JSONObject();
		object.put("action", BaiduMapNaviConverter.convertAction(action));
		// The View is not forwarded.
		object.put("remainDistance", remainDistance);
		object.put("progress", progress);
		object.put("roadName", roadName);
		object.put("turnIcon", ConvertUtil.convertBitmap(turnIcon));
		CallbackUtil.onKeepAliveCallback("onEnlargeMapUpdate", object, mNaviCallback);
	}
	
	@Override
	public void onDayNightChanged(DayNightMode dayNightMode) {
		// Sends 1 for NIGHT and 0 for every other mode.
		CallbackUtil.onKeepAliveCallback("onDayNightChanged", dayNightMode == DayNightMode.NIGHT ? 1 : 0, mNaviCallback);
	}
	
	@Override
	public void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> items) {
		JSONObject object = new JSONObject();
		object.put("progress", progress);
		// The road-condition items are serialised as a list, with the overall progress beside
		// them.
		object.put("items", JSON.toJSON(items));
		CallbackUtil.onKeepAliveCallback("onRoadConditionInfoUpdate", object, mNaviCallback);
	}
	
	@Override
	public void onMainSideBridgeUpdate(int type) {
		CallbackUtil.onKeepAliveCallback("onMainSideBridgeUpdate", type, mNaviCallback);
	}
	
	@Override
	public void onLaneInfoUpdate(Action action, List<BNavLineItem> laneItems) {
		JSONObject object = new JSONObject();
		// Only the action is sent. The lane items are not included in the payload.
		object.put("action", BaiduMapNaviConverter.convertAction(action));
		CallbackUtil.onKeepAliveCallback("onLaneInfoUpdate", object, mNaviCallback);
	}
	
	@Override
	public void onSpeedUpdate(int speed, int speedLimit) {
		JSONObject object = new JSONObject();
		object.put("speed", speed);
		object.put("speedLimit", speedLimit);
		CallbackUtil.onKeepAliveCallback("onSpeedUpdate", object, mNaviCallback);
	}
	
	@Override
	public void onOverSpeed(int speed, int speedLimit) {
		JSONObject object = new JSONObject();
		object.put("speed", speed);
		object.put("speedLimit", speedLimit);
		CallbackUtil.onKeepAliveCallback("onOverSpeed", object, mNaviCallback);
	}
	
	@Override
	public void onArriveDestination() {
		CallbackUtil.onKeepAliveCallback("onArriveDestination", null, mNaviCallback);
	}
	
	@Override
	public void onArrivedWayPoint(int index) {
		CallbackUtil.onKeepAliveCallback("onArrivedWayPoint", index, mNaviCallback);
	}
	
	@Override
	public void onLocationChange(BNaviLocation bnaviLocation) {
		// The location struct is serialised whole by fastjson.
		CallbackUtil.onKeepAliveCallback("onLocationChange", JSON.toJSON(bnaviLocation), mNaviCallback);
	}
	
	@Override
	public void onMapStateChange(MapStateMode mapStateMode) {
		// Sends 1 for NAVING and 0 for every other map state.
		CallbackUtil.onKeepAliveCallback("onMapStateChange", mapStateMode == MapStateMode.NAVING ? 1 : 0, mNaviCallback);
	}
	
	@Override
	public void onStartYawing(String flag) {
		CallbackUtil.onKeepAliveCallback("onStartYawing", flag, mNaviCallback);
	}
	
	@Override
	public void onYawingSuccess() {
		CallbackUtil.onKeepAliveCallback("onYawingSuccess", null, mNaviCallback);
	}
	
	@Override
	public void onYawingArriveViaPoint(int index) {
		CallbackUtil.onKeepAliveCallback("onYawingArriveViaPoint", index, mNaviCallback);
	}
	
	@Override
	public void onNotificationShow(String msg) {
		CallbackUtil.onKeepAliveCallback("onNotificationShow", msg, mNaviCallback);
	}
	
	@Override
	public void onHeavyTraffic() {
		CallbackUtil.onKeepAliveCallback("onHeavyTraffic", null, mNaviCallback);
	}
	
	@Override
	public void onNaviGuideEnd() {
		// JS is notified before exitNavi finishes the activity, so the end event goes out while
		// the screen is still open.
		CallbackUtil.onKeepAliveCallback("onNaviGuideEnd", null, mNaviCallback);
		exitNavi();
	}
	
	@Override
	public void onPreferChanged(int preference) {
		CallbackUtil.onKeepAliveCallback("onPreferChanged", preference, mNaviCallback);
	}
	
	public void setNaviCallback(UniJSCallback naviCallback) {
		// Replaces the target of all later guidance and view events. An event already dispatched
		// keeps the callback it was sent to.
		this.mNaviCallback = naviCallback;
	}
}
