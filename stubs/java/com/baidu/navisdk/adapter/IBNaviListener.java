// Stand-in for the Baidu car navigation SDK's guidance listener: a base class with empty event methods that pages override.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNavLineItem;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;

import java.util.List;

/**
 * Every event method has an empty body, so a subclass overrides only the events it needs and any
 * other event is dropped; the enums are the action, day/night and map state values passed in.
 */
public abstract class IBNaviListener {

    public enum Action {
        UPDATE, HIDE
    }

    public enum DayNightMode {
        DAY, NIGHT
    }

    public enum MapStateMode {
        NAVING
    }

    public void onRoadNameUpdate(String name) {
    }

    public void onRemainInfoUpdate(int remainDistance, int remainTime) {
    }

    public void onGuideInfoUpdate(BNaviInfo info) {
    }

    public void onHighWayInfoUpdate(Action action, BNHighwayInfo info) {
    }

    public void onFastExitWayInfoUpdate(Action action, String name, int dist, String id) {
    }

    public void onEnlargeMapUpdate(Action action, View enlargeMap, String remainDistance, int progress,
                                   String roadName, Bitmap turnIcon) {
    }

    public void onDayNightChanged(DayNightMode mode) {
    }

    public void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> items) {
    }

    public void onMainSideBridgeUpdate(int type) {
    }

    public void onLaneInfoUpdate(Action action, List<BNavLineItem> laneItems) {
    }

    public void onSpeedUpdate(int speed, int speedLimit) {
    }

    public void onOverSpeed(int speed, int speedLimit) {
    }

    public void onArriveDestination() {
    }

    public void onArrivedWayPoint(int index) {
    }

    public void onLocationChange(BNaviLocation location) {
    }

    public void onMapStateChange(MapStateMode mode) {
    }

    public void onStartYawing(String flag) {
    }

    public void onYawingSuccess() {
    }

    public void onYawingArriveViaPoint(int index) {
    }

    public void onNotificationShow(String msg) {
    }

    public void onHeavyTraffic() {
    }

    public void onNaviGuideEnd() {
    }

    public void onPreferChanged(int preference) {
    }
}
