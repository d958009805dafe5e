// Stand-in for the Baidu geofence SDK's fence: a circle or polygon with its trigger settings and current status, carried in status broadcasts.
package com.baidu.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.baidu.geofence.model.DPoint;

import java.util.List;

public class GeoFence implements Parcelable {

    static final int TYPE_ROUND = 0;
    static final int TYPE_POLYGON = 1;
    static final int TYPE_POI = 2;
    static final int TYPE_DISTRICT = 3;

    static final int STATUS_UNKNOWN = 0;
    static final int STATUS_IN = 1;
    static final int STATUS_OUT = 2;
    static final int STATUS_STAYED = 3;

    String fenceId;
    String customId;
    int type;
    float radius;
    DPoint center;
    List<DPoint> points;
    String keyWord;
    String region;
    JSONObject poiItem;
    int activatesAction;
    int status = STATUS_UNKNOWN;
    int inTriggerCount;
    int outTriggerCount;
    int stayTriggerCount;
    int stayTime;
    long startTimeMillis;
    long endTimeMillis;
    DPoint currentLocation;
    boolean able = true;
    boolean oneSecond;
    boolean send;
    /** elapsedRealtime when the fence was last entered; used for the stay check. */
    long enteredAt;

    GeoFence() {
    }

    public String getFenceId() {
        return fenceId;
    }

    public String getCustomId() {
        return customId;
    }

    public int getType() {
        return type;
    }

    public float getRadius() {
        return radius;
    }

    public DPoint getCenter() {
        return center;
    }

    public List<DPoint> getPoints() {
        return points;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getRegion() {
        return region;
    }

    public JSONObject getPoiItem() {
        return poiItem;
    }

    public int getActivatesAction() {
        return activatesAction;
    }

    public int getStatus() {
        return status;
    }

    public int getInTriggerCount() {
        return inTriggerCount;
    }

    public int getOutTriggerCount() {
        return outTriggerCount;
    }

    public int getStayTriggerCount() {
        return stayTriggerCount;
    }

    public int getStayTime() {
        return stayTime;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public DPoint getCurrentLocation() {
        return currentLocation;
    }

    public boolean isAble() {
        return able;
    }

    public boolean isIn() {
        return status == STATUS_IN || status == STATUS_STAYED;
    }

    public boolean isOut() {
        return status == STATUS_OUT;
    }

    public boolean isOneSecond() {
        return oneSecond;
    }

    public boolean isSend() {
        return send;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This stub writes nothing into the parcel, so a fence put in a broadcast extra carries no
     * data once parcelled; the SDK's GeoFence writes its fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
