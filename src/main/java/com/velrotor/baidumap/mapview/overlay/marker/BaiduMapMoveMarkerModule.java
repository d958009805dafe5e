package com.velrotor.baidumap.mapview.overlay.marker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Marker;
import com.velrotor.baidumap.BaiduMapConverter;
import com.velrotor.baidumap.mapview.overlay.BaiduMapOverlayManager;
import com.velrotor.baidumap.util.CallbackUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 文 件 名: BaiduMapMoveMarkerModule
 * 文件描素: 平滑移动点标注
 * A move marker exists once the map view's addMoveMarker wrapped a marker under its id. Every
 * method does nothing for an unknown id.
 */
public class BaiduMapMoveMarkerModule extends UniModule {

    private BaiduMapMoveMarker getMoveMarker(String markerId) {
        return BaiduMapOverlayManager.getInstance().getMoveMarker(markerId);
    }

    /**
     * Moves from the marker's position to point in duration seconds (setPoints too).
     */
    @UniJSMethod
    public void setPoint(String markerId, JSONObject point, int duration) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.setPoint(BaiduMapConverter.convertToLatLng(point), duration);
        }
    }

    @UniJSMethod
    public void setPoints(String markerId, JSONArray points, int duration) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.setPoints(BaiduMapConverter.convertToLatLngs(points), duration);
        }
    }

    /**
     * step is the length moved per tick in millionths of a degree.
     */
    @UniJSMethod
    public void setPathPoints(String markerId, JSONArray points, int step) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.setPathPoints(BaiduMapConverter.convertToLatLngs(points), step);
        }
    }

    @UniJSMethod
    public void startSmoothMove(String markerId) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.startSmoothMove();
        }
    }

    @UniJSMethod
    public void stopMove(String markerId) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.stopMove();
        }
    }

    /**
     * progress is 0..100 along the path.
     */
    @UniJSMethod
    public void setMoveProgress(String markerId, int progress) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.setMoveProgress(progress);
        }
    }

    @UniJSMethod
    public void setFollowPoint(String markerId, JSONObject point) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.setFollowPoint(BaiduMapConverter.convertToLatLng(point));
        }
    }

    @UniJSMethod
    public void setEnableRotate(String markerId, boolean enableRotate) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.enableRotate = enableRotate;
        }
    }

    @UniJSMethod
    public void setEnableFollowCamera(String markerId, boolean enableFollowCamera) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.enableFollowCamera = enableFollowCamera;
        }
    }

    /**
     * The trail: a polyline added to the map under polylineId that grows behind the marker.
     */
    @UniJSMethod
    public void setPolyline(String markerId, String polylineId) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.setPolyline(BaiduMapOverlayManager.getInstance().getPolyline(polylineId));
        }
    }

    /**
     * A polyline added under polylineId that joins the follow point to the marker.
     */
    @UniJSMethod
    public void setFollowPolyline(String markerId, String polylineId) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.setFollowPolyline(BaiduMapOverlayManager.getInstance().getPolyline(polylineId));
        }
    }

    /**
     * Reports {type: "onMoveMarkerStep", data: step} each time the marker reaches an input point.
     */
    @UniJSMethod
    public void setStepCallback(String markerId, final UniJSCallback jsCallback) {
        BaiduMapMoveMarker moveMarker = getMoveMarker(markerId);
        if (moveMarker != null) {
            moveMarker.stepListener = new BaiduMapMoveMarker.OnStepListener() {
                @Override
                public void onMoveMarkerStep(Marker marker, int step) {
                    CallbackUtil.onKeepAliveCallback("onMoveMarkerStep", step, jsCallback);
                }
            };
        }
    }
}
